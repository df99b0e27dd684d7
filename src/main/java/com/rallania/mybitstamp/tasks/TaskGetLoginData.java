package com.rallania.mybitstamp.tasks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.rallania.mybitstamp.R;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Networking;

/**
 * Checks the stored keys against the exchange by fetching the balance, the deposit address and the
 * ticker. On success the keys count as validated and the dialog closes; on failure the dialog's
 * loading views hide again and it stays open.
 */
public class TaskGetLoginData extends ExchangeTask<Void> {

    private Dialog dialog;

    public TaskGetLoginData(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected Void call() throws Exception {
        JsonObject balance = Networking.post("balance/").getAsJsonObject();
        String address = Networking.post("bitcoin_deposit_address/").getAsString();
        JsonObject ticker = Networking.get("ticker/").getAsJsonObject();
        DataStorage.AVAILABLE_USD = text(balance, "usd_available");
        DataStorage.AVAILABLE_BTC = text(balance, "btc_available");
        DataStorage.QR_STRING = address;
        TaskGetTicker.store(ticker);
        return null;
    }

    @Override
    protected void done(Void result) {
        DataStorage.save();
        DataStorage.VALIDATED = true;
        DataStorage.saveValidated();
        dialog.dismiss();
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        for (int id : new int[]{R.id.dialog_login_loadingimage, R.id.dialog_setup_loadingballs, R.id.dialog_setup_loading_text}) {
            View loading = dialog.findViewById(id);
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
        }
    }
}
