package com.rallania.mybitstamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.rallania.mybitstamp.utils.DataStorage;

import org.junit.Test;

public class ExchangeTest extends AppTestBase {

    @Test
    public void setupWithTheRightKeysValidatesThem() throws Exception {
        setUp(SECRET);
        MainActivity activity = MainActivity.activity;
        assertTrue(DataStorage.VALIDATED);
        assertEquals("1000.00", DataStorage.AVAILABLE_USD);
        assertEquals("1TestDepositAddress2345678901", DataStorage.QR_STRING);
        settle();
        TextView last = activity.findViewById(R.id.fragment_overview_last_price_text);
        assertEquals(DataStorage.LAST_PRICE, last.getText().toString());
    }

    @Test
    public void aWrongSignatureIsRefusedAndSetupStaysOpen() throws Exception {
        Dialog setup = setUp("wrong-secret");
        assertTrue(setup.isShowing());
        assertEquals("invalid signature", toast());
        assertFalse(DataStorage.VALIDATED);
        assertFalse(visible(setup, R.id.dialog_setup_loadingballs));
    }
}
