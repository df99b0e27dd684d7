// Stand-in for the charting library's XAxis, which no registry here serves: the app only switches
// its parts off, through the setters of ComponentBase.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
