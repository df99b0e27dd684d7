/*
 * Draws a filled, smoothed price curve over a background, horizontal gridlines and dollar labels,
 * and animates between data sets. Callers pass values through setChartData (or PlotChart), which
 * keeps one Dynamics per point in datapoints. onDraw reads each point's current position and
 * derives a shared max, and every drawing helper scales against that max through getYPos and
 * getXPos. When the point count is unchanged, new values become targets, and the animator runnable
 * steps them and redraws every 20 ms until all report rest. A changed count replaces the array and
 * redraws once without animation.
 */
package com.rallania.mybitstamp.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Pair;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.rallania.mybitstamp.utils.Fonts;

import java.util.List;

public class BarChartView extends View {
	
	/**
	 * Fraction of the neighbour-to-neighbour span used to place each cubic control point; with 0
	 * the control points would equal the endpoints and the segments would be straight.
	 */
	private static final float GRAPH_SMOOTHNESS = 0.15f;
	
	private static final int MIN_LINES = 5;
	/**
	 * Largest gridline count that getLineDistance accepts for a step.
	 */
	private static final int MAX_LINES = 6;
	/**
	 * Step multipliers tried within each power of ten, starting from a factor of 5.
	 */
	private static final int[] DISTANCES = {1, 2, 5};
	/**
	 * Width-to-height ratio that onMeasure enforces inside the padding.
	 */
	private static final float RATIO = 4.0f/3.0f;
	
	private Paint paint = new Paint();
	/**
	 * One animated value per point, shared with PlotChart, which fills it directly; it stays null
	 * until data is set, and onDraw draws nothing while it is null.
	 */
	public Dynamics[] datapoints;
	
	public BarChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Converts each pair's second value to float through its string form, so a null value becomes
	 * "null" and parseFloat throws NumberFormatException; the Long first value is ignored.
	 */
	public void setChartData(List<Pair<Long, Double>> data){
		float[] newDatapoints = new float[data.size()];
		
		for (int i = 0; i < data.size(); i++) {
			newDatapoints[i] = Float.parseFloat(String.valueOf(data.get(i).second));
		}
		
		setChartData(newDatapoints);
	}
	
	public void setChartData(float[] newDatapoints){
		long now = AnimationUtils.currentAnimationTimeMillis();
		
		// A new or resized array has no old values to animate from, so each point starts at its
		// target and the view just redraws once.
		if (datapoints == null || datapoints.length != newDatapoints.length){
			datapoints = new Dynamics[newDatapoints.length];
			
			for (int i = 0; i < newDatapoints.length; i++) {
				datapoints[i] = new Dynamics(50f, 0.7f);
				datapoints[i].setPosition(newDatapoints[i], now);
				datapoints[i].setTargetPosition(newDatapoints[i], now);
	        }
			
			invalidate();
		} else {
			for (int i = 0; i < newDatapoints.length; i++) {
				datapoints[i].setTargetPosition(newDatapoints[i], now);
	        }
			
			// Removing any pending run first keeps a single animation chain, even when data
			// arrives in the middle of an animation.
			removeCallbacks(animator);
			post(animator);
		}
	}
	
