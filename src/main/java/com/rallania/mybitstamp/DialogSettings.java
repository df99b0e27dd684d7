/*
 * Builds a settings dialog with two actions: changing the PIN and wiping stored data. Changing the
 * PIN is a chain of two prompts. change_pin checks the current PIN against DataStorage.PIN_NUMBER,
 * and on a match enter_new_pin takes a new PIN of at least four characters and saves DataStorage.
 * Deleting data asks for confirmation first. It then clears contacts and DataStorage and recreates
 * the activity held in the static MainActivity.activity. The context is kept in a field because
 * these prompts and toasts are built after the constructor has returned.
 */
package com.rallania.mybitstamp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rallania.mybitstamp.utils.Contact;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Fonts;

public class DialogSettings {

    private Dialog dialog;
    private Context context;

    public DialogSettings(Context context) {

        this.context = context;

        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // A dimAmount of 1 darkens the content behind the dialog fully, not partly.
        layoutParams.dimAmount = 1f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_settings, null);
        // Must come before setContentView, or Android throws an AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        TextView header = dialogView.findViewById(R.id.dialog_settings_header);
        header.setTypeface(Fonts.getTypeface());

        TextView text1 = dialogView.findViewById(R.id.dialog_settings_text1);
        text1.setTypeface(Fonts.getTypeface());

        TextView text2 = dialogView.findViewById(R.id.dialog_settings_text2);
        text2.setTypeface(Fonts.getTypeface());

        Button change_pin = dialogView.findViewById(R.id.dialog_settings_changepin_button);
        Button delete_data = dialogView.findViewById(R.id.dialog_settings_deleteall_button);

        change_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change_pin();
            }
        });

        delete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete_all_data();
            }
        });

        dialog.show();

    }

    /**
     * Nothing is removed until Submit is pressed. Cancel, or closing the alert another way, leaves
     * every piece of data in place.
     */
    private void delete_all_data(){

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Delete all data");
        alert.setMessage("All data will be lost (account credentials, saved contacts,... ). Confirm your selection:");

        alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Contacts are cleared first, then DataStorage with the context. Last,
                // Activity.recreate destroys and rebuilds the main activity, so screens built from
                // the old data are made again.
                Contact.deleteAllContacts();
                DataStorage.deleteAllData(context);
                MainActivity.activity.recreate();

            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();

    }

    /**
     * First step of the PIN change: the new-PIN prompt opens only after this check passes.
     */
    private void change_pin(){

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Change the PIN");
        alert.setMessage("Enter your PIN:");

        final EditText input = new EditText(context);
        input.setGravity(Gravity.CENTER);
        // TYPE_CLASS_TEXT lets the PIN hold letters as well as digits. The password variation
        // masks what is typed.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        alert.setView(input);

        alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();

                // An exact, case-sensitive String.equals on the stored PIN. For example, a stored
                // "1234" is matched by "1234" but not by " 1234".
                if (DataStorage.PIN_NUMBER.equals(value)){
                    // This prompt is dismissed before the next one opens, so the two never show at
                    // once.
                    dialog.dismiss();
                    enter_new_pin();
                }
                else {
                    // On a wrong PIN the chain ends here. The user has to press the change-PIN
                    // button again to retry.
                    Toast.makeText(context, "Wrong PIN!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();

    }


    /**
     * Second step, reached only from change_pin after a correct PIN.
     */
    private void enter_new_pin(){

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Set up the PIN number");
        alert.setMessage("Enter your desired PIN number. Minimum length should be 4 characters:");

        final EditText input = new EditText(context);
        input.setGravity(Gravity.CENTER);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        alert.setView(input);

        alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();

                // Length is the only rule, counted in chars. For example, "abc" is rejected and
                // "ab12" is accepted.
                if (value.length() >= 4){

                    // The static field is set before save is called, so save sees the new PIN.
                    DataStorage.PIN_NUMBER = value;
                    DataStorage.save();

                    Toast.makeText(context, "PIN changed successfully", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();

                }
                else{
                    // The stored PIN is left as it was. The new PIN is neither set nor saved.
                    Toast.makeText(context, "PIN number is too short", Toast.LENGTH_SHORT).show();
                }

            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();

    }



}
