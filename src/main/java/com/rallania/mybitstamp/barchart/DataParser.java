/*
 * Configures an MPAndroidChart LineChart to show one series as a plain line, with no circles,
 * value labels, grid, legend, description, right axis or touch interaction. Both addData overloads
 * end in the float[] one. That overload builds index-labelled entries, pads the left axis around
 * the data range by Y_OFFSET, attaches the data and starts a 1300 ms left-to-right animation. The
 * public static colours and offset are non-final and are read on each call, so changing them
 * affects later calls only.
 */
package com.rallania.mybitstamp.barchart;

import android.graphics.Color;

import com.rallania.mybitstamp.utils.Fonts;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class DataParser {
	
	public static int LINE_COLOR = Color.parseColor("#4ec6ad");
	public static int LINE_CIRCLE_COLOR = Color.parseColor("#a70f48");
	public static int GRAPH_FILL_COLOR = Color.parseColor("#d7e5e5");
	public static int GRAPH_TEXT_COLOR = Color.parseColor("#5a5d64");
	public static int Y_OFFSET = 15;
	
	/**
	 * Unboxes into a float array; a null element throws NullPointerException.
	 */
	public static void addData(LineChart chart, ArrayList<Float> data) {
		float[] temp = new float[data.size()];
		
		for (int i = 0; i < data.size(); i++) {
			temp[i] = data.get(i);
		}
		
		addData(chart, temp);
	}
	
	public static void addData(LineChart chart, float[] data) {
		ArrayList<String> x_values = new ArrayList<>();
		ArrayList<Entry> y_values = new ArrayList<>();
		
		// X labels are just the indices "0" to "n-1", and each Entry pairs a value with its index,
		// which ties it to the label at that position.
		for(int i=0; i<data.length; i++){
			x_values.add(""+i);
		}

		for(int i=0; i<data.length; i++){
			y_values.add(new Entry(data[i], i));
		}
		
        LineDataSet data_set = new LineDataSet(y_values, "Set");
        data_set.setColor(LINE_COLOR);
        data_set.setCircleColor(LINE_CIRCLE_COLOR);
        data_set.setLineWidth(3);
        data_set.setCircleSize(3);
        data_set.setDrawCircleHole(false);
        data_set.setDrawCircles(false);
        data_set.setValueTextSize(9);
        data_set.setValueTypeface(Fonts.getTypeface());
        data_set.setFillAlpha(35);
        data_set.setFillColor(GRAPH_FILL_COLOR);
        
        ArrayList<LineDataSet> data_sets = new ArrayList<>();
        data_sets.add(data_set);
        
        LineData line_data = new LineData(x_values, data_sets);
        line_data.setDrawValues(false);
        line_data.setValueTextColor(GRAPH_TEXT_COLOR);
        line_data.setValueTypeface(Fonts.getTypeface());
        
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // The axis spans the data range padded by Y_OFFSET, so values 90, 100 and 120 give an axis
        // from 75 to 135. setStartAtZero(false) keeps that lower bound instead of pulling the axis
        // down to zero.
        leftAxis.setAxisMaxValue(getMax(data)+Y_OFFSET);
        leftAxis.setAxisMinValue(getMin(data)-Y_OFFSET);
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(GRAPH_TEXT_COLOR);
        leftAxis.setTypeface(Fonts.getTypeface());
        
        XAxis xaxis = chart.getXAxis();
        xaxis.setDrawGridLines(false);
        xaxis.setDrawLabels(false);
        xaxis.setDrawAxisLine(false);
        
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        
        chart.setHighlightEnabled(false);
        chart.setDescription("");
        chart.setDrawBorders(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setClickable(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Resets any earlier zoom or pan before the new data is attached.
        chart.fitScreen();
        chart.setData(line_data);
        chart.getLegend().setEnabled(false);
        chart.animateX(1300);
	}
	
	/**
	 * Starts from 0, so all-negative data and an empty array both give 0 rather than a data value.
	 */
	public static float getMax(float[] data) {
		float max = 0;
		
		for (int i = 0; i < data.length; i++) {
			if(data[i] > max)
				max = data[i];
		}
		
		return max;
	}
	
	public static float getMin(float[] data) {
		// Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException.
		float min = data[0];
		
		for (int i = 0; i < data.length; i++) {
			if(data[i] < min)
				min = data[i];
		}
		
		return min;
	}

}
