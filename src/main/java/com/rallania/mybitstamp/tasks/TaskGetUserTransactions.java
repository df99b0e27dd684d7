/*
 * Fetches the signed list of the user's transactions and builds a UserTransaction from each entry
 * in the order received. It then stores the list in DataStorage, saves it and shows it through a
 * new adapter.
 */
package com.rallania.mybitstamp.tasks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Networking;
import com.rallania.mybitstamp.utils.UserTransaction;
import com.rallania.mybitstamp.utils.UserTransactionAdapter;

import java.util.ArrayList;

/**
 * Fetches the user's transactions into DataStorage and shows them in the list.
 */
public class TaskGetUserTransactions extends ExchangeTask<ArrayList<UserTransaction>> {

    private RecyclerView list;

    public TaskGetUserTransactions(Context context, RecyclerView list) {
        super(context);
        this.list = list;
    }

    @Override
    protected ArrayList<UserTransaction> call() throws Exception {
        ArrayList<UserTransaction> transactions = new ArrayList<>();
        for (JsonElement element : Networking.post("user_transactions/").getAsJsonArray()) {
            JsonObject t = element.getAsJsonObject();
            // Unlike the text fields, type is read as a number and mapped by
            // UserTransaction.Type.intToType; an entry without a type throws, and the whole task
            // fails with a toast.
            transactions.add(new UserTransaction(text(t, "datetime"), UserTransaction.Type.intToType(t.get("type").getAsInt()),
                    text(t, "usd"), text(t, "btc"), text(t, "fee"), text(t, "order_id")));
        }
        return transactions;
    }

    @Override
    protected void done(ArrayList<UserTransaction> transactions) {
        // Written only on success, so a failed fetch leaves the stored list as it was.
        DataStorage.TRANSACTIONS = transactions;
        DataStorage.save();
        list.setAdapter(new UserTransactionAdapter(context, transactions));
    }
}
