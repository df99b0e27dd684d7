package com.rallania.mybitstamp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rallania.mybitstamp.utils.Contact;
import com.rallania.mybitstamp.utils.ContactAdapter;
import com.rallania.mybitstamp.utils.Fonts;

/**
 * The address book: every contact with its address' QR code, delete and send buttons, and a
 * button that adds a contact.
 */
public class AddressbookFragment extends Fragment {

    /**
     * The contact dialogs refresh the list through this view.
     */
    public static RecyclerView list_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.fragment_addressbook, container, false);

        list_view = containerView.findViewById(R.id.fragment_addressbook_listview);
        list_view.setAdapter(new ContactAdapter(getActivity(), Contact.contacts));

        Button add = containerView.findViewById(R.id.fragment_addressbook_add_button);
        add.setTypeface(Fonts.getTypeface());
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogNewContact(getActivity());
            }
        });

        MainActivity.setToolbarName("Address book");
        return containerView;
    }
}
