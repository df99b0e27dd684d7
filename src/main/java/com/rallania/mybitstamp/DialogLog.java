/*
 * Shows a PIN prompt that cannot be closed by the back key or an outside touch. On a matching PIN
 * it starts TaskGetLoginData with the dialog. MainActivity.LOGIN_OPEN is set to true once the
 * dialog is shown and reset to false by the dismiss listener, so it tracks whether this prompt is
 * on screen.
 */
package com.rallania.mybitstamp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rallania.mybitstamp.tasks.TaskGetLoginData;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Fonts;
import com.rallania.mybitstamp.utils.Networking;

public class DialogLog {
    private Dialog dialog;
    private View loading_view;
    private Context context;


    public DialogLog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Full dim plus the blur flag hide the screen behind the prompt.
        layoutParams.dimAmount=1.0f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // feature is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        loading_view = layout.findViewById(R.id.dialog_login_loadingimage);

        TextView text = layout.findViewById(R.id.dialog_login_text);
        text.setTypeface(Fonts.getTypeface());

        TextView subtext = layout.findViewById(R.id.dialog_login_subtext);
        subtext.setTypeface(Fonts.getTypeface());

        final EditText password = layout.findViewById(R.id.dialog_login_password_edittext);

        Button login = layout.findViewById(R.id.dialog_login_login_button);
        login.setTypeface(Fonts.getTypeface());

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate(password.getText().toString());
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MainActivity.LOGIN_OPEN = false;
            }
        });
        dialog.show();
        // The flag is set after show, so it becomes true only once the dialog is up. The dismiss
        // listener, registered earlier, clears it again.
        MainActivity.LOGIN_OPEN = true;
    }

    /**
     * First flips the soft keyboard with toggleSoftInput. Then it compares the entered text with
     * DataStorage.PIN_NUMBER using equals, so the PIN must match exactly, spaces included. The
     * network check only shows a toast and the comparison runs either way: with no connection and
     * the right PIN, both the toast and the loading view appear.
     */
    public void validate(String entered_pin) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);

        if(!Networking.haveInternet(context)) {
            Toast.makeText(context, "Enable WIFI or 3G to login", Toast.LENGTH_SHORT).show();
        }

        if(entered_pin.equals(DataStorage.PIN_NUMBER)) {
            loading_view.setVisibility(View.VISIBLE);
            new TaskGetLoginData(context, dialog).execute();
        } else {
            Toast.makeText(context, "Wrong PIN number!", Toast.LENGTH_SHORT).show();
        }


    }
}
