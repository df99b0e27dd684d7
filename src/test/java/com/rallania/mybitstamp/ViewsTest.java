/*
 * Tests the custom views and adapters without MainActivity: BarChartView's spring animation and
 * drawing, its choice of gridlines, OrderbookAdapter's size colours and binding, and
 * ThreeColumnAdapter's rows. The chart tests read what was drawn from Robolectric's shadow canvas
 * history, counting paths, lines and text events.
 */
package com.rallania.mybitstamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallania.mybitstamp.barchart.BarChartView;
import com.rallania.mybitstamp.barchart.PlotChart;
import com.rallania.mybitstamp.utils.Order;
import com.rallania.mybitstamp.utils.OrderbookAdapter;
import com.rallania.mybitstamp.utils.ThreeColumnAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Every view and adapter here is built against the application context. That context supplies
     * the layouts and colour resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads each datapoint's current animated position, in order.
     */
    private static float[] positions(BarChartView chart) {
        float[] positions = new float[chart.datapoints.length];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = chart.datapoints[i].getPosition();
        }
        return positions;
    }

    @Test
    public void theBarChartSpringsToNewValuesAndDraws() throws Exception {
        BarChartView chart = new BarChartView(context, null);
        // Attaching the chart to an activity window with 400x300 layout params gives it a size for
        // layout and drawing.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(chart, new ViewGroup.LayoutParams(400, 300));
        shadowOf(Looper.getMainLooper()).idle();
        // Setting data from pairs places the points at once, without animating.
        chart.setChartData(Arrays.asList(new Pair<>(1L, 250.0), new Pair<>(2L, 300.0), new Pair<>(3L, 280.0)));
        assertEquals("[250.0, 300.0, 280.0]", Arrays.toString(positions(chart)));

        // The plot runs off the main thread, so the loop waits until the first point leaves 250.
        // That is at most 100 rounds, each sleeping 10 ms and advancing the looper by 20 ms.
        new PlotChart(chart, new float[]{400, 350, 450}).execute();
        for (int i = 0; i < 100 && chart.datapoints[0].getPosition() == 250; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        float moving = chart.datapoints[0].getPosition();
        // A value strictly between 250 and 400 shows that the spring is mid-way, not jumping.
        assertTrue(moving > 250 && moving < 400);
        // Five simulated seconds let every spring settle exactly on its target.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[400.0, 350.0, 450.0]", Arrays.toString(positions(chart)));
        assertTrue(chart.datapoints[2].isAtRest());

        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // The line and its cover are two paths; the gridlines run 100$ apart below the top of 500.
        assertEquals(2, shadowOf(canvas).getPathPaintHistoryCount());
        assertEquals(5, shadowOf(canvas).getLinePaintHistoryCount());
        assertEquals("400$", shadowOf(canvas).getDrawnTextEvent(4).text);
    }

    @Test
    public void theChartDrawsAnyMaximumWithTheCurveOnItsGridlines() throws Exception {
        BarChartView chart = new BarChartView(context, null);
        // Two equal values of 300 give a flat curve. Measuring and laying out without a window is
        // enough to draw.
        chart.setChartData(new float[]{300, 300});
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // The top of 350 gives no step with 5 or 6 gridlines; 100 gives 4.
        ExecutorService drawing = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        });
        drawing.submit(() -> chart.draw(canvas)).get(10, TimeUnit.SECONDS);
        assertEquals(4, shadowOf(canvas).getLinePaintHistoryCount());
        assertEquals("300$", shadowOf(canvas).getDrawnTextEvent(3).text);
        RectF curve = new RectF();
        shadowOf(canvas).getDrawnPath(0).computeBounds(curve, true);
        // The flat curve's top lies within 1 pixel of the fourth gridline drawn, which the 300$
        // label marks.
        assertEquals(shadowOf(canvas).getDrawnLine(3).startY, curve.top, 1);
    }

    /**
     * The colour follows the size. Below 1800 is gray, 1800 up to 5000 is orange, and above 5000
     * is red. "5000,00" counts as 5000, while "2,500.00" and text that is not a number fall back
     * to gray.
     */
    @Test
    public void orderBookValuesAreColouredByTheirSize() {
        OrderbookAdapter adapter = new OrderbookAdapter(context, new ArrayList<>(Arrays.asList(new Order("250.5", "2", "501"))));
        int gray = context.getResources().getColor(R.color.bitstamp_gray);
        int orange = context.getResources().getColor(R.color.bitstamp_orange);
        int red = context.getResources().getColor(R.color.bitstamp_red);
        assertEquals(gray, adapter.getColor("1799.99"));
        assertEquals(orange, adapter.getColor("1800"));
        assertEquals(orange, adapter.getColor("5000,00"));
        assertEquals(red, adapter.getColor("5000.01"));
        assertEquals(gray, adapter.getColor("2,500.00"));
        assertEquals(gray, adapter.getColor("much"));

        OrderbookAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // Binding adds "$" to price and value. The price is green, and the value 501 is gray since
        // it is below 1800.
        adapter.onBindViewHolder(row, 0);
        assertEquals("250.5$", row.price.getText().toString());
        assertEquals(context.getResources().getColor(R.color.bitstamp_green), row.price.getCurrentTextColor());
        assertEquals("501$", row.value.getText().toString());
        assertEquals(gray, row.value.getCurrentTextColor());
    }

    @Test
    public void threeColumnRowsShowPriceAmountAndValue() {
        // getView with no row to reuse and no parent inflates a fresh row. It adds "$" to price
        // and value and "BTC" to the amount.
        ThreeColumnAdapter adapter = new ThreeColumnAdapter(context, new ArrayList<>(Arrays.asList(new Order("250.5", "2", "501"))));
        View row = adapter.getView(0, null, null);
        assertEquals("250.5$", ((TextView) row.findViewById(R.id.item_threecolumnadapter_price)).getText().toString());
        assertEquals("2BTC", ((TextView) row.findViewById(R.id.item_threecolumnadapter_amount)).getText().toString());
        assertEquals("501$", ((TextView) row.findViewById(R.id.item_threecolumnadapter_value)).getText().toString());
    }
}