	public void setColor(int color) {
		
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();

		final int widthWithoutPadding = width - this.getPaddingLeft()
				- this.getPaddingRight();
		final int heightWithoutPadding = height - this.getPaddingTop()
				- this.getPaddingBottom();

		// Fits 4:3 inside the padded space. With 400 by 600 padded pixels, maxWidth is 800 and
		// maxHeight is 300; the width does not exceed 800, so the height becomes 300 plus padding.
		final int maxWidth = (int) (heightWithoutPadding * RATIO);
		final int maxHeight = (int) (widthWithoutPadding / RATIO);

		if (widthWithoutPadding > maxWidth) {
			width = maxWidth + this.getPaddingLeft() + this.getPaddingRight();
		} else {
			height = maxHeight + this.getPaddingTop() + this.getPaddingBottom();
		}

		// In case the view is constrained by its container we must do
		// this hack
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
			width = getMeasuredWidth();
		}

		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = getMeasuredHeight();
		}

		setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(datapoints == null)
			return;
				
		// The max already includes 50 of headroom from getMax, and every helper reuses it, so
		// curve, lines and labels share one scale.
		float max = getMax(datapoints);
		
		//Draw background
		drawBackground(canvas, max);
		
		//Draw lines
		drawLines(canvas, max);
		
		//Draw linechart
		drawLineChart(canvas, max);
		
		//Draw texts
		drawTexts(canvas, max);
	}

	private void drawTexts(Canvas canvas, float max) {
		final int range = getLineDistance(max);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#a9aaac"));
		paint.setTextAlign(Paint.Align.LEFT);
		
		paint.setTypeface(Fonts.getTypeface());
		paint.setTextSize(32);
		// Labels follow the same steps as drawLines. For max 300 the step is 50, so labels 0$ to
		// 250$ are drawn, each 2 pixels above its line; a step equal to max gets no label because
		// the comparison is strict.
		for (int i = 0; i < max; i+= range) {
			final int y = (int) getYPos(i, max);

			paint.setAntiAlias(false);
			paint.setStrokeWidth(1);
			paint.setAntiAlias(true);
			
			paint.setStrokeWidth(1);
			canvas.drawText(String.valueOf(i) + "$", getPaddingLeft(), y - 2, paint);
		}
	}
	
	private void drawLines(Canvas canvas, float max) {
		int color = Color.parseColor("#d0d4d2");
		final int range = getLineDistance(max);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		
		for (int i = 0; i < max; i+= range) {
			int y = (int) getYPos(i, max);
			
			paint.setAntiAlias(false);
			paint.setStrokeWidth(1);
			canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
		}
	}

	private void drawBackground(Canvas canvas, float max) {
		int background_color = Color.parseColor("#f2eeeb");
		
		paint.setColor(background_color);
		// Fills the full view height between the horizontal paddings, ignoring top and bottom
		// padding.
		canvas.drawRect(getPaddingLeft(), 0, getMeasuredWidth() - getPaddingRight(), getMeasuredHeight(), paint);
	}
	
	/**
	 * Returns the first step from 5, 10, 25, 50, 100, 250 and so on that gives 5 or 6 lines, or
	 * fewer where no step does. For max 300 the line counts are 60, 30 and 12, then 50 gives 6, so
	 * 50 is returned; for max 350, 50 gives 7 and 100 gives 4, so 100 is returned.
	 */
	private int getLineDistance(float max) {
		long results = 0;
		int i = 0;
		long factor = 5;
		
		do{
			results = DISTANCES[i] * factor;
			
			// Number of gridlines this step would need to cover max, rounded up.
			int lines = (int) FloatMath.ceil(max / results);
			
			// The counter advances before the check, but results was computed first, so the
			// returned value is the step just tested.
			i++;
			
			if (i == DISTANCES.length) {
				i = 0;
				factor *= 10;
			}
			
			if(lines <= MAX_LINES) {
				return (int) results;
			}
		}while(true);
	}

	private void drawLineChart(Canvas canvas, float max) {
		// The curve is scaled against the same max as the gridlines and labels.
		Path path = createSmoothPath(max);
		
		int line_width = 5;
		int color = Color.parseColor("#00c5d6");
		int cover_color = Color.parseColor("#d7e5e5"); 
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		
		canvas.save();
		
		// The path is drawn once shifted 5 pixels up in the line colour, then unshifted in the
		// cover colour. Only a 5-pixel band along the top edge keeps the line colour, which reads
		// as the chart line.
		canvas.translate(0, -line_width);
		
		paint.setColor(color);
		
		canvas.drawPath(path, paint);
		
		canvas.restore();
		
		paint.setColor(cover_color);
		canvas.drawPath(path, paint);
	}
	
	/**
	 * Closed area: up from the bottom-left corner to the first point, cubic segments between
	 * points, then down to the bottom-right corner. Control points follow the slope between each
	 * point's neighbours, scaled by GRAPH_SMOOTHNESS.
	 */
	private Path createSmoothPath(float max) {
		Path path = new Path();
		path.moveTo(getPaddingLeft(), getMeasuredHeight() - getPaddingBottom());
		path.lineTo(getXPos(0), getYPos(datapoints[0].getPosition(), max));
		
		for (int i = 0; i < datapoints.length - 1; i++) {
			final float thisPointX = getXPos(i);
			final float thisPointY = getYPos(datapoints[i].getPosition(), max);
			final float nextPointX = getXPos(i + 1);
			final float nextPointY = getYPos(datapoints[clampIndex(i + 1)].getPosition(), max);	

			// Each control point follows the slope between the neighbours on both sides, and
			// clampIndex repeats the edge point at the ends. For an inner point with points 100
			// pixels apart, the first control point sits 0.15 × 200 = 30 pixels right of the
			// current point.
			final float startdiffX = (nextPointX - getXPos(clampIndex(i - 1)));
			final float startdiffY = (nextPointY - getYPos(datapoints[clampIndex(i - 1)].getPosition(), max));
			final float endDiffX = (getXPos(clampIndex(i + 2)) - thisPointX);
			final float endDiffY = (getYPos(datapoints[clampIndex(i + 2)].getPosition(), max) - thisPointY);
			
			final float firstControlX = (thisPointX + (GRAPH_SMOOTHNESS * startdiffX));
			final float firstControlY = (thisPointY + (GRAPH_SMOOTHNESS * startdiffY));
			final float secondControlX = (nextPointX - (GRAPH_SMOOTHNESS * endDiffX));
			final float secondControlY = (nextPointY - (GRAPH_SMOOTHNESS * endDiffY));
			
			path.cubicTo(firstControlX, firstControlY, secondControlX, secondControlY, nextPointX, nextPointY);
	    }
		
		path.lineTo(getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());
		
		return path;
	}
	
	/**
	 * Pins an index into 0..length-1 so that neighbour lookups at either end reuse the edge point.
	 */
	private int clampIndex(int i) {
		if(i > datapoints.length - 1)
			i = datapoints.length - 1;
		else if(i < 0)
			i = 0;
		
		return i;
	}

	/**
	 * Returns the highest current position plus 50, so the peak sits below the top edge; a peak of
	 * 250 gives 300. Needs at least one point.
	 */
	private float getMax(Dynamics[] points) {
		float max = points[0].getPosition();
		
		for (int i = 1; i < points.length; i++) {
			if(points[i].getPosition() > max){
				max = points[i].getPosition();
			}
		}
		
		max += 50;
		
		return max;
	}
	
	/**
	 * Maps 0 to the bottom of the padded area and max to its top. With 300 padded pixels and max
	 * 200, value 100 maps to 150 plus the top padding.
	 */
	private float getYPos(float value, float max){
	    float height = getHeight() - getPaddingTop() - getPaddingBottom();
	    return (height - ((value / max) * height)) + getPaddingTop();
	}
	
	/**
	 * Spreads indices evenly: index 0 sits at the left padding and the last index at the right
	 * padding.
	 */
	private float getXPos(float position){
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
	    return ((position / (datapoints.length-1)) * width) + getPaddingLeft();
	}
	
	/**
	 * Steps every point to the current time and reposts itself after 20 ms while any point is not
	 * at rest. It invalidates on every run, so the final resting frame is drawn too.
	 */
	public Runnable animator = new Runnable() {
		@Override
		public void run() {
			boolean needNewFrame = false;
			long now = AnimationUtils.currentAnimationTimeMillis();
			for (Dynamics dynamic : datapoints) {
				dynamic.update(now);
				
				if (!dynamic.isAtRest()){
					needNewFrame = true;
				}
			}
			
			if (needNewFrame){
				postDelayed(this, 20);
			}
			
			invalidate();
		}
	};
}
