/*
 * Keeps the address book as one static list of name, surname and address records, stored as a JSON
 * array under the key "contact" in private preferences of the same name. load must run first: it
 * fills the list and records the context that addContact, deleteContact and deleteAllContacts
 * later pass to save, so each change is written back at once.
 */
package com.rallania.mybitstamp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Contact {

    public String name;
    public String surname;
    public String address;

    public static ArrayList<Contact> contacts;
    public static Context context;

    public static String IDENTIFIER = "contact";

    public Contact(String name, String surname, String address) {
        this.name = name;
        this.surname = surname;
        this.address = address;
    }

    public static void load(Context context) {
        SharedPreferences sp = context.getSharedPreferences(IDENTIFIER, 0);
        Gson gson = new Gson();
        // With nothing stored, the empty default makes Gson return null, which the check below
        // replaces with an empty list.
        Contact.contacts = gson.fromJson(sp.getString(IDENTIFIER, ""), new TypeToken<ArrayList<Contact>>() {
        }.getType());
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        Contact.context = context;
    }

    public static void save(Context context) {
        SharedPreferences sp = context.getSharedPreferences(IDENTIFIER, 0);
        SharedPreferences.Editor edit = sp.edit();
        Gson gson = new Gson();
        edit.putString(IDENTIFIER, gson.toJson(contacts));
        edit.commit();
    }

    public static void addContact(Contact contact) {
        if (contacts == null){
            contacts = new ArrayList<>();
        }
        if (contact != null){
            contacts.add(contact);
            save(context);
        }
    }

    public static void deleteContact(Contact contact){
        if (contact != null){
            // Contact has no equals override, so only that same instance is removed.
            contacts.remove(contact);
            save(context);
        }
    }

    public static void deleteAllContacts(){
        contacts = new ArrayList<>();
        save(context);
    }


}
