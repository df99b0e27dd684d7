package com.rallania.mybitstamp.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rallania.mybitstamp.R;
import com.rallania.mybitstamp.tasks.TaskCancelOrder;

import java.util.ArrayList;

/**
 * Adapter for open orders, one row each, using the layout_openorder layout. Cancel
 * cancels that order on the exchange.
 */
public class OpenOrderAdapter extends RecyclerView.Adapter<OpenOrderAdapter.ViewHolder> {

    private ArrayList<OpenOrder> orders;
    private Context context;

    public OpenOrderAdapter(Context context, ArrayList<OpenOrder> orders) {
        super();
        this.orders = orders;
        this.context = context;
    }

    // Define the view holder to cache any expensive view operations for an item

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Lookup view for data population

        public TextView amounttext, amountvalue, pricetext, pricevalue, typetext, typevalue, datetext, datevalue;
        public TextView orderidvalue;
        public Button cancel_button;


        public ViewHolder(View itemView) {
            super(itemView);

            // Each id must exist in the inflated layout. A missing view is null and setTypeface
            // then throws.
            amounttext = itemView.findViewById (R.id.layout_openorder_amount_text);
            amounttext.setTypeface(Fonts.getTypeface());
            amountvalue = itemView.findViewById (R.id.layout_openorder_amount_value);
            amountvalue.setTypeface(Fonts.getTypeface());
            pricetext = itemView.findViewById (R.id.layout_openorder_price_text);
            pricetext.setTypeface(Fonts.getTypeface());
            pricevalue = itemView.findViewById (R.id.layout_openorder_price_value);
            pricevalue.setTypeface(Fonts.getTypeface());
            typetext = itemView.findViewById (R.id.layout_openorder_ordertype_text);
            typetext.setTypeface(Fonts.getTypeface());
            typevalue = itemView.findViewById (R.id.layout_openorder_ordertype_value);
            typevalue.setTypeface(Fonts.getTypeface());
            datetext = itemView.findViewById (R.id.layout_openorder_datetime_text);
            datetext.setTypeface(Fonts.getTypeface());
            datevalue = itemView.findViewById (R.id.layout_openorder_datetime_value);
            datevalue.setTypeface(Fonts.getTypeface());
            orderidvalue = itemView.findViewById(R.id.layout_openorder_orderid);
            orderidvalue.setTypeface(Fonts.getTypeface());
            cancel_button = itemView.findViewById(R.id.layout_openorder_cancel_button);
            cancel_button.setTypeface(Fonts.getTypeface());
        }
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public OpenOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflate the custom layout
        View orderView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_openorder, viewGroup, false);

        // Return a new holder instance
        return new OpenOrderAdapter.ViewHolder(orderView);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(OpenOrderAdapter.ViewHolder viewHolder, int position) {
        // Get the data model based on position
        final OpenOrder order = orders.get(position);
        // Set item views based on the data model
        viewHolder.amountvalue.setText(order.amount);
        viewHolder.pricevalue.setText(order.price);
        // Shows the enum name, BUY or SELL. A null type, which stringToType can return, throws
        // here.
        viewHolder.typevalue.setText(order.type.name());
        viewHolder.typevalue.setTextColor(context.getResources().getColor(order.type.color));
        viewHolder.orderidvalue.setText(order.id);
        // Date and time must be separated by a space: "A B" shows as "A" and "B" on two lines.
        // With no space, date[1] is out of bounds, and anything after a second space is dropped.
        String[] date = order.datetime.split(" ");
        viewHolder.datevalue.setText(date[0] + "\n" + date[1]);
        viewHolder.cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TaskCancelOrder(context, order.id).execute();
            }
        });
    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        // Follows the size of the list given to the constructor.
        return orders.size();
    }
}
