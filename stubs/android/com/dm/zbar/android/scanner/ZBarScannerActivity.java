// Stand-in for the barcode scanner library's ZBarScannerActivity, which no registry here serves:
// the camera scanner is a device and is not rebuilt, so the user types or pastes the code's text
// instead. OK returns it under ZBarConstants.SCAN_RESULT; Back leaves RESULT_CANCELED.
package com.dm.zbar.android.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ZBarScannerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText text = new EditText(this);
        text.setHint("Code text");
        layout.addView(text);

        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra(ZBarConstants.SCAN_RESULT, text.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        layout.addView(ok);

        setContentView(layout);
    }
}
