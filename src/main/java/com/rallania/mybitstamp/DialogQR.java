/*
 * Shows an untitled dialog with DataStorage.QR_STRING drawn as a QR image by QRUtils.setQRCode and
 * printed as text below it. The string is read once, when the dialog is built, so it must be set
 * before construction, and later changes do not reach a dialog already open.
 */
package com.rallania.mybitstamp;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Fonts;
import com.rallania.mybitstamp.utils.QRUtils;

public class DialogQR {

    private Dialog dialog;

    public DialogQR(Context context) {

        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 1f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_qr, null);
        // Android requires requestWindowFeature to be called before setContentView, which adds
        // content to the window. Calling it afterwards throws an AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        ImageView qr_code = dialogView.findViewById(R.id.dialog_qr_qr_image);
        TextView qr_text = dialogView.findViewById(R.id.dialog_qr_qr_text);

        qr_text.setTypeface(Fonts.getTypeface());

        QRUtils.setQRCode(DataStorage.QR_STRING, qr_code);
        qr_text.setText(DataStorage.QR_STRING);

        dialog.show();

    }

}
