/*
 * Encodes a string as a QR code bitmap and sets it on the given image view.
 */
package com.rallania.mybitstamp.utils;

import android.widget.ImageView;

import net.glxn.qrgen.android.QRCode;

public class QRUtils {

    public static void setQRCode(final String string, final ImageView image) {
        image.setImageBitmap(QRCode.from(string).bitmap());
    }

}
