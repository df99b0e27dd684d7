/*
 * Sends a signed bitcoin withdrawal and toasts its ID; the amount and address in the toast are the
 * ones entered, not read back from the answer.
 */
package com.rallania.mybitstamp.tasks;

import android.content.Context;

import com.google.gson.JsonObject;
import com.rallania.mybitstamp.utils.Networking;

/**
 * Withdraws bitcoins to an address.
 */
public class TaskWithdraw extends ExchangeTask<JsonObject> {

    private String address, amount;

    public TaskWithdraw(Context context, String address, String amount) {
        super(context);
        this.address = address;
        this.amount = amount;
    }

    @Override
    protected JsonObject call() throws Exception {
        return Networking.post("bitcoin_withdrawal/", "amount", amount, "address", address).getAsJsonObject();
    }

    @Override
    protected void done(JsonObject withdrawal) {
        show("Withdrawal " + text(withdrawal, "id") + " sent: " + amount + " BTC to " + address);
    }
}
