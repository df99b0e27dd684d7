// Stand-in for the barcode scanner library's ZBarConstants, which no registry here serves: the key
// under which the scanner activity returns the scanned text.
package com.dm.zbar.android.scanner;

public final class ZBarConstants {

    public static final String SCAN_RESULT = "SCAN_RESULT";

    private ZBarConstants() {
    }
}
