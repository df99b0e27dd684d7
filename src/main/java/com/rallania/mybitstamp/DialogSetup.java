/*
 * Shows a black, full-screen setup dialog for the exchange API credentials. Back and taps outside
 * are both disabled, so the dialog stays until a setup route closes it. Scanning hands the loading
 * views and this dialog to MainActivity.startQRScannerSetup. Manual entry opens DialogManual with
 * this instance. set_api_keys stores the account id, API key and secret in DataStorage, saves
 * them, shows the loading indicator and starts TaskGetLoginData with this dialog.
 */
package com.rallania.mybitstamp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallania.mybitstamp.tasks.TaskGetLoginData;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Fonts;

public class DialogSetup {

    private Dialog dialog;
    private Context context;
    private TextView loading_text;
    private View loading_balls;

    public DialogSetup(Context context) {

        this.context = context;

        dialog = new Dialog(context);
        // Both calls are needed. setCanceledOnTouchOutside blocks taps outside and setCancelable
        // blocks the back key, so the user cannot skip setup.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // MATCH_PARENT on both sides makes the dialog cover the whole screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // A new LayoutParams starts with width and height of MATCH_PARENT, so the full-screen size
        // set above is kept. The other dialogs instead copy the window's current attributes and
        // change only the dim.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        dialog.getWindow().setAttributes(layoutParams);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_setup, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        // Kept in fields, not locals, because scan_qr and set_api_keys use these views after the
        // constructor has returned.
        loading_balls = dialogView.findViewById(R.id.dialog_setup_loadingballs);

        TextView header = dialogView.findViewById(R.id.dialog_setup_header);
        header.setTypeface(Fonts.getTypeface());

        TextView subheader = dialogView.findViewById(R.id.dialog_setup_subheader);
        subheader.setTypeface(Fonts.getTypeface());

        TextView subheader2 = dialogView.findViewById(R.id.dialog_setup_subheader2);
        subheader2.setTypeface(Fonts.getTypeface());

        loading_text = dialogView.findViewById(R.id.dialog_setup_loading_text);
        loading_text.setTypeface(Fonts.getTypeface());


        // Html.fromHtml renders the b tags as bold and br as a line break.
        subheader.setText(Html.fromHtml("To enable My Bitstamp, please go into your <b>Security</b> tab at bitstamp.net " +
                "and enable <b>Mobile access</b>. Scan the generated QR code.<br> (Recommended)"));
        subheader2.setText(Html.fromHtml( "Or set your API keys <b>manually</b>.<br> (Advanced)"));

        ImageButton scan_qr = dialogView.findViewById(R.id.dialog_setup_qrscan);
        ImageButton enter_api = dialogView.findViewById(R.id.dialog_setup_manual);

        scan_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scan_qr();
            }
        });

        enter_api.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter_manually();
            }
        });

        dialog.show();

    }

    /**
     * Used for the QR route. This class does no scanning itself and passes the loading views and
     * the dialog on to MainActivity.
     */
    public void scan_qr(){

        MainActivity.startQRScannerSetup(loading_balls, loading_text, dialog);

    }

    /**
     * The values are stored as given, with no check for empty strings. They are saved before the
     * login task starts, so they stay in DataStorage whether or not the task accepts them.
     */
    public void set_api_keys(String id, String api_key, String api_sec){

        DataStorage.ACCOUNT_ID = id;
        DataStorage.API_KEY = api_key;
        DataStorage.SECRET_KEY = api_sec;
        DataStorage.save();

        // The task checks the keys against the exchange and closes this dialog once they work.
        loading_balls.setVisibility(View.VISIBLE);
        loading_text.setVisibility(View.VISIBLE);
        new TaskGetLoginData(context, dialog).execute();

    }

    /**
     * Used for the manual route. The setup dialog is not dismissed here, so it stays open under
     * DialogManual.
     */
    public void enter_manually(){

        new DialogManual(context, this);

    }



}
