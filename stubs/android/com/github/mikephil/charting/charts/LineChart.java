// Stand-in for the charting library's LineChart, which no registry here serves: it keeps the
// settings the app gives it and draws each data set as a line over a filled area.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LineData data;
    private boolean highlightEnabled = true;
    /**
     * These settings are stored but never read, so description, borders, drag, scale, pinch,
     * double-tap zoom, highlight and grid background have no effect in this stub, while the
     * library's LineChart applies them.
     */
    private String description = "";
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    public void setDoubleTapToZoomEnabled(boolean doubleTapToZoomEnabled) {
        this.doubleTapToZoomEnabled = doubleTapToZoomEnabled;
    }

    /** The stand-in never zooms, so showing the whole chart again only needs a redraw. */
    public void fitScreen() {
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Shows the data at once; the stand-in does not animate. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Uses the left axis range exactly as set. Unset, it is 0 to 0, which puts every point at
        // mid-height, whereas the library derives the range from the data when none is set.
        float min = axisLeft.getAxisMinValue();
        float max = axisLeft.getAxisMaxValue();
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, min, max);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float min, float max) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        int lastIndex = 1;
        for (Entry entry : entries) {
            lastIndex = Math.max(lastIndex, entry.getXIndex());
        }

        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float x = getWidth() * entry.getXIndex() / (float) lastIndex;
            float y = yPosition(entry.getVal(), min, max);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }

        // The fill follows the line and closes along the bottom edge.
        float firstX = getWidth() * entries.get(0).getXIndex() / (float) lastIndex;
        float lastX = getWidth() * entries.get(entries.size() - 1).getXIndex() / (float) lastIndex;
        Path fill = new Path(line);
        fill.lineTo(lastX, getHeight());
        fill.lineTo(firstX, getHeight());
        fill.close();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getFillColor());
        paint.setAlpha(set.getFillAlpha());
        canvas.drawPath(fill, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(line, paint);
    }

    /** The axis minimum sits on the bottom edge and the maximum on the top edge. */
    private float yPosition(float value, float min, float max) {
        if (max <= min) {
            return getHeight() / 2f;
        }
        return getHeight() * (max - value) / (max - min);
    }
}
