// Stand-in for the charting library's YAxis, which no registry here serves: it keeps the range the
// app sets, which LineChart uses to place values vertically.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private float axisMinValue;
    private float axisMaxValue;
    private boolean startAtZero = true;

    /** The stand-in has no way to add limit lines, so there are none to clear. */
    public void removeAllLimitLines() {
    }

    public void setAxisMinValue(float axisMinValue) {
        this.axisMinValue = axisMinValue;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMaxValue(float axisMaxValue) {
        this.axisMaxValue = axisMaxValue;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }
}
