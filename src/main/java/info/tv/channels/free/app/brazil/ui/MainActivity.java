/*
 * Hosts the production screen: a sliding left menu holding MenuListFragment, a main area that
 * shows a ChannelListFragment for the current Menu, an overflow sub-menu, and ads. onCreate
 * initialises StartApp, selects the default menu, builds the sliding layout, picks an ad network
 * and schedules the config refresh. timerHandler drives two loops: message 0 reloads unready ads
 * every 10 minutes, and message 1 refetches the config every 3 hours. onDestroy clears both loops.
 * Each onResume shows a ready interstitial if one exists, and otherwise shows a rate prompt.
 */
package info.tv.channels.free.app.brazil.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import info.tv.channels.free.app.brazil.App;
import info.tv.channels.free.app.brazil.Menu;
import info.tv.channels.free.app.brazil.ParseGate;
import info.tv.channels.free.app.brazil.R;

import vn.global.common.apprate.AppRate;
import vn.global.common.menu.AppAction;
import vn.global.common.utils.ImageUtils;

public class MainActivity extends SlidingFragmentActivity {

    /**
     * Set by setCurrentMenu and returned by getMenu.
     */
    private Menu menu;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private RelativeLayout adsZone;
    private Banner banner;
    private StartAppAd startAppAd;
    /**
     * Kept from onCreateOptionsMenu so that onKeyUp can open the sub-menu when the hardware Menu
     * key is pressed.
     */
    private com.actionbarsherlock.view.Menu optionsMenu;

    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // setupAds creates only one of interstitialAd and startAppAd, so at most one of
                // the two checks below can act; an ad that is already loaded is left alone rather
                // than replaced.
                case 0: // Reload ads every 10 minutes
                    if (interstitialAd != null && !interstitialAd.isLoaded()) {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                    if (startAppAd != null && !startAppAd.isReady()) {
                        startAppAd.loadAd();
                    }
                    // 600000 ms is 10 minutes, the same delay as the first tick scheduled at
                    // setup.
                    sendEmptyMessageDelayed(0, 600000);
                    break;
                case 1: // Refresh config every 3 hours
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("Config");
                    // Same fixed Config object id as LaunchActivity; on failure the current config
                    // stays in place.
                    query.getInBackground("EQc93hyk1V", new GetCallback<ParseObject>() {
                        @Override
                        public void done(ParseObject data, ParseException e) {
                            if (e == null) {
                                App.setConfig(ParseGate.toConfig(data));
                            }
                        }
                    });
                    // 3 * 60 * 60 * 1000 = 10800000 ms, rescheduled whether or not the fetch
                    // succeeds.
                    sendEmptyMessageDelayed(1, 3 * 60 * 60 * 1000);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init StartApp
        StartAppSDK.init(this, getString(R.string.iv_startapp_account_id), getString(R.string.iv_startapp_app_id), true);

        // Open default menu
        setCurrentMenu(Menu.getDefaultMenu());

        setupSlidingMenu();
        setupAds();
        scheduleConfigRefresh();
    }

    private void setupSlidingMenu() {
        // Setup sliding menu
        setContentView(R.layout.a_main);

        setBehindContentView(R.layout.f_menu_left);
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        MenuListFragment menuFragment = new MenuListFragment();
        t.replace(R.id.menu_left, menuFragment);
        t.commit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.iv_shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        setSlidingActionBarEnabled(false);
    }

    public void setCurrentMenu(Menu menu) {
        this.menu = menu;

        // Change main fragment
        ChannelListFragment fragment = new ChannelListFragment();
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        t.replace(R.id.main_fragment, fragment);
        // Allowing state loss lets a menu switch go through even after state has been saved; such
        // a swap is simply not restored.
        t.commitAllowingStateLoss();

        // Toggles the sliding menu, so picking an entry from the open menu closes it.
        getSlidingMenu().toggle();
        setTitle(menu.getTitle());
    }

