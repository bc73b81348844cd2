/*
 * Robolectric tests of the satellite list and detail screens, run through helpers inherited from
 * AppTest: start launches an activity with an optional intent, titles gives the names the list
 * shows, and app() reaches the application, whose Parse server address a test can repoint. The
 * first test follows one item from the grid click, through the intent that click starts, into the
 * detail activity built from that same intent. The second breaks the server address to reach the
 * retry state, then restores it before retrying, so the order of those calls matters. The last two
 * check that a destroyed list screen leaves no queued looper task, and that back under a banned
 * config opens the store instead of closing.
 */
package info.tv.channels.free.app.brazil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import info.tv.channels.free.app.brazil.model.ChannelSatellite;
import info.tv.channels.free.app.brazil.ui.ChannelSatelliteActivity;
import info.tv.channels.free.app.brazil.ui.ChannelSatelliteListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

public class SatelliteTest extends AppTest {

    @Test
    public void pickedSatelliteShowsItsDetails() throws Exception {
        ChannelSatelliteListActivity list = start(ChannelSatelliteListActivity.class, null);
        assertEquals(Arrays.asList("Globo", "GloboNews", "SBT"), titles(list));
        GridView grid = (GridView) list.findViewById(R.id.channel_gridview);
        // Position 0 is Globo, the first of the titles asserted above, which is why the detail
        // text below is Globo's.
        shadowOf(grid).performItemClick(0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ChannelSatellite satellite = (ChannelSatellite) intent.getSerializableExtra("EXTRA_CHANNEL_SATELLITE");
        assertEquals("Open TV", satellite.getCategory().getTitle());

        // Passing the captured intent gives the details screen the same serialized satellite that
        // the list sent.
        ChannelSatelliteActivity details = start(ChannelSatelliteActivity.class, intent);
        String text = ((TextView) details.findViewById(R.id.channel_satellite_info)).getText().toString();
        assertEquals("Channel: Globo\nSatellite: Star One C2\nEIRP: 40 dBW\nPosition: 70.0W\nBeam: Brazil\n"
                + "Encryption: FTA\nPackages: Globo Sat\nLanguage: Portuguese\nSource: Star One 2026\n"
                + "Frequency: 3770 H\nSystem: DVB-S QPSK\nSR-FEC: 3/4 30000", text);
        // isShown is true only when the view and all its ancestors are visible; AdView never loads
        // an ad here, so this checks visibility, not content.
        assertTrue(details.findViewById(R.id.adView).isShown());
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() throws Exception {
        app().pointParseAt(CLOSED_PORT);
        ChannelSatelliteListActivity list = start(ChannelSatelliteListActivity.class, null);
        ViewGroup retry = (ViewGroup) list.findViewById(R.id.retryButton);
        assertTrue(retry.isShown());
        assertFalse(list.findViewById(R.id.channel_gridview).isShown());

        // The real server must be restored before the retry click, or the reload would fail again.
        app().pointParseAt(app().getString(R.string.parse_server_url));
        retry.getChildAt(0).performClick();
        // The reload completes later, so the test waits until all three titles are back.
        waitUntil(() -> titles(list).size() == 3);
        assertTrue(list.findViewById(R.id.channel_gridview).isShown());
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void closedScreenLeavesNoTimersBehind() throws Exception {
        Robolectric.buildActivity(ChannelSatelliteListActivity.class).setup().pause().stop().destroy();
        // Idling runs every task that is due now; a zero next-task time afterwards means nothing
        // delayed is still queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void backWhileBannedOpensTheStore() throws Exception {
        App.setConfig(config(true, false));
        ChannelSatelliteListActivity list = start(ChannelSatelliteListActivity.class, null);
        list.onBackPressed();
        assertEquals("market://details?id=info.tv.channels.free.app.brazil", nextStarted(list));
        // The activity stays open while the store is shown, so back does not exit while banned.
        assertFalse(list.isFinishing());
    }
}
