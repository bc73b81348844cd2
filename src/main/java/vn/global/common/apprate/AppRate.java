/*
 * Shows a three-button rating dialog and records the answer in the private "apprate" preferences.
 * show reads the dont_show flag on every call, so one AppRate can be reused. Rate and Never both
 * set that flag, while Later only closes the dialog and leaves the flag unset, so the next show
 * asks again.
 */
package vn.global.common.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import vn.global.common.menu.AppAction;

/**
 * Asks the user to rate the app on its store page. Once the user has rated it or said never, it
 * asks no more.
 */
public class AppRate {

    private static final String PREFS = "apprate";
    private static final String DONT_SHOW = "dont_show";

    private Activity activity;
    private SharedPreferences prefs;

    public AppRate(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    public void show() {
        if (prefs.getBoolean(DONT_SHOW, false)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate App")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the store opens, so it stays set even when no
                        // app on the device can take the link.
                        prefs.edit().putBoolean(DONT_SHOW, true).apply();
                        AppAction.rateApp(activity, "market://details?id=" + activity.getPackageName());
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW, true).apply();
                    }
                })
                .show();
    }
}
