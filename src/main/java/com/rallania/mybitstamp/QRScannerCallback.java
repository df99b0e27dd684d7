/*
 * Declares the single method that receives the text of a scanned QR code.
 */
package com.rallania.mybitstamp;

public interface QRScannerCallback {
    void onCodeScanned(String data);
}
