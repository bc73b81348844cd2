/*
 * Host activity for ChannelSatelliteListFragment that also runs ads and a periodic config reload.
 * onCreate places the fragment, sets up a banner and an interstitial, and starts two repeating
 * timers on timerHandler. Message 0 reloads the interstitial every 30 minutes if none is ready;
 * message 1 refetches the Config object from Parse every 3 hours and stores it through
 * App.setConfig. A loaded interstitial is shown on each resume, and onDestroy clears both timers.
 */
package info.tv.channels.free.app.brazil.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import info.tv.channels.free.app.brazil.App;
import info.tv.channels.free.app.brazil.ParseGate;
import info.tv.channels.free.app.brazil.R;

import vn.global.common.menu.AppAction;

public class ChannelSatelliteListActivity extends SherlockFragmentActivity {

    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_channel_satellite_list);

        ChannelSatelliteListFragment fragment = new ChannelSatelliteListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_fragment, fragment);
        // commitAllowingStateLoss lets the commit proceed even after the activity's state has been
        // saved, at the cost of the transaction possibly being lost on restore.
        ft.commitAllowingStateLoss();

        ActionBar actionBar = getSupportActionBar();
        // Top-level screen, so no up arrow is shown.
        actionBar.setDisplayHomeAsUpEnabled(false);

        setupAds();
        scheduleConfigRefresh();
    }

    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    // Loads a new ad only when none is ready, so an ad waiting for onResume is not
                    // replaced. The tick then reschedules itself: 30 * 60 * 1000 = 1800000 ms.
                    if (interstitialAd != null && !interstitialAd.isLoaded()) {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    sendEmptyMessageDelayed(0, 30 * 60 * 1000);
                    break;
                case 1:
                    // Fetches the Config row by a fixed object id. On error the current config is
                    // kept, and in either case the next attempt is scheduled 60 * 60 * 3 * 1000 =
                    // 10800000 ms later.
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("Config");
                    query.getInBackground("EQc93hyk1V", new GetCallback<ParseObject>() {

                        @Override
                        public void done(ParseObject object, ParseException e) {
                            if (e == null) {
                                App.setConfig(ParseGate.toConfig(object));
                            }
                        }
                    });

                    sendEmptyMessageDelayed(1, 60 * 60 * 3 * 1000);
                    break;
            }
        }
    };

    /**
     * Returns the shared Menu singleton, not this activity's options menu; it is fully qualified
     * because the imported options Menu type has the same simple name.
     */
    public info.tv.channels.free.app.brazil.Menu getMenu() {
        return info.tv.channels.free.app.brazil.Menu.getInstance();
    }

    private Menu optionsMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onKeyUp can open submenu 100; it stays null until the menu is built.
        optionsMenu = menu;

        try {
            SubMenu subMenu = menu.addSubMenu(Menu.NONE, 100, 0, "SubMenu");
            subMenu.add(Menu.NONE, 1, Menu.NONE, "Like The App")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            subMenu.add(Menu.NONE, 2, Menu.NONE, "Browse Developer Apps")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            MenuItem item = subMenu.getItem();
            item.setIcon(R.drawable.abs__ic_menu_moreoverflow_holo_dark);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // For the menu key, either action opens the overflow submenu and consumes the event.
        if (event.getAction() == KeyEvent.ACTION_UP || event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:

                    if (optionsMenu != null && optionsMenu.findItem(100) != null) {
                        optionsMenu.performIdentifierAction(100, 0);
                    }
                    return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Store links are built at click time from the current config, so a refreshed
                // config applies at once.
                AppAction.rateApp(this, "market://details?id=" + App.getConfig().getPackageName());
                break;
            case 2:
                AppAction.showMoreApps(this,
                        "market://search?q=pub:" + App.getConfig().getPublisherName());
                break;
            case 3:
                AppAction.shareApp(this,
                        "http://play.google.com/store/apps/details?id=" + App.getConfig().getPackageName());
                break;
            case 4:
                AppAction.sendSupportMail(this, getString(R.string.app_support_mail));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupAds() {
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setVisibility(View.VISIBLE);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.iv__admob_fullscreen_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The first interstitial tick is delayed the full 30 minutes, because an ad load has just
        // been started above.
        timerHandler.sendEmptyMessageDelayed(0, 30 * 60 * 1000);
    }

    private void scheduleConfigRefresh() {
        // The first config reload waits the full 3 hours; until then, whatever config App already
        // holds is used.
        timerHandler.sendEmptyMessageDelayed(1, 1000 * 60 * 60 * 3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Shows a ready interstitial on each resume, including the first resume after onCreate if
        // the load has finished by then.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, ending both timers so the handler no longer
        // acts once the activity is destroyed.
        timerHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // When the config marks the app banned, back opens the app's store page and the activity
        // does not finish.
        if (App.getConfig().isBanned()) {
            AppAction.redirectToStore(this, "market://details?id=" + App.getConfig().getPackageName());
        } else {
            super.onBackPressed();
        }
    }

}
