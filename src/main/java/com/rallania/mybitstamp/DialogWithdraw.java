/*
 * Collects a withdrawal address and amount and passes them to TaskWithdraw. The address can come
 * from the constructor argument or from a QR scan. scan_qr records the address field in
 * DataStorage.QR_EDITTEXT and starts the scanner for a result. Submitting accepts any pair that is
 * not empty and turns a decimal comma in the amount into a dot. It then starts the task and closes
 * the dialog.
 */
package com.rallania.mybitstamp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rallania.mybitstamp.tasks.TaskWithdraw;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Fonts;
import com.dm.zbar.android.scanner.ZBarScannerActivity;

public class DialogWithdraw {

    private Dialog dialog;
    private View loading_view;
    private Context context;

    public DialogWithdraw(Context context, String withdraw_address) {

        this.context = context;

        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 1f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // With cancelable set, the back key also closes the dialog, as does a tap outside.
        dialog.setCancelable(true);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_withdrawal, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        TextView address = dialogView.findViewById(R.id.dialog_withdrawal_address_text);
        address.setTypeface(Fonts.getTypeface());

        TextView amount = dialogView.findViewById(R.id.dialog_withdrawal_amount_text);
        amount.setTypeface(Fonts.getTypeface());

        final EditText address_edittext = dialogView.findViewById(R.id.dialog_withdrawal_address_edittext);
        address_edittext.setTypeface(Fonts.getTypeface());

        final EditText amount_edittext = dialogView.findViewById(R.id.dialog_withdrawal_amount_edittext);
        amount_edittext.setTypeface(Fonts.getTypeface());

        ImageButton scan_qr = dialogView.findViewById(R.id.dialog_withdrawal_address_scan_button);

        scan_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scan_qr(address_edittext);
            }
        });

        // withdraw_address must not be null, since length() is called on it. An empty string
        // leaves the field blank for typing or scanning.
        if (withdraw_address.length() != 0){
            address_edittext.setText(withdraw_address);
        }

        Button submit = dialogView.findViewById(R.id.dialog_withdrawal_withdraw_button);

        submit.setTypeface(Fonts.getTypeface());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String address = address_edittext.getText().toString();
                // Turns a decimal comma into a dot. For example, "0,5" becomes "0.5".
                String amount = amount_edittext.getText().toString().replace(",", ".");

                // Only emptiness is checked. A value such as "abc" or a single space passes, and
                // the task gets it as is.
                if (amount.length() == 0 || address.length() == 0){
                    Toast.makeText(context, "Wrong amount or address.", Toast.LENGTH_SHORT).show();
                }
                else{

                    new TaskWithdraw(context, address, amount).execute();
                    // The dialog closes as soon as the task is started, before any result is
                    // known.
                    dialog.dismiss();

                }

            }
        });

        dialog.show();

    }

    public void scan_qr(EditText address_edittext){

        // The target field is kept in DataStorage because the scan result comes back later to
        // MainActivity, under request code MainActivity.SCAN.
        DataStorage.QR_EDITTEXT = address_edittext;
        MainActivity.activity.startActivityForResult(new Intent(MainActivity.activity, ZBarScannerActivity.class), MainActivity.SCAN);

    }

}
