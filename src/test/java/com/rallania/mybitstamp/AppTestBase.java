package com.rallania.mybitstamp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.ExchangeStandIn;

/**
 * Starts the exchange stand-in for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String ID = "123456", KEY = "test-key", SECRET = "test-secret";

    ExchangeStandIn exchange;

    @Before
    public void startExchange() {
        exchange = new ExchangeStandIn(ID, KEY, SECRET, "1000", "2", "1TestDepositAddress2345678901", "0.5").start(0);
        System.setProperty("bitstamp.url", exchange.apiUrl());
        System.setProperty("bpi.url", exchange.bpiUrl());
    }

    @After
    public void stopExchange() {
        exchange.stop();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the main looper, animations included, until the condition holds, while background
     * tasks talk to the exchange.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out; last toast: " + toast());
    }

    /** Lets animations such as the text refresh run to their end. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Starts the app and sets it up through the manual setup with the given secret; answers the
     * setup dialog once the exchange has answered.
     */
    static Dialog setUp(String secret) throws Exception {
        start();
        final Dialog setup = dialog();
        setup.findViewById(R.id.dialog_setup_manual).performClick();
        Dialog manual = dialog();
        type(manual, R.id.dialog_manual_accountid_edittext, ID);
        type(manual, R.id.dialog_manual_apikey_edittext, KEY);
        type(manual, R.id.dialog_manual_secretkey_edittext, secret);
        click(manual, R.id.dialog_manual_submit_button);
        waitFor(() -> !setup.isShowing() || toast() != null);
        return setup;
    }

    static boolean visible(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
