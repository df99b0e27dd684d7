/*
 * Asks the price index for daily closes between a start date some days back and today, then hands
 * them to the chart on the main thread. A silent task keeps a failure to itself, and the chart
 * then keeps what it showed before.
 */
package com.rallania.mybitstamp.tasks;

import android.app.Activity;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallania.mybitstamp.barchart.DataParser;
import com.rallania.mybitstamp.utils.Networking;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * Draws the daily closes of the price index from the given number of days ago to today, oldest
 * first, on the chart. A silent task shows no toast when it fails.
 */
public class TaskGetPriceIndex extends ExchangeTask<ArrayList<Float>> {

    private LineChart chart;
    private int days;
    private boolean silent;

    public TaskGetPriceIndex(Activity activity, LineChart chart, int days, boolean silent) {
        super(activity);
        this.chart = chart;
        this.days = days;
        this.silent = silent;
    }

    @Override
    protected ArrayList<Float> call() throws Exception {
        // Locale.US keeps the yyyy-MM-dd dates in plain ASCII digits whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        String end = format.format(day.getTime());
        // Calendar rolls over month and year ends; both dates go into the query, so 7 days asks
        // for today minus 7 through today, which the tests expect as 8 closes.
        day.add(Calendar.DAY_OF_YEAR, -days);
        String start = format.format(day.getTime());

        JsonObject index = Networking.getIndex("historical/close.json?start=" + start + "&end=" + end)
                .getAsJsonObject().getAsJsonObject("bpi");
        ArrayList<Float> closes = new ArrayList<>();
        // Gson keeps the answer's key order, so the points follow the order the index sent them
        // in; the date keys themselves are dropped.
        for (Map.Entry<String, JsonElement> close : index.entrySet()) {
            closes.add(close.getValue().getAsFloat());
        }
        return closes;
    }

    @Override
    protected void done(ArrayList<Float> closes) {
        DataParser.addData(chart, closes);
    }

    @Override
    protected void failed(String message) {
        if (!silent) {
            super.failed(message);
        }
    }
}
