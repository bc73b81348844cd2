/*
 * Gives each test class the Robolectric runner with TestApp as its application, plus static
 * helpers for asynchronous Parse work. Parse answers on the main looper, which Robolectric runs
 * only when told, so waitUntil idles it in a polling loop. start builds an activity through its
 * full setup and waits for its grid; titles and nextStarted read what a screen shows or what it
 * started.
 */
package info.tv.channels.free.app.brazil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.parse.TestApp;

import info.tv.channels.free.app.brazil.model.Config;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The tests' base: the app against the Parse server that stubs/parse-server/start.sh runs.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = TestApp.class)
public abstract class AppTest {

    /**
     * Requests to this address are refused, which makes every Parse call fail in the failure-path
     * tests.
     */
    protected static final String CLOSED_PORT = "http://127.0.0.1:9/parse/";

    /**
     * Runs the main looper, where Parse delivers its callbacks, until done answers true.
     */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The 30-second deadline turns a load that never ends into a test failure rather than a
        // hung run.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives Parse's background threads time to finish and post their
            // results before the next idle.
            Thread.sleep(20);
        }
    }

    protected static TestApp app() {
        return (TestApp) RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the activity and, where it has a grid, waits until the grid's load has ended.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        GridView grid = activity.findViewById(R.id.channel_gridview);
        if (grid != null) {
            // A grid that is no longer visible also ends the wait, so a load that never sets an
            // adapter does not run to the timeout.
            waitUntil(() -> grid.getAdapter() != null || grid.getVisibility() != View.VISIBLE);
        }
        return activity;
    }

    /**
     * The titles that the grid's rows show, none before it has an adapter.
     */
    protected static List<String> titles(Activity activity) {
        GridView grid = activity.findViewById(R.id.channel_gridview);
        ListAdapter adapter = grid.getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Rows are built fresh from the adapter, with no recycled view, so every row is
            // counted, not just those on screen.
            View row = adapter.getView(i, null, grid);
            titles.add(((TextView) row.findViewById(R.id.channel_title)).getText().toString());
        }
        return titles;
    }

    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents with a component answer their class name and the others answer their data, such
        // as a market link, so one string covers both kinds of navigation. This throws when
        // nothing was started, because getNextStartedActivity then gives null.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /**
     * The fixed package and publisher names are the values that the store-link assertions expect.
     */
    protected static Config config(boolean banned, boolean admobBanned) {
        Config config = new Config();
        config.setBanned(banned);
        config.setAdmobBanned(admobBanned);
        config.setPackageName("info.tv.channels.free.app.brazil");
        config.setPublisherName("Free TV Apps");
        return config;
    }
}
