/*
 * Shows a list of UserTransaction records as RecyclerView rows built from layout_usertransaction.
 * When a row is created, the ViewHolder looks up its TextViews once and applies the shared Fonts
 * typeface to each. On bind, one record's USD and BTC amounts, type name and colour, order id and
 * date-time are copied into those views. The adapter reads the same list object it was given, and
 * getItemCount reports that list's current size.
 */
package com.rallania.mybitstamp.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallania.mybitstamp.R;

import java.util.ArrayList;

public class UserTransactionAdapter extends RecyclerView.Adapter<UserTransactionAdapter.ViewHolder>{

    private ArrayList<UserTransaction> transactions;
    private Context context;

    public UserTransactionAdapter(Context context, ArrayList<UserTransaction> transactions)
    {
        // The list is kept by reference, so changes to it made elsewhere are what the adapter
        // later reads.
        this.transactions = transactions;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_usertransaction, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        UserTransaction tran = transactions.get(position);
        viewHolder.usdvalue.setText(tran.usd_amount);
        viewHolder.btcvalue.setText(tran.btc_amount);
        viewHolder.typevalue.setText(tran.type.name);
        // tran.type.color is used as a colour resource id, resolved through the context's
        // resources.
        viewHolder.typevalue.setTextColor(context.getResources().getColor(tran.type.color));
        viewHolder.orderidvalue.setText(tran.order_id);
        // date and time are shown on separate lines
        String[] date = tran.datetime.split(" ");
        // Expects datetime to hold a space, e.g. "2017-03-01 12:30:00" becomes "2017-03-01" over
        // "12:30:00"; with no space, date[1] is out of range.
        viewHolder.datevalue.setText(date[0] + "\n" + date[1]);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView usdtext; public TextView usdvalue;
        public TextView btctext;public TextView btcvalue;
        public TextView typetext; public TextView typevalue;
        public TextView datetext;public TextView datevalue;
        public TextView orderidvalue;

        /**
         * Runs once per created row, so the view lookups and typeface setup are not repeated on
         * each bind.
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
            usdtext = itemView.findViewById(R.id.layout_usertransaction_usdamount_text);
            usdtext.setTypeface(Fonts.getTypeface());
            usdvalue = itemView.findViewById(R.id.layout_usertransaction_usdamount_value);
            usdvalue.setTypeface(Fonts.getTypeface());
            btctext = itemView.findViewById(R.id.layout_usertransaction_btcamount_text);
            btctext.setTypeface(Fonts.getTypeface());
            btcvalue= itemView.findViewById(R.id.layout_usertransaction_btcamount_value);
            btcvalue.setTypeface(Fonts.getTypeface());
            typetext = itemView.findViewById(R.id.layout_usertransaction_ordertype_text);
            typetext.setTypeface(Fonts.getTypeface());
            typevalue = itemView.findViewById(R.id.layout_usertransaction_ordertype_value);
            typevalue.setTypeface(Fonts.getTypeface());
            datetext = itemView.findViewById(R.id.layout_usertransaction_datetime_text);
            datetext.setTypeface(Fonts.getTypeface());
            datevalue = itemView.findViewById(R.id.layout_usertransaction_datetime_value);
            datevalue.setTypeface(Fonts.getTypeface());
            orderidvalue = itemView.findViewById(R.id.layout_usertransaction_orderid);
            orderidvalue.setTypeface(Fonts.getTypeface());
        }
    }
}
