// Stand-in for the charting library's Legend, which no registry here serves: the app only hides it,
// through ComponentBase.setEnabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
