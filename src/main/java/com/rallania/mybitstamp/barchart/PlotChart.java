/*
 * Runs the same datapoint update as BarChartView.setChartData(float[]) through an AsyncTask.
 * doInBackground creates or retargets the view's Dynamics array, then publishes a code.
 * onProgressUpdate handles that code on the UI thread, with one redraw for a new or resized array
 * or a restart of the view's animator otherwise.
 */
package com.rallania.mybitstamp.barchart;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

public class PlotChart extends AsyncTask<Void, Integer, Void> {

	/**
	 * Progress codes that doInBackground passes to onProgressUpdate.
	 */
	private int INVALIDATE = 1;
	private int ANIMATE = 2;
	
	private BarChartView bar_view;
	private float[] days;
	
	public PlotChart(BarChartView bar_view, float[] days) {
		this.bar_view = bar_view;
		this.days = days;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		long now = AnimationUtils.currentAnimationTimeMillis();
		
		if (bar_view.datapoints == null || bar_view.datapoints.length != days.length){
			bar_view.datapoints = new Dynamics[days.length];
			
			for (int i = 0; i < days.length; i++) {
				bar_view.datapoints[i] = new Dynamics(50f, 0.7f);
				bar_view.datapoints[i].setPosition(days[i], now);
				bar_view.datapoints[i].setTargetPosition(days[i], now);
	        }
			
			publishProgress(INVALIDATE);
		} else {
			for (int i = 0; i < days.length; i++) {
				bar_view.datapoints[i].setTargetPosition(days[i], now);
	        }
			
			publishProgress(ANIMATE);
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... result) {
		if(result[0] == INVALIDATE)
			bar_view.invalidate();
		
		if(result[0] == ANIMATE){
			// Cancelling any queued run before posting keeps only one animator chain stepping the
			// points.
			bar_view.removeCallbacks(bar_view.animator);
			bar_view.post(bar_view.animator);
		}
	}
}
