/*
 * Collects an account id, API key and secret in a modal dialog and passes them to the DialogSetup
 * given to the constructor. Neither the back key nor an outside touch closes it, so the submit
 * button is the one way out shown here. Submit reads the three fields, calls set_api_keys, then
 * dismisses.
 */
package com.rallania.mybitstamp;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rallania.mybitstamp.utils.Fonts;

/**
 * Manual entry of account id, API key and secret instead of a QR scan. The values go straight to
 * setup.set_api_keys.
 */
public class DialogManual {

    private Dialog dialog;
    private Context context;
    private View loading_view;


    /**
     * setup is final because the submit listener, an anonymous class, captures it.
     */
    public DialogManual(Context context, final DialogSetup setup) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount=1.0f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        // With cancelable set to false, the back key does not close the dialog either, on top of
        // outside touches being ignored.
        dialog.setCancelable(false);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_manual, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        TextView text1 = layout.findViewById(R.id.dialog_manual_text1);
        text1.setTypeface(Fonts.getTypeface());

        TextView text2 = layout.findViewById(R.id.dialog_manual_text2);
        text2.setTypeface(Fonts.getTypeface());

        TextView text3 = layout.findViewById(R.id.dialog_manual_text3);
        text3.setTypeface(Fonts.getTypeface());

        Button submit = layout.findViewById(R.id.dialog_manual_submit_button);
        submit.setTypeface(Fonts.getTypeface());


        final EditText account_id = layout.findViewById(R.id.dialog_manual_accountid_edittext);
        account_id.setTypeface(Fonts.getTypeface());

        final EditText api_key = layout.findViewById(R.id.dialog_manual_apikey_edittext);
        api_key.setTypeface(Fonts.getTypeface());


        final EditText secret_key = layout.findViewById(R.id.dialog_manual_secretkey_edittext);
        secret_key.setTypeface(Fonts.getTypeface());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are passed as typed, with no trimming or empty check, so blank fields
                // arrive as empty strings. set_api_keys runs before dismiss, so if it throws, the
                // dialog stays up.
                String id = account_id.getText().toString();
                String api = api_key.getText().toString();
                String secret = secret_key.getText().toString();
                setup.set_api_keys(id, api, secret);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
