/*
 * Reads the balance and the list of unconfirmed deposits in the background, sums the deposits and
 * writes the three texts to DataStorage; back on the main thread it saves them and animates them
 * into the three views. The fields are written only after both answers have arrived, so a failure
 * in either call leaves DataStorage unchanged.
 */
package com.rallania.mybitstamp.tasks;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Networking;
import com.rallania.mybitstamp.utils.TextViewRefresher;

import java.math.BigDecimal;

/**
 * Fetches the balance and the unconfirmed deposits into DataStorage and refreshes the available
 * BTC, available USD and incoming BTC views.
 */
public class TaskGetAccountInfo extends ExchangeTask<Void> {

    private TextView btc, usd, incoming;

    public TaskGetAccountInfo(TextView btc, TextView usd, TextView incoming) {
        super(btc.getContext());
        this.btc = btc;
        this.usd = usd;
        this.incoming = incoming;
    }

    @Override
    protected Void call() throws Exception {
        JsonObject balance = Networking.post("balance/").getAsJsonObject();
        BigDecimal unconfirmed = BigDecimal.ZERO;
        for (JsonElement deposit : Networking.post("unconfirmed_btc/").getAsJsonArray()) {
            // BigDecimal keeps the sum exact; a deposit without an amount gives "" to the
            // constructor, which throws and fails the whole task.
            unconfirmed = unconfirmed.add(new BigDecimal(text(deposit.getAsJsonObject(), "amount")));
        }
        DataStorage.AVAILABLE_USD = text(balance, "usd_available");
        DataStorage.AVAILABLE_BTC = text(balance, "btc_available");
        // stripTrailingZeros turns 0.25 + 0.25 = 0.50 into "0.5", giving "(0.5 BTC incoming)";
        // with no deposits the text is "(0 BTC incoming)".
        DataStorage.INCOMING_BTC = "(" + unconfirmed.stripTrailingZeros().toPlainString() + " BTC incoming)";
        return null;
    }

    @Override
    protected void done(Void result) {
        DataStorage.save();
        // Each view gets its own refresher, started with a rising argument of 0, 100 and 200.
        new TextViewRefresher(context, usd, "$" + DataStorage.AVAILABLE_USD).start(0);
        new TextViewRefresher(context, btc, DataStorage.AVAILABLE_BTC + " BTC").start(100);
        new TextViewRefresher(context, incoming, DataStorage.INCOMING_BTC).start(200);
    }
}
