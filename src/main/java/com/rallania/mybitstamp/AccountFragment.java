/*
 * Shows the account screen. Cached balances from DataStorage are written into the inflated layout,
 * then TaskGetAccountInfo is started with the three balance views. Taps on the transactions,
 * deposit and withdraw areas open their dialogs, and nearly every label gets the shared typeface
 * from Fonts. For the side menu, takeScreenShot renders the container view into a bitmap on the UI
 * thread, and getBitmap hands back the last one made. onViewCreated must have set containerView
 * before takeScreenShot is called.
 */
package com.rallania.mybitstamp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallania.mybitstamp.tasks.TaskGetAccountInfo;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Fonts;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class AccountFragment extends Fragment implements ScreenShotable {

    /**
     * Read in onCreate from the arguments under the key Integer.class.getName(). newInstance puts
     * nothing under that key, so Bundle.getInt yields 0.
     */
    protected int res;
    /**
     * The R.id.container child of the fragment's view, set in onViewCreated. The capture in
     * takeScreenShot both posts to it and draws it.
     */
    private View containerView;
    protected ImageView mImageView;
    /**
     * Latest capture returned by getBitmap; it is null until a capture has run.
     */
    private Bitmap bitmap;

    /**
     * Arguments are set to an empty Bundle so that onCreate can call getArguments().getInt without
     * getArguments returning null.
     */
    public static AccountFragment newInstance() {
        AccountFragment accountFragment = new AccountFragment();
        accountFragment.setArguments(new Bundle());
        return accountFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.res = getArguments().getInt(Integer.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local shadows the field of the same name. The field is set only later, in
        // onViewCreated, from the view returned here.
        View containerView = inflater.inflate(R.layout.fragment_account, container, false);

        TextView account_header = containerView.findViewById(R.id.fragment_account_account_text);
        account_header.setTypeface(Fonts.getTypeface());

        TextView account_header2 = containerView.findViewById(R.id.fragment_account_text);
        account_header2.setTypeface(Fonts.getTypeface());

        TextView available_usd_text = containerView.findViewById(R.id.fragment_account_availableusd_text);
        available_usd_text.setTypeface(Fonts.getTypeface());

        TextView available_usd_value = containerView.findViewById(R.id.fragment_account_availableusd_value);
        available_usd_value.setTypeface(Fonts.getTypeface());

        TextView available_btc_text = containerView.findViewById(R.id.fragment_account_availablebtc_text);
        available_btc_text.setTypeface(Fonts.getTypeface());

        TextView available_btc_value = containerView.findViewById(R.id.fragment_account_availablebtc_value);
        available_btc_value.setTypeface(Fonts.getTypeface());

        TextView incoming_btc_value = containerView.findViewById(R.id.fragment_account_incommingbtc_value);
        incoming_btc_value.setTypeface(Fonts.getTypeface());




        TextView mytransactions = containerView.findViewById(R.id.fragment_account_mytransactions_text);
        mytransactions.setTypeface(Fonts.getTypeface());

        TextView myorders = containerView.findViewById(R.id.fragment_account_myorders_text);
        myorders.setTypeface(Fonts.getTypeface());



        TextView sendmoney = containerView.findViewById(R.id.fragment_account_withdraw_text);
        sendmoney.setTypeface(Fonts.getTypeface());

        TextView tools = containerView.findViewById(R.id.fragment_account_tools_text);
        tools.setTypeface(Fonts.getTypeface());

        View my_transactions = containerView.findViewById(R.id.fragment_account_mytransactions);
        my_transactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyTransactions();
            }
        });

        View deposit = containerView.findViewById(R.id.fragment_account_deposit_button);
        deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQRDialog();
            }
        });

        View withdraw = containerView.findViewById(R.id.fragment_account_withdraw_button);
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogWithdraw(getActivity(), "");
            }
        });

        // Cached values fill the views at once, before the task is started. For example, an
        // AVAILABLE_USD of 12.5 shows as "$12.5" and an AVAILABLE_BTC of 0.3 shows as "0.3 BTC",
        // while INCOMING_BTC is passed to setText as it is.
        available_usd_value.setText("$" + DataStorage.AVAILABLE_USD);
        available_btc_value.setText(DataStorage.AVAILABLE_BTC + " BTC");
        incoming_btc_value.setText(DataStorage.INCOMING_BTC);

        // The toolbar title is set each time the view is created, so coming back to this fragment
        // restores it.
        MainActivity.setToolbarName("My Account");


        // A new task is started on every view creation, so each visit to the screen begins a fresh
        // run with the current views.
        new TaskGetAccountInfo(available_btc_value, available_usd_value, incoming_btc_value).execute();
        return containerView;
    }

    @Override
    public void onStart(){
        super.onStart();
    }



    /**
     * The view is rendered into a new ARGB_8888 bitmap on the UI thread, where the capture is
     * posted. The field is assigned only at the end, so getBitmap returns the earlier bitmap, or
     * null, until the capture has run.
     */
    public void takeScreenShot() {
        Runnable capture = new Runnable() {
            @Override
            public void run() {
                // Bitmap.createBitmap throws IllegalArgumentException when the width or height is
                // 0, as it is before the view has been laid out.
                Bitmap bitmap = Bitmap.createBitmap(containerView.getWidth(),
                        containerView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                containerView.draw(canvas);
                AccountFragment.this.bitmap = bitmap;
            }
        };

        containerView.post(capture);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Both helpers only construct a dialog with the hosting activity. The click listeners set up
     * in onCreateView call them.
     */
    public void showQRDialog() {
        new DialogQR(getActivity());
    }

    public void showMyTransactions() {
        new DialogUserTransactions(getActivity());
    }


}
