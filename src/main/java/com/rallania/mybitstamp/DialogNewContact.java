/*
 * Lets the user enter a name, surname and bitcoin address and adds them as a Contact. Save copies
 * the three fields into instance fields, then validate checks them and calls saveContact.
 * saveContact adds the contact, refreshes the adapter of AddressbookFragment.list_view and
 * dismisses the dialog. The scan button instead hands the address field to DataStorage.QR_EDITTEXT
 * before starting the QR scanner through MainActivity.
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

import com.rallania.mybitstamp.tasks.Messages;
import com.rallania.mybitstamp.utils.Contact;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Fonts;

public class DialogNewContact {

    private Dialog dialog;
    /**
     * Filled from the edit texts on each save tap. validate reads them, so they must be set before
     * it runs.
     */
    private String name, surname, address;

    public DialogNewContact(Context context) {

        dialog = new Dialog(context);
        // Unlike the login and manual dialogs, this one closes on an outside touch, and nothing is
        // saved when it does.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount=1.0f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_newcontact, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        TextView header = layout.findViewById(R.id.dialog_newcontact_header);
        header.setTypeface(Fonts.getTypeface());

        TextView txt_name = layout.findViewById(R.id.dialog_newcontact_name);
        txt_name.setTypeface(Fonts.getTypeface());
        TextView txt_surname = layout.findViewById(R.id.dialog_newcontact_surname);
        txt_surname.setTypeface(Fonts.getTypeface());
        TextView txt_address = layout.findViewById(R.id.dialog_newcontact_bitcoinaddress);
        txt_address.setTypeface(Fonts.getTypeface());

        final EditText nameedittext = layout.findViewById(R.id.dialog_newcontact_name_edittext);
        final EditText surnameedittext = layout.findViewById(R.id.dialog_newcontact_surname_edittext);
        final EditText bitcoinaddress = layout.findViewById(R.id.dialog_newcontact_bitcoinaddress_edittext);

        Button save = layout.findViewById(R.id.dialog_newcontact_save_button);
        save.setTypeface(Fonts.getTypeface());
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = nameedittext.getText().toString();
                surname = surnameedittext.getText().toString();
                address = bitcoinaddress.getText().toString();
                validate();
            }
        });

        Button scan = layout.findViewById(R.id.dialog_newcontact_scan_qr);

        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The EditText itself is stored, not its text, so whatever later reads QR_EDITTEXT
                // works on this dialog's address field.
                DataStorage.QR_EDITTEXT = bitcoinaddress;
                MainActivity.startQRScanner();
            }
        });

        // A null list shows no message; only a list that exists but is empty triggers NO_CONTACTS.
        if(Contact.contacts != null && Contact.contacts.size() == 0) {
            Messages.make(Messages.NO_CONTACTS);
        }

        dialog.show();
    }


    public void saveContact(Contact c) {
        Contact.addContact(c);
        // AddressbookFragment.list_view is a static field read here, so that list must already
        // exist when a contact is saved.
        AddressbookFragment.list_view.getAdapter().notifyDataSetChanged();
        dialog.dismiss();
    }



    /**
     * All three fields must pass. Otherwise WRONG_STRING_INPUT is shown and the dialog stays open
     * with its input kept.
     */
    public void validate() {
        if(validateString(name) && validateString(surname) && validateString(address)) {
            saveContact(new Contact(name, surname, address));
        } else {
            Messages.make(Messages.WRONG_STRING_INPUT);
        }
    }

    /**
     * Only null and the empty string fail. No trimming is done, so a value of a single space
     * passes.
     */
    public boolean validateString(String string) {
        if(string != null && !string.equals("") && !string.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }



}
