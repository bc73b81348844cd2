/*
 * Checks where LaunchActivity sends the user for each server Config, by writing the Config row on
 * the test server and then launching. The tests share that row, so restoreServerConfig points
 * Parse back at the configured server and resets the row to not banned and production after every
 * test.
 */
package info.tv.channels.free.app.brazil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import com.parse.ParseObject;

import info.tv.channels.free.app.brazil.model.Config;
import info.tv.channels.free.app.brazil.ui.ChannelSatelliteListActivity;
import info.tv.channels.free.app.brazil.ui.LaunchActivity;
import info.tv.channels.free.app.brazil.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTest {

    @Test
    public void routesByTheServersConfig() throws Exception {
        // Not banned and production leads to MainActivity and loads the server's title into App's
        // Config.
        setServerConfig(false, true);
        assertEquals(MainActivity.class.getName(), launch());
        assertEquals("Brazil TV Channels", App.getConfig().getTitle());

        // When the Config is not production, the user goes to the satellite list instead.
        setServerConfig(false, false);
        assertEquals(ChannelSatelliteListActivity.class.getName(), launch());

        // Banned takes priority over production: the user is sent to the package's store page.
        setServerConfig(true, true);
        assertEquals("market://details?id=info.tv.channels.free.app.brazil", launch());
    }

    @Test
    public void failedFetchRoutesByTheConfigHeld() throws Exception {
        Config config = config(false, false);
        config.setProduction(true);
        App.setConfig(config);
        // Every request now fails, so LaunchActivity has to route by the held Config, which is
        // production and not banned, and leave that Config unchanged.
        app().pointParseAt(CLOSED_PORT);
        assertEquals(MainActivity.class.getName(), launch());
        assertEquals(config, App.getConfig());
    }

    @After
    public void restoreServerConfig() throws Exception {
        app().pointParseAt(app().getString(R.string.parse_server_url));
        setServerConfig(false, true);
    }

    private static void setServerConfig(boolean banned, boolean production) throws Exception {
        // createWithoutData refers to the existing row by its id, so save updates that row rather
        // than creating a new one.
        ParseObject config = ParseObject.createWithoutData("Config", "EQc93hyk1V");
        config.put("isBanned", banned);
        config.put("isProduction", production);
        config.save();
    }

    /**
     * Starts LaunchActivity and answers where it sends the user, once it has shown "waiting".
     */
    private static String launch() throws Exception {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The progress dialog is checked right away, before the fetch has ended.
        assertEquals(activity.getString(R.string.iv_waiting),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }
}
