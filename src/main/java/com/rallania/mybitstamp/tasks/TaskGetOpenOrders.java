/*
 * Fetches the signed list of open orders in the background, turns each JSON object into an
 * OpenOrder in the order received, and on the main thread puts them into the given list through a
 * fresh adapter.
 */
package com.rallania.mybitstamp.tasks;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallania.mybitstamp.utils.Networking;
import com.rallania.mybitstamp.utils.OpenOrder;
import com.rallania.mybitstamp.utils.OpenOrderAdapter;

import java.util.ArrayList;

/**
 * Fetches the open orders and shows them in the list of the open orders dialog; the dialog stays
 * as it is.
 */
public class TaskGetOpenOrders extends ExchangeTask<ArrayList<OpenOrder>> {

    private RecyclerView list;

    public TaskGetOpenOrders(Context context, Dialog dialog, RecyclerView list) {
        super(context);
        this.list = list;
    }

    @Override
    protected ArrayList<OpenOrder> call() throws Exception {
        ArrayList<OpenOrder> orders = new ArrayList<>();
        // Missing fields become "" through text(), so a partial order still shows; an element that
        // is not an object throws, and the whole task fails while the list keeps its old adapter.
        for (JsonElement element : Networking.post("open_orders/").getAsJsonArray()) {
            JsonObject o = element.getAsJsonObject();
            orders.add(new OpenOrder(text(o, "id"), text(o, "datetime"), OpenOrder.Type.stringToType(text(o, "type")),
                    text(o, "price"), text(o, "amount")));
        }
        return orders;
    }

    @Override
    protected void done(ArrayList<OpenOrder> orders) {
        list.setAdapter(new OpenOrderAdapter(context, orders));
    }
}
