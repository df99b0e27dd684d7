/*
 * Records one user action kind, chosen from the four values of Type.
 */
package com.rallania.mybitstamp.utils;

import android.content.Context;

public class History {

    public Type type;

    /**
     * Actions recorded: placing or cancelling an order, withdrawing, and logging in.
     */
    public enum Type {
        MAKE_ORDER, MAKE_WITHDRAW, MAKE_LOGIN, MAKE_CANCEL_ORDER
    }

    public History(Type type) {
        this.type = type;
    }

    public static void make(History.Type type) {

    }

    public static void save(Context context) {

    }

    public static void load(Context context) {

    }


}
