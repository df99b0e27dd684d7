package com.rallania.mybitstamp.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallania.mybitstamp.R;

import java.util.ArrayList;

/**
 * Order book rows. Price and value get "$" appended and amount "BTC"; the value color depends on
 * its size.
 */
public class OrderbookAdapter extends RecyclerView.Adapter<OrderbookAdapter.ViewHolder> {

    private ArrayList<Order> orders;
    private Context context;

    public OrderbookAdapter(Context context, ArrayList<Order> orders) {
        super();
        this.orders = orders;
        this.context = context;
    }

    // Define the view holder to cache any expensive view operations for an item

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Lookup view for data population

        public TextView price, amount, value;

        public ViewHolder(View itemView) {
            super(itemView);

            price = itemView.findViewById (R.id.item_threecolumnadapter_price);
            amount = itemView.findViewById (R.id.item_threecolumnadapter_amount);
            value = itemView.findViewById (R.id.item_threecolumnadapter_value);

            price.setTypeface(Fonts.getTypeface());
            amount.setTypeface(Fonts.getTypeface());
            value.setTypeface(Fonts.getTypeface());
        }
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflate the custom layout
        View orderView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_threecolumnadapter, viewGroup, false);

        // Return a new holder instance
        return new ViewHolder(orderView);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Get the data model based on position
        Order order = orders.get(position);

        // Set item views based on the data model
        viewHolder.price.setText(order.price + "$");
        // Price is always green, whichever side the order is on.
        viewHolder.price.setTextColor(context.getResources().getColor(R.color.bitstamp_green));
        viewHolder.amount.setText(order.amount + "BTC");
        viewHolder.amount.setTextColor(context.getResources().getColor(R.color.bitstamp_gray));
        viewHolder.value.setText(order.value + "$");
        // The color is looked up on every bind, so reused rows get the right one.
        viewHolder.value.setTextColor(getColor(order.value));
    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * 1800 to 5000 inclusive is orange, above 5000 red, and below 1800 or unparsable is gray.
     * Commas become dots first, so "2,5" reads as 2.5 while "2,500.00" turns into "2.500.00" and
     * falls back to gray. A null value throws before the try.
     */
    public int getColor(String value){
        value = value.replace(",",".");
        int color;
        try {
            color = Double.parseDouble(value) <= 5000 && Double.parseDouble(value) >= 1800 ? context.getResources().getColor(R.color.bitstamp_orange) :
                    (Double.parseDouble(value) > 5000 ? context.getResources().getColor(R.color.bitstamp_red) :
                            context.getResources().getColor(R.color.bitstamp_gray));
        } catch (Exception e){
            color = context.getResources().getColor(R.color.bitstamp_gray);
        }
        return color;
    }
}
