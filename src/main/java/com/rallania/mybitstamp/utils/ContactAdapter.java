package com.rallania.mybitstamp.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallania.mybitstamp.AddressbookFragment;
import com.rallania.mybitstamp.DialogWithdraw;
import com.rallania.mybitstamp.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter with one row per contact: name, surname, address, its QR code, and delete
 * and send buttons.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private ArrayList<Contact> contacts;
    private Context context;

    public ContactAdapter(Context context, ArrayList<Contact> contacts) {
        super();
        // The list is kept by reference, not copied, so the row count follows whatever list this
        // is.
        this.contacts = contacts;
        this.context = context;
    }

    // Define the view holder to cache any expensive view operations for an item

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Lookup view for data population

        public TextView name;
        public TextView surname;
        public TextView address;
        public ImageView qrcode;
        public Button delete;
        public Button send;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById (R.id.item_contact_name);
            // Fonts.getTypeface returns null until Fonts.load has run with a context, which leaves
            // the default font.
            name.setTypeface(Fonts.getTypeface());
            surname = itemView.findViewById (R.id.item_contact_surname);
            surname.setTypeface(Fonts.getTypeface());
            address = itemView.findViewById (R.id.item_contact_address);
            address.setTypeface(Fonts.getTypeface());
            qrcode = itemView.findViewById (R.id.item_contact_qrcode);
            delete = itemView.findViewById (R.id.item_contact_delete);
            send = itemView.findViewById (R.id.item_contact_send);
        }
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public ContactAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact, viewGroup, false);

        // Return a new holder instance
        return new ContactAdapter.ViewHolder(contactView);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final ContactAdapter.ViewHolder viewHolder, int position) {
        // Get the data model based on position
        final Contact contact = contacts.get(position);

        // Set item views based on the data model
        viewHolder.name.setText(contact.name);
        viewHolder.surname.setText(contact.surname);
        viewHolder.address.setText(contact.address);

        // The QR bitmap is rebuilt on every bind, including rows reused for another contact.
        QRUtils.setQRCode(contact.address,viewHolder.qrcode);

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener holds the contact itself, not the position, so the right entry is
                // removed even after rows shift. The shared list is saved, then the address book
                // list is redrawn.
                Contact.deleteContact(contact);
                AddressbookFragment.list_view.getAdapter().notifyDataSetChanged();
            }
        });

        viewHolder.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes this contact's address to the withdraw dialog.
                new DialogWithdraw(context, contact.address);

            }
        });


    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        // Follows the size of the list given to the constructor.
        return contacts.size();
    }
}
