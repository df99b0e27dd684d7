/*
 * Holds one order book row as text; Gson stores lists of it through DataStorage.
 */
package com.rallania.mybitstamp.utils;

public class Order {

    public String price;
    public String amount;
    public String value;

    public Order(String price, String amount, String value) {
        this.price = price;
        this.amount = amount;
        this.value = value;
    }

}
