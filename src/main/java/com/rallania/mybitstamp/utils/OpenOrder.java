/*
 * Holds one open order as shown by OpenOrderAdapter, whose Type carries the color resource id used
 * for its label.
 */
package com.rallania.mybitstamp.utils;

import com.rallania.mybitstamp.R;

public class OpenOrder {
    public String id;
    public String datetime;
    public Type type;
    public String price;
    public String amount;

    public enum Type {

        BUY(R.color.bitstamp_green), SELL(R.color.bitstamp_red);

        public int color;

        Type(int color) {
            this.color = color;
        }

        /**
         * Maps "0" to BUY, "1" to SELL and any other text to null; a null argument throws.
         */
        public static Type stringToType(String str) {
            return str.equals("0")? BUY : (str.equals("1")? SELL : null);
        }
    }

    public OpenOrder(String id, String datetime, Type type, String price, String amount) {
        this.id = id;
        this.datetime = datetime;
        this.type = type;
        this.price = price;
        this.amount = amount;
    }

};
