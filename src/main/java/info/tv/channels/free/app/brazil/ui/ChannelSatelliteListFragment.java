/*
 * Shows the channel-satellite results of the current menu's query in a grid, reloading them every
 * 15 minutes while the view exists and again whenever the retry button is pressed. onCreateView
 * gets the Menu from the hosting ChannelSatelliteListActivity and posts message 0, whose handler
 * calls loadChannels and then schedules the next tick; onDestroyView removes any pending tick. The
 * loading flag is shared by loadChannels and the handler. The background query's callback either
 * installs a new adapter or, on error, hides the grid and shows the retry button. Tapping a grid
 * item opens ChannelSatelliteActivity with that item attached.
 */
package info.tv.channels.free.app.brazil.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import info.tv.channels.free.app.brazil.Menu;
import info.tv.channels.free.app.brazil.ParseGate;
import info.tv.channels.free.app.brazil.R;
import info.tv.channels.free.app.brazil.model.ChannelSatellite;

import java.util.List;

import vn.global.common.widget.RetryButton;

public class ChannelSatelliteListFragment extends Fragment {

    private GridView gridView;
    private ChannelSatelliteAdapter adapter;
    private ProgressBar progressBar;
    private RetryButton retryButton;
    private Menu menu;
    /**
     * Set at the start of loadChannels and cleared at the end of its callback, so a timer tick
     * never starts a second query while one is running.
     */
    private boolean loading = false;

    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // Reload automatically every 15 mins
                    // If a load is still running when a tick arrives, the tick loads nothing but is
                    // rescheduled, so the 15-minute cycle goes on.
                    if (!loading) {
                        loadChannels();
                    }
                    // 15 * 60 * 1000 = 900000 ms between ticks.
                    sendEmptyMessageDelayed(0, 15 * 60 * 1000);
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast holds because the only adapter set on the grid is the
            // ChannelSatelliteAdapter built in loadChannels.
            ChannelSatellite item = (ChannelSatellite) parent.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), ChannelSatelliteActivity.class);
            // This putExtra overload needs ChannelSatellite to be Serializable or Parcelable.
            intent.putExtra("EXTRA_CHANNEL_SATELLITE", item);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_channel_list, container, false);
        gridView = (GridView) v.findViewById(R.id.channel_gridview);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        retryButton = (RetryButton) v.findViewById(R.id.retryButton);
        retryButton.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannels();
            }
        });
        // The cast requires the host to be ChannelSatelliteListActivity, and menu must be set here
        // before any load, because loadChannels reads its query.
        menu = ((ChannelSatelliteListActivity) getActivity()).getMenu();

        // The message is queued rather than handled inline, so the first load runs after this
        // method returns and all view fields are assigned.
        refreshHandler.sendEmptyMessage(0);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the periodic reload with the view; onCreateView starts it again.
        refreshHandler.removeMessages(0);
    }

    private void loadChannels() {
        // Loading data
        loading = true;
        // Cancels any find still running on the shared query object before a new one starts, for
        // example when retry is pressed during a load.
        menu.getQuery().cancel();
        menu.getQuery().findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> data, ParseException e) {
                List<ChannelSatellite> items = ParseGate.toChannelSatellites(data);
                // On error the grid keeps its previous adapter, but the visibility lines below
                // hide it and show the retry button instead.
                if (e != null) {
                    e.printStackTrace();
                }
                else if (getActivity() != null) {
                    adapter = new ChannelSatelliteAdapter(getActivity(), items);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(itemClickListener);
                }
                progressBar.setVisibility(View.GONE);
                gridView.setVisibility(e != null ? View.GONE : View.VISIBLE);
                retryButton.setVisibility(e != null ? View.VISIBLE : View.GONE);

                loading = false;
            }
        });

        // These lines run right after the query is started, so the spinner is visible while the
        // load is pending, and the callback hides it again.
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after a successful load.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
