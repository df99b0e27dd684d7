// Stand-in for the charting library's LineData, which no registry here serves: the x labels and
// the lines that LineChart draws.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

public class LineData {

    private final List<String> xValues;
    private final List<LineDataSet> dataSets;
    private boolean drawValues;
    private int valueTextColor;
    private Typeface valueTypeface;

    public LineData(List<String> xValues, List<LineDataSet> dataSets) {
        this.xValues = xValues;
        this.dataSets = dataSets;
    }


    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTypeface(Typeface valueTypeface) {
        this.valueTypeface = valueTypeface;
    }
}
