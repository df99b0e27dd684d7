/*
 * Drives the whole app against the exchange started by AppTestBase: setup with right and wrong
 * keys, the PIN prompt, the Home ticker and chart, the account figures after a withdrawal, and
 * trading with open orders. Each test first sets the app up, then acts through views and dialogs,
 * and waits on the main looper until the background tasks have answered. Where possible, expected
 * values are read from the exchange directly, so the tests check what the app does with an answer
 * rather than fixed prices.
 */
package com.rallania.mybitstamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.UserTransaction;

import org.junit.Test;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExchangeTest extends AppTestBase {

    /**
     * Reads a URL straight from the exchange, outside the app, to get values to compare with.
     */
    private JsonObject fetch(String url) throws Exception {
        return JsonParser.parseReader(new InputStreamReader(new URL(url).openStream())).getAsJsonObject();
    }

    private static String text(int id) {
        return ((TextView) MainActivity.activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the task has set the adapter; RecyclerView creates row views only during layout,
     * so the explicit 480 by 800 layout is what lets findViewHolderForAdapterPosition return rows.
     */
    private static RecyclerView list(Dialog dialog, int id) throws Exception {
        final RecyclerView list = dialog.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void setupWithTheRightKeysValidatesThem() throws Exception {
        // With the right secret the login task succeeds, so the setup dialog closes and the
        // deposit address and balance land in DataStorage; the exchange reports the 1000 USD
        // balance with two decimals.
        assertFalse(setUp(SECRET).isShowing());
        assertTrue(DataStorage.VALIDATED);
        assertEquals("1TestDepositAddress2345678901", DataStorage.QR_STRING);
        assertEquals("1000.00", DataStorage.AVAILABLE_USD);
    }

    @Test
    public void aWrongSignatureIsRefusedAndSetupStaysOpen() throws Exception {
        // The wrong secret changes the HMAC and the exchange answers with an error. Networking
        // turns that into an IOException whose text is toasted, and the login task's failure path
        // hides the loading views while leaving the keys unvalidated.
        Dialog setup = setUp("wrong-secret");
        assertTrue(setup.isShowing());
        assertEquals("invalid signature", toast());
        assertFalse(DataStorage.VALIDATED);
        assertFalse(visible(setup, R.id.dialog_setup_loadingballs));
    }

    @Test
    public void thePinOpensTheAppOnlyWhenRight() throws Exception {
        setUp(SECRET);
        DataStorage.PIN_NUMBER = "2468";
        DataStorage.save();
        // A second start finds the keys validated and shows the PIN dialog instead of setup.
        start();
        final Dialog login = dialog();
        type(login, R.id.dialog_login_password_edittext, "1357");
        click(login, R.id.dialog_login_login_button);
        assertEquals("Wrong PIN number!", toast());
        assertTrue(login.isShowing());

        type(login, R.id.dialog_login_password_edittext, "2468");
        click(login, R.id.dialog_login_login_button);
        waitFor(() -> !login.isShowing());
        assertFalse(MainActivity.LOGIN_OPEN);
    }

    @Test
    public void homeShowsTheTickerAndTheChosenRangeOfTheIndex() throws Exception {
        setUp(SECRET);
        // Built the way TaskGetTicker.store builds it: the raw last price plus "$".
        final String last = fetch(exchange.apiUrl() + "ticker/").get("last").getAsString() + "$";
        waitFor(() -> text(R.id.fragment_overview_last_price_text).equals(last));
        assertEquals(DataStorage.VOLUME, text(R.id.fragment_overview_volume_text));

        final LineChart chart = MainActivity.activity.findViewById(R.id.fragment_overview_graph);
        MainActivity.activity.findViewById(R.id.fragment_overview_7_button).performClick();
        // The 7-day button asks for today minus 7 through today, so 8 closes are expected.
        waitFor(() -> chart.getData() != null && chart.getData().getDataSets().get(0).getEntries().size() == 8);
        LocalDate today = LocalDate.now();
        JsonObject closes = fetch(exchange.bpiUrl() + "historical/close.json?start=" + today.minusDays(7) + "&end=" + today).getAsJsonObject("bpi");
        List<Float> expected = new ArrayList<>();
        for (Map.Entry<String, JsonElement> close : closes.entrySet()) {
            expected.add(close.getValue().getAsFloat());
        }
        List<Float> shown = new ArrayList<>();
        for (Entry entry : chart.getData().getDataSets().get(0).getEntries()) {
            shown.add(entry.getVal());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void accountShowsBalancesAndTransactionsAndAWithdrawalIsMade() throws Exception {
        setUp(SECRET);
        new DialogWithdraw(MainActivity.activity, "");
        Dialog withdraw = dialog();
        type(withdraw, R.id.dialog_withdrawal_address_edittext, "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        click(withdraw, R.id.dialog_withdrawal_withdraw_button);
        // With no amount entered, the dialog refuses and stays open.
        assertEquals("Wrong amount or address.", toast());
        assertTrue(withdraw.isShowing());
        // A comma as the decimal mark is accepted.
        type(withdraw, R.id.dialog_withdrawal_amount_edittext, "0,5");
        click(withdraw, R.id.dialog_withdrawal_withdraw_button);
        waitFor(() -> toast().startsWith("Withdrawal"));

        // commitNow builds the fragment's views at once, so findViewById below finds them.
        MainActivity.activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, AccountFragment.newInstance()).commitNow();
        waitFor(() -> text(R.id.fragment_account_incommingbtc_value).equals("(0.5 BTC incoming)"));
        assertEquals("$1000.00", text(R.id.fragment_account_availableusd_value));
        // 2 BTC at the start minus the 0.5 withdrawn leaves 1.5, shown with eight decimals.
        assertEquals("1.50000000 BTC", text(R.id.fragment_account_availablebtc_value));

        MainActivity.activity.findViewById(R.id.fragment_account_mytransactions).performClick();
        RecyclerView transactions = list(dialog(), R.id.dialog_usertransaction_listview);
        assertEquals(3, transactions.getAdapter().getItemCount());
        // The withdrawal is the first of the three rows.
        assertEquals(UserTransaction.Type.WITHDRAWAL, DataStorage.TRANSACTIONS.get(0).type);
        TextView type = transactions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_usertransaction_ordertype_value);
        assertEquals("Withdrawal", type.getText().toString());
    }

    @Test
    public void aBuyShowsAmongOpenOrdersAndIsCancelledWhileASellBeyondTheBalanceIsRefused() throws Exception {
        setUp(SECRET);
        MainActivity.activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, TradeFragment.newInstance()).commitNow();
        EditText amount = MainActivity.activity.findViewById(R.id.fragment_trade_btcamount_edittext);
        EditText price = MainActivity.activity.findViewById(R.id.fragment_trade_usdprice_edittext);
        amount.setText("1");
        price.setText("100");
        MainActivity.activity.findViewById(R.id.fragment_trade_submit_button).performClick();
        waitFor(() -> toast().matches("BUY order \\d+ placed: 1.00000000 BTC at 100.00\\$"));
        String placed = toast();

        ((Switch) MainActivity.activity.findViewById(R.id.fragment_trade_switch)).setChecked(true);
        // With the switch checked the next order is a sell; 5 BTC exceeds the 2 held, so the
        // exchange's error text is toasted.
        amount.setText("5");
        MainActivity.activity.findViewById(R.id.fragment_trade_submit_button).performClick();
        waitFor(() -> toast().startsWith("not enough BTC"));

        MainActivity.activity.findViewById(R.id.fragment_trade_open_order_button).performClick();
        RecyclerView orders = list(dialog(), R.id.dialog_openorders_listview);
        // Only the buy is open, since the sell was refused.
        assertEquals(1, orders.getAdapter().getItemCount());
        View row = orders.findViewHolderForAdapterPosition(0).itemView;
        final String id = ((TextView) row.findViewById(R.id.layout_openorder_orderid)).getText().toString();
        // The row's ID matches the one in the placement toast.
        assertTrue(placed.startsWith("BUY order " + id + " "));
        row.findViewById(R.id.layout_openorder_cancel_button).performClick();
        waitFor(() -> toast().equals("Order " + id + " cancelled"));

        MainActivity.activity.findViewById(R.id.fragment_trade_open_order_button).performClick();
        // Reopening the dialog fetches again and finds no orders after the cancel.
        assertEquals(0, list(dialog(), R.id.dialog_openorders_listview).getAdapter().getItemCount());
    }
}
