/*
 * Screen that shows the satellite details of one channel, passed in as a serializable intent
 * extra, together with a banner ad and an overflow menu. onCreate sets the layout, starts the
 * banner and formats all twelve ChannelSatellite fields into one HTML string resource. The
 * lifecycle methods pause, resume and destroy the banner in step with the activity. The menu key
 * opens the overflow submenu, whose items open store pages built from the shared config.
 */
package info.tv.channels.free.app.brazil.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import info.tv.channels.free.app.brazil.App;
import info.tv.channels.free.app.brazil.R;
import info.tv.channels.free.app.brazil.model.ChannelSatellite;

import vn.global.common.menu.AppAction;

public class ChannelSatelliteActivity extends SherlockActivity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_channel_satellite);
        setupAds();
        showSatelliteInfo();
    }

    private void showSatelliteInfo() {
        // The extra must hold a ChannelSatellite. If it is absent, getSerializableExtra returns
        // null and the getters below throw.
        ChannelSatellite channelSatellite = (ChannelSatellite) getIntent().getSerializableExtra(
                "EXTRA_CHANNEL_SATELLITE");

        TextView satelliteInfo = (TextView) findViewById(R.id.channel_satellite_info);
        // The arguments fill the string resource's placeholders by position, so reordering them
        // changes which value appears where. The result is parsed as HTML, so tags in the resource
        // render as markup.
        satelliteInfo.setText(Html.fromHtml(getString(R.string.channel_satellite_info_text, channelSatellite
                .getTitle(), channelSatellite.getSatellite(), channelSatellite.getEirp(),
                channelSatellite.getPosition(), channelSatellite.getBeam(), channelSatellite.getEncryption(),
                channelSatellite.getPackages(), channelSatellite.getLang(), channelSatellite.getSource(),
                channelSatellite.getFrequency(), channelSatellite.getSystem(), channelSatellite.getSrfec())));

        getSupportActionBar();
    }

    private void setupAds() {
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks cover a lifecycle call arriving before setupAds has assigned the banner.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onKeyUp can open the submenu later; it stays null until the menu is first
        // created.
        optionsMenu = menu;

        try {
            // Id 100 is the submenu that onKeyUp looks up; its items 1 and 2 are handled in
            // onOptionsItemSelected.
            SubMenu subMenu = menu.addSubMenu(Menu.NONE, 100, 0, "SubMenu");
            subMenu.add(Menu.NONE, 1, Menu.NONE, "Rate App")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            subMenu.add(Menu.NONE, 2, Menu.NONE, "More Apps")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            // The submenu's own item always shows as the overflow icon, so both entries sit behind
            // that one button.
            MenuItem item = subMenu.getItem();
            item.setIcon(R.drawable.abs__ic_menu_moreoverflow_holo_dark);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return super.onCreateOptionsMenu(menu);
    }

    private Menu optionsMenu;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Accepts both up and down actions. For the menu key it opens submenu 100 and consumes the
        // event, even when the menu has not been built yet.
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
                // Store links are built at click time from App.getConfig(), so a config replaced
                // in the meantime applies at once.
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
            // The action bar's home button acts like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The superclass is called for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }
}
