package com.rallania.mybitstamp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dm.zbar.android.scanner.ZBarScannerActivity;

/**
 * Keeps the QRScannerCallback passed to start and launches the scanner activity from MainActivity.
 */
public class QRScanner extends Activity {

    QRScannerCallback callback;

    public QRScanner(){

    }

    public void start(QRScannerCallback callback) {
        this.callback = callback;
        MainActivity.activity.startActivity(new Intent(MainActivity.activity, ZBarScannerActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
