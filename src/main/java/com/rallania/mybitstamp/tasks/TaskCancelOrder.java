/*
 * Asks the exchange to cancel the order with the given ID and toasts that ID on success; the
 * answer's content is ignored, and an error answer becomes a toast through the base task.
 */
package com.rallania.mybitstamp.tasks;

import android.content.Context;

import com.rallania.mybitstamp.utils.Networking;

/**
 * Cancels an open order.
 */
public class TaskCancelOrder extends ExchangeTask<Void> {

    private String id;

    public TaskCancelOrder(Context context, String id) {
        super(context);
        this.id = id;
    }

    @Override
    protected Void call() throws Exception {
        Networking.post("cancel_order/", "id", id);
        return null;
    }

    @Override
    protected void done(Void result) {
        show("Order " + id + " cancelled");
    }
}
