/*
 * Drives MainActivity under Robolectric through first run, drawer navigation, barcode scans,
 * setup, the address book and settings, then checks which fragment or dialog is showing and what
 * DataStorage and Contact hold. The static state in DataStorage, Contact and MainActivity outlives
 * each start() within a test, so a second start() plays the part of a later app run. The helpers
 * below run the main looper after each action, so posted fragment changes, dialogs and toasts
 * exist before the asserts. A scan() must come after the click that launched the scanner, because
 * it answers the pending request.
 */
package com.rallania.mybitstamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;

import com.dm.zbar.android.scanner.ZBarConstants;
import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.rallania.mybitstamp.utils.Contact;
import com.rallania.mybitstamp.utils.DataStorage;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTestBase {

    /**
     * Gives whichever fragment now fills R.id.content_frame, or null if none does.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Tests every row, so two rows with the same label would both be clicked. The clicks pass a
     * null view and use the position as the id, which is enough for the drawer's item listener.
     */
    private static void menu(MainActivity activity, String label) {
        ListView menu = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItemAtPosition(i).equals(label)) {
                menu.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers a scan started by the activity with the given text. */
    private static void scan(MainActivity activity, int requestCode, String text) {
        // Takes the next request started for a result and asserts that it went to the scanner with
        // the expected code. Here 100 marks scans for address fields and 101 marks the setup scan.
        // It then returns RESULT_OK with the text under SCAN_RESULT, as the scanner would.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ZBarScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(ZBarConstants.SCAN_RESULT, text));
    }

    /** Draws the window while the drawer slides, since the slide moves on with each frame drawn. */
    private static void slide(MainActivity activity) {
        // Fifty frames of 20 ms give the drawer one second of simulated time to finish sliding.
        // isDrawerOpen only changes once the slide is complete.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Fills the newest AlertDialog, whose custom view must be a masked EditText. It then presses
     * OK and idles, so the next prompt or toast is already up when the caller goes on.
     */
    private static void answer(String text) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(alert).getView();
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        input.setText(text);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first start() shows the setup dialog and leaves LOGIN_OPEN false. Once VALIDATED is
     * saved, the next start() reads it back and opens the PIN login instead.
     */
    @Test
    public void firstRunShowsHomeWithSetupAndLaterRunsAskForThePin() {
        MainActivity activity = start();
        assertTrue(screen(activity) instanceof ContentFragment);
        assertNotNull(dialog().findViewById(R.id.dialog_setup_header));
        assertFalse(MainActivity.LOGIN_OPEN);

        // The flag is persisted with saveValidated(), because start() reads it back from storage
        // rather than trusting the static field.
        DataStorage.VALIDATED = true;
        DataStorage.saveValidated();
        start();
        assertNotNull(dialog().findViewById(R.id.dialog_login_password_edittext));
        assertTrue(MainActivity.LOGIN_OPEN);
    }

    @Test
    public void theSideMenuAndTheActionBarReachEachScreen() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The action bar's home button opens the drawer. slide() is needed before the assert,
        // since the drawer only counts as open once its animation has finished.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        slide(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The CLOSE row shuts the drawer rather than switching screens.
        menu(activity, ContentFragment.CLOSE);
        slide(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        menu(activity, ContentFragment.ACCOUNT);
        assertTrue(screen(activity) instanceof AccountFragment);
        assertEquals("My Account", activity.getActionBar().getTitle());
        menu(activity, ContentFragment.TRADE);
        assertTrue(screen(activity) instanceof TradeFragment);
        menu(activity, ContentFragment.WITHDRAWAL);
        assertTrue(screen(activity) instanceof AddressbookFragment);
        menu(activity, ContentFragment.HOME);
        assertTrue(screen(activity) instanceof ContentFragment);
        // Deposit opens a dialog showing a QR image instead of replacing the fragment.
        menu(activity, ContentFragment.DEPOSIT);
        assertNotNull(dialog().findViewById(R.id.dialog_qr_qr_image));

        // The options item with id 0 opens the settings dialog.
        shadowOf(activity).clickMenuItem(0);
        assertNotNull(dialog().findViewById(R.id.dialog_settings_changepin_button));
    }

    /**
     * A scan started from the withdrawal dialog uses request code 100, and its result must fill
     * that dialog's address field.
     */
    @Test
    public void aScanLandsInTheFieldThatAskedForIt() {
        MainActivity activity = start();
        new DialogWithdraw(activity, "");
        Dialog withdraw = dialog();
        click(withdraw, R.id.dialog_withdrawal_address_scan_button);
        scan(activity, 100, "1ScannedAddress");
        assertEquals("1ScannedAddress", ((EditText) withdraw.findViewById(R.id.dialog_withdrawal_address_edittext)).getText().toString());

        // Starting QRScanner with a no-op callback must leave a started scanner activity to be
        // found.
        new QRScanner().start(data -> { });
        assertEquals(ZBarScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A scan of only "ID:KEY" is refused: a toast appears, the dialog stays open and VALIDATED
     * stays false. With the secret added as a third part, setup succeeds.
     */
    @Test
    public void aSetupCodeMustHoldIdKeyAndSecret() throws Exception {
        MainActivity activity = start();
        final Dialog setup = dialog();
        click(setup, R.id.dialog_setup_qrscan);
        scan(activity, 101, ID + ":" + KEY);
        assertTrue(toast().startsWith("Not a setup code"));
        assertTrue(setup.isShowing());
        assertFalse(DataStorage.VALIDATED);

        click(setup, R.id.dialog_setup_qrscan);
        scan(activity, 101, ID + ":" + KEY + ":" + SECRET);
        // The dialog closes only after the code has been handled, so the test polls until it is
        // gone instead of asserting at once.
        waitFor(() -> !setup.isShowing());
        assertTrue(DataStorage.VALIDATED);
        assertEquals(ID + ":" + KEY + ":" + SECRET, DataStorage.LATEST_QR_SCAN);
    }

    /**
     * Saving a contact with name and surname but no address is refused with a toast. Once the
     * address comes from a scan, saving closes the dialog.
     */
    @Test
    public void theAddressBookAddsSendsToAndDeletesContacts() {
        MainActivity activity = start();
        menu(activity, ContentFragment.WITHDRAWAL);
        activity.findViewById(R.id.fragment_addressbook_add_button).performClick();
        Dialog add = dialog();
        type(add, R.id.dialog_newcontact_name_edittext, "Ada");
        type(add, R.id.dialog_newcontact_surname_edittext, "Lovelace");
        click(add, R.id.dialog_newcontact_save_button);
        assertEquals("Please fill in every field.", toast());
        assertTrue(Contact.contacts.isEmpty());

        click(add, R.id.dialog_newcontact_scan_qr);
        scan(activity, 100, "1AdaAddress");
        click(add, R.id.dialog_newcontact_save_button);
        assertFalse(add.isShowing());
        Contact.addContact(null);

        // The new start() replaces the activity, so the drawer is driven through
        // MainActivity.activity and not the stale local. The one contact must have been reloaded.
        start();
        menu(MainActivity.activity, ContentFragment.WITHDRAWAL);
        assertEquals(1, Contact.contacts.size());
        assertEquals("1AdaAddress", Contact.contacts.get(0).address);
        RecyclerView list = MainActivity.activity.findViewById(R.id.fragment_addressbook_listview);
        // A RecyclerView only creates its rows when it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would give null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Send opens the withdrawal dialog with the contact's address already filled in.
        row.itemView.findViewById(R.id.item_contact_send).performClick();
        assertEquals("1AdaAddress", ((EditText) dialog().findViewById(R.id.dialog_withdrawal_address_edittext)).getText().toString());

        row.itemView.findViewById(R.id.item_contact_delete).performClick();
        assertTrue(Contact.contacts.isEmpty());
        // Reloading from storage shows that the delete was persisted, not only removed from the
        // list in memory.
        Contact.load(activity);
        assertTrue(Contact.contacts.isEmpty());
    }

    /**
     * The PIN is 1234. A wrong old PIN gives "Wrong PIN!". The right old PIN with the three-digit
     * 567 gives "too short" and keeps 1234. The right old PIN with 5678 saves the new one.
     */
    @Test
    public void settingsChangeThePinAfterTheOldOneAndDeleteAllData() {
        MainActivity activity = start();
        DataStorage.PIN_NUMBER = "1234";
        DataStorage.save();
        shadowOf(activity).clickMenuItem(0);
        Dialog settings = dialog();

        click(settings, R.id.dialog_settings_changepin_button);
        answer("4321");
        assertEquals("Wrong PIN!", toast());
        click(settings, R.id.dialog_settings_changepin_button);
        answer("1234");
        answer("567");
        assertEquals("PIN number is too short", toast());
        assertEquals("1234", DataStorage.PIN_NUMBER);
        click(settings, R.id.dialog_settings_changepin_button);
        answer("1234");
        answer("5678");
        // Rereads storage, so the assert checks the saved PIN and not just the static field.
        DataStorage.load();
        assertEquals("5678", DataStorage.PIN_NUMBER);

        // With validation saved, confirming delete-all must still bring back the setup dialog and
        // clear the PIN.
        DataStorage.VALIDATED = true;
        DataStorage.saveValidated();
        click(settings, R.id.dialog_settings_deleteall_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog().findViewById(R.id.dialog_setup_header));
        assertEquals("", DataStorage.PIN_NUMBER);
    }
}
