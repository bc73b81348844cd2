/*
 * Fragment that shows the channels of the current menu query in a grid, reloads them periodically
 * while its view exists, and opens the player on a tap. onCreateView wires up the views, takes the
 * Menu from MainActivity and posts the first tick. Each tick of refreshHandler runs loadChannels
 * unless a load is already in flight. loadChannels cancels the query, reruns it in the background
 * and swaps in a new ChannelAdapter. The retry button calls loadChannels directly.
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

import info.tv.channels.free.app.brazil.App;
import info.tv.channels.free.app.brazil.Menu;
import info.tv.channels.free.app.brazil.ParseGate;
import info.tv.channels.free.app.brazil.R;
import info.tv.channels.free.app.brazil.model.Channel;

import java.util.List;

import vn.global.common.widget.RetryButton;
import vn.global.player.model.PlayerVideo;
import vn.global.player.ui.PlayerActivity;

public class ChannelListFragment extends Fragment {

    private GridView gridView;
    private ProgressBar progressBar;
    private Menu menu;
    private RetryButton retryButton;
    private ChannelAdapter adapter;
    private boolean loading = false;

    private void loadChannels() {
        // Set before the query so a refresh tick arriving meanwhile skips its load; the callback
        // clears it at its end, on success and on error alike.
        loading = true;
        // Cancels any pending run of the shared query before starting a new find on it.
        menu.getQuery().cancel();
        menu.getQuery().findInBackground(
                new FindCallback<ParseObject>() {

                    @Override
                    public void done(List<ParseObject> objects, ParseException e) {

                        // On error the grid is hidden and the retry button shown. If the fragment
                        // is no longer attached, the result is dropped, but the visibility updates
                        // below still run.
                        if (e != null) {
                            e.printStackTrace();
                        } else if (getActivity() != null) {
                            List<Channel> channels = ParseGate.toChannels(objects);

                            // A fresh adapter is built for each load over the newly converted
                            // list, so a filter from the previous adapter does not carry over.
                            adapter = new ChannelAdapter(getActivity(), channels);
                            gridView.setAdapter(adapter);

                            gridView.setOnItemClickListener(itemClickListener);

                        }
                        progressBar.setVisibility(View.GONE);
                        gridView.setVisibility(e != null ? View.GONE : View.VISIBLE);
                        retryButton.setVisibility(e != null ? View.VISIBLE : View.GONE);
                        loading = false;
                    }

                });
        // These run right after findInBackground returns, so the spinner shows while the query is
        // pending; the callback hides it again.
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A tick that arrives during a load loads nothing but is still rescheduled, so
                    // the cycle goes on. The delay is 15 * 60000 = 900000 ms.
                    if (!loading) {
                        loadChannels();
                    }
                    sendEmptyMessageDelayed(0, 15 * 60000);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current rows when the fragment resumes, for example after the player closes.
        // adapter stays null until the first load succeeds.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_channel_list, container, false);
        gridView = (GridView) view.findViewById(R.id.channel_gridview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        retryButton = (RetryButton) view.findViewById(R.id.retryButton);
        retryButton.setOnButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadChannels();
            }
        });
        // The cast requires the host activity to be MainActivity; the query this fragment runs
        // comes from its Menu.
        menu = ((MainActivity) getActivity()).getMenu();
        // Sends tick 0 immediately, so the first load happens without delay.
        refreshHandler.sendEmptyMessage(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the cycle with the view; onCreateView starts it again.
        refreshHandler.removeMessages(0);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition reads from the adapter, so after a filter the position refers to
            // the filtered list.
            Channel channel = (Channel) parent.getItemAtPosition(position);

            Intent intent = new Intent(getActivity(), PlayerActivity.class);

            // The ad-banned flag is read from the shared config at tap time and passed along with
            // the video.
            PlayerVideo video = new PlayerVideo(channel.getTitle(), channel.getLink(), channel.getType(),
                    App.getConfig().isAdmobBanned());

            // PlayerActivity reads the video back under this extra key.
            intent.putExtra("EXTRA_PLAYER_VIDEO", video);
            startActivity(intent);
        }
    };
}
