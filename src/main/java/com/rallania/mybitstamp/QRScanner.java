package com.rallania.mybitstamp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Keeps the QRScannerCallback passed to start and launches an activity from MainActivity.
 */
public class QRScanner extends Activity {

    QRScannerCallback callback;

    public QRScanner(){

    }

    public void start(QRScannerCallback callback) {
        this.callback = callback;
        MainActivity.activity.startActivity(getIntent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