    public Menu getMenu() {
        return menu;
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        optionsMenu = menu;
        try {
            // Id 100 is the value onKeyUp looks up; the item ids 1 and 2 below are handled in
            // onOptionsItemSelected.
            SubMenu subMenu = menu.addSubMenu(0, 100, 0, "SubMenu");

            //item
            subMenu.add(0, 1, 0, "Rate App").setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            subMenu.add(0, 2, 0, "More Apps").setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            MenuItem item = subMenu.getItem();
            item.setIcon(R.drawable.abs__ic_menu_moreoverflow_holo_dark);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } catch (Exception e) {
            // If building the sub-menu throws, the error is printed and the superclass result is
            // still returned.
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // respond to Menu button presses
        if (event.getAction() == KeyEvent.ACTION_UP || event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    // Opens sub-menu 100 only once the options menu has been built, and the key is
                    // reported as consumed in either case.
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
        // Ids 1 and 2 come from the sub-menu, and home toggles the sliding menu; every item is
        // still passed on to the superclass.
        switch (item.getItemId()) {
            case 1:
                AppAction.rateApp(this, "market://details?id=" + App.getConfig().getPackageName());
                break;
            case 2:
                AppAction.showMoreApps(this, "market://search?q=pub:" + App.getConfig().getPublisherName());
                break;
            case 3:
                AppAction.shareApp(this, "http://play.google.com/store/apps/details?id=" + App.getConfig().getPackageName());
                break;
            case 4:
                AppAction.sendSupportMail(this, getString(R.string.app_support_mail));
                break;
            case android.R.id.home:
                toggle();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupAds() {
        adsZone = (RelativeLayout) findViewById(R.id.ads_zone);

        // The ad network is chosen once, from the config at creation time; a later config refresh
        // does not switch it.
        if (!App.getConfig().isAdmobBanned()) {
            loadAdmobAds();
        }
        else {
            setupStartAppAds();
        }
    }

    private void loadAdmobAds() {
        // AdMob banner
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setVisibility(View.VISIBLE);

        // AdMob fullscreen
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.iv__admob_fullscreen_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Schedule to refresh ads
        timerHandler.sendEmptyMessageDelayed(0, 10 * 60 * 1000);
    }

    private void setupStartAppAds() {
        // Setup banner
        setupStartAppBanner();

        // StartApp fullscreen
        loadStartAppAd();
    }

    private void setupStartAppBanner() {
        banner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                ImageUtils.getDisplayDp(this, 50));
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        banner.setLayoutParams(bannerParameters);

        // Added to layout
        adsZone.addView(banner);
    }

    private void loadStartAppAd() {
        // Create Interstitial AD object
        startAppAd = new StartAppAd(this);

        // Preload AD
        startAppAd.loadAd();

        // Schedule to refresh ads
        timerHandler.sendEmptyMessageDelayed(0, 10 * 60 * 1000);
    }

    private void scheduleConfigRefresh() {
        // The first refresh comes 3 hours after creation; the config in use until then is whatever
        // App already holds.
        timerHandler.sendEmptyMessageDelayed(1, 3 * 60 * 60 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // A loaded AdMob interstitial is shown on every resume where one is ready; if neither ad
        // is ready, a rate prompt is shown instead.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else if (startAppAd != null && startAppAd.isReady()) {
            startAppAd.showAd();
            // Clearing the field means this StartApp ad is shown once, and both later resumes and
            // timer ticks skip it.
            startAppAd = null;
        }
        else {
            new AppRate(this).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, which stops both the ad loop and the config
        // loop.
        timerHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // While the config is banned, back sends the user to the store page instead of leaving the
        // activity.
        if (App.getConfig().isBanned()) {
            AppAction.redirectToStore(this, "market://details?id=" + App.getConfig().getPackageName());
            return;
        }
        super.onBackPressed();
    }
}
