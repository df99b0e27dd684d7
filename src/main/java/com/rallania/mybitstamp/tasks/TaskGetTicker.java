/*
 * Fetches the public ticker, an unsigned call that needs no keys, stores its four values as
 * display text in DataStorage, then saves them and animates them into four views.
 */
package com.rallania.mybitstamp.tasks;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Networking;
import com.rallania.mybitstamp.utils.TextViewRefresher;

/**
 * Fetches the ticker into DataStorage and refreshes the last, low, high and volume views.
 */
public class TaskGetTicker extends ExchangeTask<Void> {

    private TextView last, low, high, volume;

    public TaskGetTicker(Activity activity, TextView last, TextView low, TextView high, TextView volume) {
        super(activity);
        this.last = last;
        this.low = low;
        this.high = high;
        this.volume = volume;
    }

    /**
     * Shared with TaskGetLoginData; it appends units to the raw text, so a last price of 123.45
     * becomes "123.45$" and a missing field becomes just "$".
     */
    static void store(JsonObject ticker) {
        DataStorage.LAST_PRICE = text(ticker, "last") + "$";
        DataStorage.LOW_PRICE = text(ticker, "low") + "$";
        DataStorage.HIGH_PRICE = text(ticker, "high") + "$";
        DataStorage.VOLUME = text(ticker, "volume") + "BTC";
    }

    @Override
    protected Void call() throws Exception {
        store(Networking.get("ticker/").getAsJsonObject());
        return null;
    }

    @Override
    protected void done(Void result) {
        DataStorage.save();
        // Each view gets its own refresher, started with a rising argument from 0 to 300.
        new TextViewRefresher(context, last, DataStorage.LAST_PRICE).start(0);
        new TextViewRefresher(context, low, DataStorage.LOW_PRICE).start(100);
        new TextViewRefresher(context, high, DataStorage.HIGH_PRICE).start(200);
        new TextViewRefresher(context, volume, DataStorage.VOLUME).start(300);
    }
}
