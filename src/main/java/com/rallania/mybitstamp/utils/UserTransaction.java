/*
 * Holds one account transaction with amounts kept as text, typed by a Type whose label and color
 * resource id feed the display.
 */
package com.rallania.mybitstamp.utils;

import com.rallania.mybitstamp.R;

public class UserTransaction {


    public String datetime;
    public Type type;
    public String usd_amount, btc_amount, fee, order_id;

    public enum Type {
        DEPOSIT("Deposit", R.color.bitstamp_red), WITHDRAWAL("Withdrawal", R.color.bitstamp_green), TRADE("Trade", R.color.bitstamp_orange);

        /**
         * A separate field from Enum.name(): WITHDRAWAL.name holds "Withdrawal" while name()
         * returns "WITHDRAWAL".
         */
        public String name;
        public int color;

        Type(String name, int color) {
            this.name = name;
            this.color = color;
        }

        /**
         * Only 0 and 1 are matched; 2, or any other value such as -1, becomes TRADE.
         */
        public static Type intToType(int value) {
            return value == 0  ? DEPOSIT : (value == 1? WITHDRAWAL : TRADE);
        }
    }

    public UserTransaction(String datetime, Type type, String usd_amount, String btc_amount, String fee, String order_id) {
        this.datetime = datetime;
        this.type = type;
        this.usd_amount = usd_amount;
        this.btc_amount = btc_amount;
        this.fee = fee;
        this.order_id = order_id;
    }

}
