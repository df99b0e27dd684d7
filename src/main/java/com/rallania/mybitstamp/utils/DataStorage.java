/*
 * Holds the app's market figures, order book, balances, transactions, API credentials and PIN as
 * static fields, mirrored in the private preferences file "data_storage". initialize must run
 * first, since every other method reads the stored context; it then calls load, which copies each
 * stored key into the fields. save writes the fields back in one commit, while VALIDATED is
 * written only by saveValidated. Lists are kept as Gson JSON strings.
 */
package com.rallania.mybitstamp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class DataStorage {

    private static Context context;

    public static EditText QR_EDITTEXT;

    public static ArrayList<Order> BID_ORDERS = new ArrayList<>();
    public static ArrayList<Order> ASK_ORDERS = new ArrayList<>();
    public static String LAST_PRICE, LOW_PRICE, HIGH_PRICE, VOLUME;

    public static boolean IS_SETUP_ACTIVE = false;

    public static void initialize(Context context) {
        DataStorage.context = context;
        load();
    }

    /**
     * These three getters read preferences directly, so they reflect the last commit rather than
     * the static fields, and return an empty string when the key is absent.
     */
    public static String getAPIKey() {
        SharedPreferences sp = context.getSharedPreferences("data_storage", 0);
        return sp.getString("API_KEY", "");
    }

    public static String getUserID() {
        SharedPreferences sp = context.getSharedPreferences("data_storage", 0);
        return sp.getString("ACCOUNT_ID", "");
    }

    public static String getSecretKey() {
        SharedPreferences sp = context.getSharedPreferences("data_storage", 0);
        return sp.getString("SECRET_KEY", "");
    }

    public static void load() {
        SharedPreferences sp = context.getSharedPreferences("data_storage", 0);
        // These defaults apply only when a key has never been saved.
        LAST_PRICE = sp.getString("LAST_PRICE", "253.55$");
        LOW_PRICE = sp.getString("LOW_PRICE", "251.33$");
        HIGH_PRICE = sp.getString("HIGH_PRICE", "254.14$");
        VOLUME = sp.getString("VOLUME", "3325.25BTC");

        Gson gson = new Gson();
        // With no stored value Gson parses the empty default to null, so these lists, and
        // TRANSACTIONS below, hold null rather than an empty list after a first load.
        BID_ORDERS = gson.fromJson(sp.getString("BID_ORDERS", ""), new TypeToken<ArrayList<Order>>() {
        }.getType());
        ASK_ORDERS = gson.fromJson(sp.getString("ASK_ORDERS", ""), new TypeToken<ArrayList<Order>>() {
        }.getType());
        // Falls back to the four-character text "null", not a null reference.
        QR_STRING = sp.getString("QR_STRING", "null");
        AVAILABLE_BTC = sp.getString("AVAILABLE_BTC", "0.00");
        AVAILABLE_USD = sp.getString("AVAILABLE_USD", "0.000");
        INCOMING_BTC = sp.getString("INCOMING_BTC", "(0 BTC incoming)");

        TRANSACTIONS = gson.fromJson(sp.getString("TRANSACTIONS", ""), new TypeToken<ArrayList<UserTransaction>>() {
        }.getType());

        API_KEY = sp.getString("API_KEY","");
        SECRET_KEY = sp.getString("SECRET_KEY","");
        ACCOUNT_ID = sp.getString("ACCOUNT_ID","");
        LATEST_QR_SCAN = sp.getString("LATEST_QR_SCAN","");

        VALIDATED = sp.getBoolean("VALIDATED",false);
        PIN_NUMBER = sp.getString("PIN_NUMBER", "");

    }

    /**
     * All puts go into one editor and reach storage only at commit, so an exception thrown before
     * it is caught here and leaves the stored values unchanged.
     */
    public static void save() {
        SharedPreferences sp = context.getSharedPreferences("data_storage", 0);
        SharedPreferences.Editor edit = sp.edit();
        try {
            edit.putString("LAST_PRICE", LAST_PRICE);
            edit.putString("LOW_PRICE", LOW_PRICE);
            edit.putString("HIGH_PRICE", HIGH_PRICE);
            edit.putString("VOLUME", VOLUME);
            Gson gson = new Gson();
            edit.putString("ASK_ORDERS", gson.toJson(ASK_ORDERS));
            edit.putString("BID_ORDERS", gson.toJson(BID_ORDERS));
            edit.putString("QR_STRING", QR_STRING);
            edit.putString("AVAILABLE_BTC", AVAILABLE_BTC);
            edit.putString("AVAILABLE_USD", AVAILABLE_USD);
            edit.putString("INCOMING_BTC", INCOMING_BTC);

            edit.putString("TRANSACTIONS",gson.toJson(TRANSACTIONS));

            edit.putString("API_KEY",API_KEY);
            edit.putString("SECRET_KEY",SECRET_KEY);
            edit.putString("ACCOUNT_ID",ACCOUNT_ID);
            edit.putString("LATEST_QR_SCAN",LATEST_QR_SCAN);

            edit.putString("PIN_NUMBER",PIN_NUMBER);

            // commit writes synchronously on the calling thread and returns whether it succeeded;
            // that result is ignored here.
            edit.commit();

        } catch (Exception e) {
        }
    }

    public static void saveValidated(){
        SharedPreferences sp = context.getSharedPreferences("data_storage", 0);
        SharedPreferences.Editor edit = sp.edit();

        // Kept apart from save, which never writes VALIDATED.
        edit.putBoolean("VALIDATED",VALIDATED);
        edit.commit();

    }

    public static String PIN_NUMBER;

    public static boolean VALIDATED = false;

    public static String AVAILABLE_BTC, AVAILABLE_USD, INCOMING_BTC;

    public static ArrayList<UserTransaction> TRANSACTIONS = new ArrayList<>();

    public static String API_KEY;
    public static String SECRET_KEY;
    public static String ACCOUNT_ID;

    public static String QR_STRING;
    public static String LATEST_QR_SCAN;


    /**
     * Clears every key in the file but leaves the static fields holding their loaded values until
     * the next load.
     */
    public static void deleteAllData(Context context){
        SharedPreferences sp = context.getSharedPreferences("data_storage", 0);
        SharedPreferences.Editor edit = sp.edit();

        edit.clear();
        edit.commit();
    }

}
