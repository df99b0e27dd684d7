/*
 * Builds price, amount and value rows for a ListView from Order objects, reusing a recycled row
 * when one is given and inflating item_threecolumnadapter otherwise.
 */
package com.rallania.mybitstamp.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rallania.mybitstamp.R;

import java.util.ArrayList;

public class ThreeColumnAdapter extends ArrayAdapter<Order> {

    private ArrayList<Order> orders;
    private Context context;

    public ThreeColumnAdapter(Context context, ArrayList<Order> objects) {
        // The list is handed to ArrayAdapter, which getItem reads from.
        super(context, R.layout.item_threecolumnadapter, objects);
        this.orders = objects;
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Order order = getItem(position);

        if (view == null) {
            // Inflated without a parent, so the root's layout parameters from XML are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_threecolumnadapter, null);
        }

        // Recycled rows are rebound as well, so they show the current order
        TextView price_view = view.findViewById(R.id.item_threecolumnadapter_price);
        TextView amount_view = view.findViewById(R.id.item_threecolumnadapter_amount);
        TextView value_view = view.findViewById(R.id.item_threecolumnadapter_value);

        // Units are appended as text: a price of "253.55" shows as "253.55$" and an amount of
        // "1.2" as "1.2BTC".
        price_view.setText(order.price+"$");
        price_view.setTypeface(Fonts.getTypeface());
        amount_view.setText(order.amount+"BTC");
        amount_view.setTypeface(Fonts.getTypeface());
        value_view.setText(order.value+"$");
        value_view.setTypeface(Fonts.getTypeface());

        return view;
    }
}
