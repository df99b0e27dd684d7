/*
 * Opens a dialog holding a RecyclerView and starts TaskGetUserTransactions with that list, so the
 * task fills the list, not this class. The dialog is shown as soon as the task has started. A
 * Dismiss button and a tap outside both close it.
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

import com.rallania.mybitstamp.tasks.TaskGetUserTransactions;

public class DialogUserTransactions {

    private Dialog dialog;
    private RecyclerView list_view;

    public DialogUserTransactions(Context context) {

        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 1f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_usertransaction, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        list_view = dialogView.findViewById(R.id.dialog_usertransaction_listview);

        // The list view exists by now, because setContentView has already attached the inflated
        // layout. That makes it safe to hand to the task before show.
        new TaskGetUserTransactions(context, list_view).execute();

        Button dismiss = dialogView.findViewById(R.id.dialog_usertransaction_dismiss);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

}
