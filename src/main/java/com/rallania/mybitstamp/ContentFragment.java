/*
 * Builds the overview screen. Cached ticker values from DataStorage fill the last, low, high and
 * volume views, a price chart is loaded for 30 days, and TaskGetTicker is given the four ticker
 * views. The 7, 30 and 100 day buttons share one listener that routes through setGraphDays, which
 * starts a TaskGetPriceIndex for the matching span on the same chart. As in the account screen,
 * takeScreenShot and getBitmap supply a bitmap of the container view for the side menu, using the
 * containerView set in onViewCreated.
 */
package com.rallania.mybitstamp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.rallania.mybitstamp.tasks.TaskGetPriceIndex;
import com.rallania.mybitstamp.tasks.TaskGetTicker;
import com.rallania.mybitstamp.utils.DataStorage;
import com.rallania.mybitstamp.utils.Fonts;
import com.github.mikephil.charting.charts.LineChart;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class ContentFragment extends Fragment implements ScreenShotable {
    public final static String HOME = "Home";
    public final static String ACCOUNT = "Account";
    public final static String TRADE = "Buy/Sell";
    public final static String DEPOSIT = "Deposit";
    public final static String WITHDRAWAL = "Withdrawal";
    public final static String CLOSE = "Close";

    /**
     * Read in onCreate under the key Integer.class.getName(). The empty Bundle from newInstance
     * holds no such key, so the value is 0.
     */
    protected int res;
    private View containerView;
    private Bitmap bitmap;
    /**
     * One chart serves the initial load and every setGraphDays call, so each new span targets the
     * same LineChart.
     */
    private LineChart graph;

    public static ContentFragment newInstance() {
        ContentFragment contentFragment = new ContentFragment();
        contentFragment.setArguments(new Bundle());
        return contentFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.res = getArguments().getInt(Integer.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.fragment_overview, container, false);

        TextView bitcoin_index_price_text = containerView.findViewById(R.id.fragment_overview_index_textview);
        bitcoin_index_price_text.setTypeface(Fonts.getTypeface());

        TextView bitcoin_index_price_subtext = containerView.findViewById(R.id.fragment_overview_index_subtextview);
        bitcoin_index_price_subtext.setTypeface(Fonts.getTypeface());

        Button days_7_button = containerView.findViewById(R.id.fragment_overview_7_button);
        days_7_button.setTypeface(Fonts.getTypeface());

        Button days_100_button = containerView.findViewById(R.id.fragment_overview_100_button);
        days_100_button.setTypeface(Fonts.getTypeface());

        Button days_30_button = containerView.findViewById(R.id.fragment_overview_30_button);
        days_30_button.setTypeface(Fonts.getTypeface());

        // One listener serves all three buttons; setGraphDays tells them apart by view id.
        View.OnClickListener graph_buttons_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGraphDays(view);
            }
        };
        days_7_button.setOnClickListener(graph_buttons_listener);
        days_100_button.setOnClickListener(graph_buttons_listener);
        days_30_button.setOnClickListener(graph_buttons_listener);

        TextView bitstamp_ticker_text = containerView.findViewById(R.id.fragment_overview_ticker_textview);
        bitstamp_ticker_text.setTypeface(Fonts.getTypeface());

        TextView bitstamp_ticker_subtext = containerView.findViewById(R.id.fragment_overview_ticker_subtextview);
        bitstamp_ticker_subtext.setTypeface(Fonts.getTypeface());

        TextView last_price = containerView.findViewById(R.id.fragment_overview_last_price_text);
        last_price.setTypeface(Fonts.getTypeface());
        // The cached value is shown right away. TaskGetTicker, started below, receives this view
        // along with the low, high and volume views.
        last_price.setText(DataStorage.LAST_PRICE);

        TextView last_price_subtext = containerView.findViewById(R.id.fragment_overview_last_price_subtextview);
        last_price_subtext.setTypeface(Fonts.getTypeface());

        TextView low_price = containerView.findViewById(R.id.fragment_overview_low_price_text);
        low_price.setTypeface(Fonts.getTypeface());
        low_price.setText(DataStorage.LOW_PRICE);


        TextView low_price_subtext = containerView.findViewById(R.id.fragment_overview_low_price_subtextview);
        low_price_subtext.setTypeface(Fonts.getTypeface());

        TextView high_price = containerView.findViewById(R.id.fragment_overview_high_price_text);
        high_price.setTypeface(Fonts.getTypeface());
        high_price.setText(DataStorage.HIGH_PRICE);


        TextView high_price_subtext = containerView.findViewById(R.id.fragment_overview_high_price_subtextview);
        high_price_subtext.setTypeface(Fonts.getTypeface());

        TextView volume = containerView.findViewById(R.id.fragment_overview_volume_text);
        volume.setTypeface(Fonts.getTypeface());
        volume.setText(DataStorage.VOLUME);

        TextView volume_subtext = containerView.findViewById(R.id.fragment_overview_volume_subtextview);
        volume_subtext.setTypeface(Fonts.getTypeface());

        ListPopupWindow refresh_popout = new ListPopupWindow(getActivity());
        refresh_popout.setAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, new String[]{"Refresh"}));

        // This must be assigned before the task below and before any button tap, because
        // setGraphDays reads the field rather than a local.
        graph = containerView.findViewById(R.id.fragment_overview_graph);

        // The first load uses 30 days, the same span as the 30 day button.
        new TaskGetPriceIndex(getActivity(), graph, 30, false).execute();
        new TaskGetTicker(getActivity(), last_price, low_price, high_price, volume).execute();



        // The toolbar title is reset each time this view is created.
        MainActivity.setToolbarName("My Bitstamp");
        return containerView;
    }

    /**
     * Picks the span from the tapped view's id. The 100 button gives 100 and the 30 button gives
     * 30. Any other view, the 7 button included, falls to the else branch and gives 7. Each tap
     * starts a new task, and earlier ones are not cancelled here.
     */
    public void setGraphDays(View view) {
        if(view.getId() == R.id.fragment_overview_100_button) {
            new TaskGetPriceIndex(getActivity(), graph, 100, false).execute();
        } else if(view.getId() == R.id.fragment_overview_30_button) {
            new TaskGetPriceIndex(getActivity(), graph, 30, false).execute();
        } else {
            new TaskGetPriceIndex(getActivity(), graph, 7, false).execute();
        }
    }

    public void takeScreenShot() {
        Runnable capture = new Runnable() {
            @Override
            public void run() {
                // Any exception here is caught and leaves bitmap as it was, so getBitmap keeps
                // returning the earlier capture or null. One such case is createBitmap rejecting a
                // width or height of 0 before layout.
                try {
                    Bitmap bitmap = Bitmap.createBitmap(containerView.getWidth(),
                            containerView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    containerView.draw(canvas);
                    ContentFragment.this.bitmap = bitmap;
                } catch (Exception e) {

                }
            }
        };

        // The runnable goes on the view's queue and runs later on the UI thread, so bitmap is not
        // yet updated when this method returns.
        containerView.post(capture);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
