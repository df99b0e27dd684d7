/*
 * Turns a notice code into a short toast on the main activity; NO_CONTACTS gives the empty address
 * book text and any other value gives the fill-in-every-field text.
 */
package com.rallania.mybitstamp.tasks;

import android.widget.Toast;

import com.rallania.mybitstamp.MainActivity;

/**
 * Short notices shown as toasts on the main activity.
 */
public class Messages {

    public static final int NO_CONTACTS = 0;
    public static final int WRONG_STRING_INPUT = 1;

    public static void make(int message) {
        String text = message == NO_CONTACTS ? "Your address book is empty: add your first contact."
                : "Please fill in every field.";
        Toast.makeText(MainActivity.activity, text, Toast.LENGTH_SHORT).show();
    }
}
