/*
 * Drives MainActivity against the stub server's channel data and checks what the user sees and
 * where each action leads. Most tests start the screen with AppTest.start, which waits for the
 * grid's first load, then act through Robolectric shadows and wait on the main looper for
 * asynchronous results. Tests that need a different Config set it on App before they start the
 * screen; otherwise TestApp gives each test a new Config.
 */
package info.tv.channels.free.app.brazil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.startapp.android.publish.ads.banner.Banner;

import info.tv.channels.free.app.brazil.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.Arrays;

import vn.global.player.ui.PlayerActivity;

public class MainActivityTest extends AppTest {

    @Test
    public void pickedMenuShowsItsChannelsAndLogo() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        assertEquals("Open TV", activity.getTitle());
        // The default menu is the first one, and its channels arrive in title order.
        assertEquals(Arrays.asList("Band", "Globo", "Record TV", "SBT", "TV Cultura"), titles(activity));
        View menu = activity.findViewById(R.id.menu_left);
        ListView list = (ListView) activity.findViewById(R.id.menu_listview);
        // On a fresh start, the sliding menu is open.
        assertTrue(menu.isShown());
        // Row 1 of the menu list is the second menu. Its logo is loaded from a URL, so the test
        // waits until a bitmap replaces the grey placeholder.
        ImageView logo = list.getChildAt(1).findViewById(R.id.menu_logo);
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable);

        // Picking a menu reloads the grid with that menu's query and closes the sliding menu.
        shadowOf(list).performItemClick(1);
        waitUntil(() -> titles(activity).equals(Arrays.asList("BandNews TV", "GloboNews", "Record News")));
        assertEquals("News", activity.getTitle());
        assertFalse(menu.isShown());

        // The home button opens the sliding menu again.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(menu.isShown());
    }

    @Test
    public void gridReloadsEveryFifteenMinutes() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        View progress = activity.findViewById(R.id.progressBar);
        assertFalse(progress.isShown());
        // After the first load, the progress bar is hidden; fifteen minutes of looper time start
        // the reload, which shows the bar again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(progress.isShown());
    }

    @Test
    public void closedScreenLeavesNoTimersBehind() throws Exception {
        // Built without AppTest.start, so the click can land while the first load is still
        // running; destroying the screen must still cancel every timer.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf((ListView) controller.get().findViewById(R.id.menu_listview)).performItemClick(1);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // ZERO means nothing is scheduled on the main looper, so neither a reload nor a config
        // fetch outlives the screen.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void filterMatchesTitlesIgnoringCase() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        GridView grid = (GridView) activity.findViewById(R.id.channel_gridview);
        Filter filter = ((Filterable) grid.getAdapter()).getFilter();
        // Only one of the five titles contains "re" in any case. Filtering runs off the main
        // thread, hence the wait.
        filter.filter("RE");
        waitUntil(() -> titles(activity).equals(Arrays.asList("Record TV")));
        // An empty constraint brings back all five titles.
        filter.filter("");
        waitUntil(() -> titles(activity).size() == 5);
    }

    @Test
    public void clickedChannelPlaysInThePlayer() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        GridView grid = (GridView) activity.findViewById(R.id.channel_gridview);
        // Position 1 in title order is the second channel, whose title the player then shows.
        shadowOf(grid).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("Globo", player.getTitle());
        // PlayerActivity builds its layout in code, so the VideoView is found by position, as the
        // first child of the content's layout.
        ViewGroup layout = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView video = shadowOf((VideoView) layout.getChildAt(0));
        // The stream link comes from the stub server's row for that channel.
        assertEquals("http://127.0.0.1:1337/live/globo.m3u8", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void overflowItemsOpenStoreLinks() throws Exception {
        App.setConfig(config(false, false));
        MainActivity activity = start(MainActivity.class, null);
        // Item ids 1 and 2 open the app's store page and a store search for "pub:" followed by the
        // publisher name; both are built from the Config set above.
        shadowOf(activity).clickMenuItem(1);
        assertEquals("market://details?id=info.tv.channels.free.app.brazil", nextStarted(activity));
        shadowOf(activity).clickMenuItem(2);
        assertEquals("market://search?q=pub:Free TV Apps", nextStarted(activity));

        // The menu key is handled and opens a popup window.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
    }

    @Test
    public void backWhileBannedOpensTheStore() throws Exception {
        App.setConfig(config(true, false));
        MainActivity activity = start(MainActivity.class, null);
        // While banned, back opens the store page instead of closing the screen.
        activity.onBackPressed();
        assertEquals("market://details?id=info.tv.channels.free.app.brazil", nextStarted(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adsFollowIsAdmobBanned() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        ViewGroup adsZone = (ViewGroup) activity.findViewById(R.id.ads_zone);
        // With the default Config, AdMob is not banned: the AdMob view shows and is the zone's
        // only child.
        assertTrue(activity.findViewById(R.id.adView).isShown());
        assertEquals(1, adsZone.getChildCount());

        App.setConfig(config(false, true));
        activity = start(MainActivity.class, null);
        adsZone = (ViewGroup) activity.findViewById(R.id.ads_zone);
        // When AdMob is banned, the startapp library's Banner becomes the zone's second child.
        assertTrue(adsZone.getChildAt(1) instanceof Banner);
    }

    @Test
    public void configIsFetchedAgainEveryThreeHours() throws Exception {
        start(MainActivity.class, null);
        // The new Config from TestApp has no title, and starting the screen does not change that.
        assertNull(App.getConfig().getTitle());
        // Three hours of looper time trigger the refetch, whose answer then arrives
        // asynchronously.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        waitUntil(() -> "Brazil TV Channels".equals(App.getConfig().getTitle()));
    }

    @Test
    public void ratePromptAsksUntilRatedOrNever() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The rate prompt appears on the first start.
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's handling, which records the answer and starts the store.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=info.tv.channels.free.app.brazil", nextStarted(activity));
        // Resetting clears the record of shown dialogs, so the null below means the second start
        // showed none.
        ShadowAlertDialog.reset();
        start(MainActivity.class, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Clearing the apprate preferences removes dont_show, so the prompt comes back for the
        // Never case.
        app().getSharedPreferences("apprate", 0).edit().clear().commit();
        start(MainActivity.class, null);
        // Never stores dont_show too, but opens no store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        start(MainActivity.class, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
