/*
 * Shows open orders in a dialog. Its RecyclerView and the dialog itself are handed to
 * TaskGetOpenOrders, which is started before the dialog is shown. The dismiss button or an outside
 * touch closes it.
 */
package com.rallania.mybitstamp;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.rallania.mybitstamp.tasks.TaskGetOpenOrders;

public class DialogOpenOrders {

    private Dialog dialog;
    private RecyclerView list_view;

    public DialogOpenOrders(Context context) {

        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount=1.0f;
        // Full dim is applied, but without the blur flag the other dialogs add.
        dialog.getWindow().setAttributes(layoutParams);


        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_openorders, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);


        list_view = layout.findViewById(R.id.dialog_openorders_listview);

        new TaskGetOpenOrders(context, dialog, list_view).execute();

        Button dismiss = layout.findViewById(R.id.dialog_openorders_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
