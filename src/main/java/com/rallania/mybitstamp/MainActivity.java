/*
 * Builds the app's frame: a drawer menu whose rows swap the screen in the content frame, the Home
 * screen shown first, and then the PIN dialog if the stored keys were validated or the setup
 * dialog if not. The activity keeps itself in a static field so that helpers without a context can
 * reach it: toolbar titles, toasts and the QR scanner launchers. onCreate must therefore have run
 * before any of them. Scans come back through onActivityResult, where the request code decides
 * whether the text fills the shared edit text or becomes the API keys of the setup dialog.
 */
package com.rallania.mybitstamp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.zbar.android.scanner.ZBarConstants;
import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.rallania.mybitstamp.utils.Contact;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Fonts;

/**
 * The start: a side menu of the screens, the Home screen, and the setup dialog until the API keys
 * are validated, the PIN prompt after that. QR scans come back here.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Set at the start of onCreate and null until then; the static helpers below dereference it.
     */
    public static MainActivity activity;
    public static boolean LOGIN_OPEN = false;

    static final int SCAN = 100;
    private static final int SCAN_SETUP = 101;

    /**
     * Row order of the drawer; a click's position indexes straight into this array, so the labels
     * and the actions they trigger stay in step.
     */
    private static final String[] MENU = {ContentFragment.CLOSE, ContentFragment.HOME, ContentFragment.ACCOUNT,
            ContentFragment.TRADE, ContentFragment.DEPOSIT, ContentFragment.WITHDRAWAL};

    private DrawerLayout drawer;
    private DialogSetup setup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fonts, storage and contacts are loaded before the layout is set and before VALIDATED is
        // read below.
        activity = this;
        Fonts.load(this);
        DataStorage.initialize(this);
        Contact.load(this);

        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        ListView menu = findViewById(R.id.left_drawer);
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, MENU));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(MENU[position]);
            }
        });
        getActionBar().setDisplayHomeAsUpEnabled(true);
        show(ContentFragment.newInstance());

        // Validated keys lead to the PIN dialog; otherwise the setup dialog is kept in a field so
        // a later setup scan can hand its keys to it.
        if (DataStorage.VALIDATED) {
            new DialogLog(this);
        } else {
            setup = new DialogSetup(this);
        }
    }

    private void select(String item) {
        // CLOSE has no case, so picking it only closes the drawer; DEPOSIT opens a dialog over the
        // current screen instead of replacing it.
        switch (item) {
            case ContentFragment.HOME:
                show(ContentFragment.newInstance());
                break;
            case ContentFragment.ACCOUNT:
                show(AccountFragment.newInstance());
                break;
            case ContentFragment.TRADE:
                show(TradeFragment.newInstance());
                break;
            case ContentFragment.DEPOSIT:
                new DialogQR(this);
                break;
            case ContentFragment.WITHDRAWAL:
                show(new AddressbookFragment());
                break;
        }
        drawer.closeDrawers();
    }

    private void show(Fragment fragment) {
        // commit schedules the swap rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Settings");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer; every other item, here only the single Settings entry,
        // opens the settings dialog.
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
        } else {
            new DialogSettings(this);
        }
        return true;
    }

    public static void setToolbarName(String name) {
        activity.getActionBar().setTitle(name);
    }

    /**
     * The scanned text goes into DataStorage.QR_EDITTEXT.
     */
    public static void startQRScanner() {
        activity.startActivityForResult(new Intent(activity, ZBarScannerActivity.class), SCAN);
    }

    /**
     * The scanned setup code holds the customer ID, the API key and the secret, separated by ":".
     * Its result goes through the setup dialog, which shows its own loading views.
     */
    public static void startQRScannerSetup(View loading_balls, TextView loading_text, Dialog dialog) {
        activity.startActivityForResult(new Intent(activity, ZBarScannerActivity.class), SCAN_SETUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan returns without touching any field.
        if (resultCode != RESULT_OK) {
            return;
        }
        String scan = data.getStringExtra(ZBarConstants.SCAN_RESULT);
        if (requestCode == SCAN) {
            DataStorage.QR_EDITTEXT.setText(scan);
        } else if (requestCode == SCAN_SETUP) {
            // The raw text is kept even when it turns out not to be a setup code.
            DataStorage.LATEST_QR_SCAN = scan;
            // split drops trailing empty strings: "a:b:c" and "a:b:c:" both give three parts,
            // while "a:b" gives two and gets the toast.
            String[] keys = scan.split(":");
            if (keys.length == 3) {
                setup.set_api_keys(keys[0], keys[1], keys[2]);
            } else {
                Toast.makeText(this, "Not a setup code: expected customer ID:API key:secret", Toast.LENGTH_LONG).show();
            }
        }
    }
}
