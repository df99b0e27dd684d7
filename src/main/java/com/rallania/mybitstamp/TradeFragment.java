/*
 * Builds the trade screen, which has inputs for amount, price and a limit value, a buy/sell
 * switch, an open-orders button and a submit that starts TaskTrade. The chosen side is kept in
 * trade_type and recomputed from the switch on each change. That change also refills the price
 * field from DataStorage.HIGH_PRICE for a buy or LOW_PRICE for a sell. The balance and price
 * labels read DataStorage once, when the view is created. For the side menu, takeScreenShot draws
 * the view into a bitmap that getBitmap then returns.
 */
package com.rallania.mybitstamp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.rallania.mybitstamp.tasks.TaskTrade;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Fonts;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class TradeFragment extends Fragment implements ScreenShotable {

    /**
     * Set in onViewCreated to the child with id container, not to the inflated root.
     * takeScreenShot draws this view, so it may run only after onViewCreated.
     */
    private View containerView;
    protected ImageView mImageView;
    protected int res;
    private Bitmap bitmap;

    private static final String BUY = "buy";
    private static final String SELL = "sell";

    /**
     * The side sent with the next submit. It is updated by the switch listener, so a click uses
     * the side shown at that moment.
     */
    private TaskTrade.Type trade_type;

    /**
     * An empty Bundle is attached because onCreate calls getArguments().getInt. Without any
     * arguments, getArguments returns null and that call would throw.
     */
    public static TradeFragment newInstance() {

        TradeFragment tradeFragment = new TradeFragment();
        tradeFragment.setArguments(new Bundle());
        return tradeFragment;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // With the empty Bundle from newInstance, the key is missing, so getInt returns its
        // default and res becomes 0.
        res = getArguments().getInt(Integer.class.getName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This local shadows the field of the same name. The field is assigned later, in
        // onViewCreated.
        View containerView = inflater.inflate(R.layout.fragment_trade, container, false);

        TextView header = containerView.findViewById(R.id.fragment_trade_trade_text);
        header.setTypeface(Fonts.getTypeface());

        TextView subheader = containerView.findViewById(R.id.fragment_trade_trade_subtext);
        subheader.setTypeface(Fonts.getTypeface());

        TextView type = containerView.findViewById(R.id.fragment_trade_trade_ordertype_text);
        type.setTypeface(Fonts.getTypeface());

        TextView amount = containerView.findViewById(R.id.fragment_trade_btcamount_text);
        amount.setTypeface(Fonts.getTypeface());

        TextView price = containerView.findViewById(R.id.fragment_trade_usdprice_text);
        price.setTypeface(Fonts.getTypeface());

        TextView limitorder = containerView.findViewById(R.id.fragment_trade_limitorder_text);
        limitorder.setTypeface(Fonts.getTypeface());

        TextView usdavailable = containerView.findViewById(R.id.fragment_trade_availableusd_text);
        usdavailable.setTypeface(Fonts.getTypeface());

        TextView btcavailable = containerView.findViewById(R.id.fragment_trade_availablebtc_text);
        btcavailable.setTypeface(Fonts.getTypeface());

        TextView lowprice = containerView.findViewById(R.id.fragment_trade_lowprice_text);
        lowprice.setTypeface(Fonts.getTypeface());

        TextView highprice = containerView.findViewById(R.id.fragment_trade_highprice_text);
        highprice.setTypeface(Fonts.getTypeface());

        TextView orderbook = containerView.findViewById(R.id.fragment_trade_open_orders_text);
        orderbook.setTypeface(Fonts.getTypeface());

        final EditText price_edittext = containerView.findViewById(R.id.fragment_trade_usdprice_edittext);
        price_edittext.setTypeface(Fonts.getTypeface());

        final EditText amount_edittext = containerView.findViewById(R.id.fragment_trade_btcamount_edittext);
        amount_edittext.setTypeface(Fonts.getTypeface());

        final EditText limitorder_edittext = containerView.findViewById(R.id.fragment_trade_limitorder_edittext);
        limitorder_edittext.setTypeface(Fonts.getTypeface());

        final Switch buy_sell_switch = containerView.findViewById(R.id.fragment_trade_switch);
        buy_sell_switch.setTypeface(Fonts.getTypeface());

        // An unchecked switch means BUY and a checked one means SELL, per getOrderType.
        trade_type = getOrderType(buy_sell_switch);

        // Each toggle replaces whatever price the user has typed with the stored price for the new
        // side.
        buy_sell_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                trade_type = getOrderType(buy_sell_switch);

                if (trade_type == TaskTrade.Type.BUY){
                    // Buying is prefilled with the high price and selling with the low price.
                    // Commas become dots, then "$" is dropped. For example, "$6500,5" becomes
                    // "$6500.5" and then "6500.5".
                    price_edittext.setText(DataStorage.HIGH_PRICE.replace(",", ".").replace("$", ""));
                }
                else {
                    price_edittext.setText(DataStorage.LOW_PRICE.replace(",", ".").replace("$", ""));
                }
            }
        });

        trade_type = getOrderType(buy_sell_switch);

        // Same prefill rule as the listener, so the price field holds a value before the switch is
        // ever touched.
        if (trade_type == TaskTrade.Type.BUY){
            price_edittext.setText(DataStorage.HIGH_PRICE.replace(",", ".").replace("$", ""));
        }
        else {
            price_edittext.setText(DataStorage.LOW_PRICE.replace(",", ".").replace("$", ""));
        }

        View openorders = containerView.findViewById(R.id.fragment_trade_open_order_button);

        openorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the constructor is called and the instance is not kept, as with the other
                // dialog classes here.
                new DialogOpenOrders(getActivity());

            }
        });

        Button submit = containerView.findViewById(R.id.fragment_trade_submit_button);

        submit.setTypeface(Fonts.getTypeface());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Commas become dots, but nothing is checked here. Empty or non-numeric text goes
                // to TaskTrade as typed.
                String amount = amount_edittext.getText().toString().replace(",", ".");
                String price = price_edittext.getText().toString().replace(",", ".");
                String limit = limitorder_edittext.getText().toString().replace(",", ".");

                new TaskTrade(getActivity(), trade_type, amount, price, limit).execute();

                // All three fields are cleared right after the task starts, whatever its result.
                amount_edittext.setText("");
                price_edittext.setText("");
                limitorder_edittext.setText("");

            }
        });

        // Fills the four labels once, from the DataStorage values present while the view is
        // created.
        setTexts(usdavailable, btcavailable, lowprice, highprice);

        return containerView;

    }

    @Override
    public void onStart(){

        super.onStart();

    }

    @Override
    public void takeScreenShot() {

        // The view is drawn on the UI thread, where the capture is posted. Until it runs,
        // getBitmap returns the previous capture, or null before the first one.
        Runnable capture = new Runnable() {
            @Override
            public void run() {
                // Bitmap.createBitmap throws for a width or height of zero, so the view must have
                // been laid out by the time this runs. ARGB_8888 uses four bytes per pixel. For
                // example, 1080 by 1920 comes to 8,294,400 bytes, about 8.3 MB.
                Bitmap bitmap = Bitmap.createBitmap(containerView.getWidth(),
                        containerView.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);

                containerView.draw(canvas);

                TradeFragment.this.bitmap = bitmap;
            }
        };

        containerView.post(capture);

    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }


    /**
     * Maps the switch state straight to a trade side: checked is SELL, unchecked is BUY.
     */
    public TaskTrade.Type getOrderType(Switch s){

        return (s.isChecked() ? TaskTrade.Type.SELL : TaskTrade.Type.BUY);

    }

    /**
     * Each value is placed inside a b tag and rendered with Html.fromHtml. For example, an
     * AVAILABLE_USD of "120.50" shows as "Available USD: " followed by a bold "120.50".
     */
    public void setTexts(TextView availableusd, TextView availablebtc, TextView lowprice, TextView highprice){

        availableusd.setText(Html.fromHtml("Available USD: <b>" + DataStorage.AVAILABLE_USD + "</b>"));
        availablebtc.setText(Html.fromHtml("Available BTC: <b>" + DataStorage.AVAILABLE_BTC + "</b>"));
        lowprice.setText(Html.fromHtml("Low price: <b>" + DataStorage.LOW_PRICE + "</b>"));
        highprice.setText(Html.fromHtml("High price: <b>" + DataStorage.HIGH_PRICE + "</b>"));

    }


}
