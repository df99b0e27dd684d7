/*
 * Sends a signed buy or sell order built from the entered texts and, on success, toasts the
 * order's ID, amount and price as the exchange returned them.
 */
package com.rallania.mybitstamp.tasks;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rallania.mybitstamp.utils.Networking;

/**
 * Places a buy or sell order; the limit price is sent only when one is given.
 */
public class TaskTrade extends ExchangeTask<JsonObject> {

    public enum Type {
        BUY, SELL
    }

    private Type type;
    private String amount, price, limit;

    public TaskTrade(Activity activity, Type type, String amount, String price, String limit) {
        super(activity);
        this.type = type;
        this.amount = amount;
        this.price = price;
        this.limit = limit;
    }

    @Override
    protected JsonObject call() throws Exception {
        String call = type == Type.BUY ? "buy/" : "sell/";
        // An empty limit leaves limit_price out of the request entirely rather than sending it
        // empty.
        if (limit.length() == 0) {
            return Networking.post(call, "amount", amount, "price", price).getAsJsonObject();
        }
        return Networking.post(call, "amount", amount, "price", price, "limit_price", limit).getAsJsonObject();
    }

    @Override
    protected void done(JsonObject order) {
        // type.name() gives the upper-case BUY or SELL seen in the toast.
        show(type.name() + " order " + text(order, "id") + " placed: " + text(order, "amount") + " BTC at "
                + text(order, "price") + "$");
    }
}
