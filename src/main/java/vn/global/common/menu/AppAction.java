/*
 * Builds an intent for each options-menu action and passes it to one shared open method. The link
 * actions view the given string as a URI, shareApp sends it as plain text through a chooser, and
 * sendSupportMail puts mailto: in front of the address.
 */
package vn.global.common.menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The actions of the apps' options menus, each opening the link or address it is given.
 */
public class AppAction {

    public static void rateApp(Activity activity, String storeLink) {
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
    }

    public static void redirectToStore(Activity activity, String storeLink) {
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
    }

    public static void showMoreApps(Activity activity, String storeSearchLink) {
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(storeSearchLink)));
    }

    public static void shareApp(Activity activity, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // The chooser lets the user pick the sharing app each time, under the title "Share".
        open(activity, Intent.createChooser(intent, "Share"));
    }

    public static void sendSupportMail(Activity activity, String mail) {
        open(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail)));
    }

    /**
     * A device with no app for the intent, such as no store, leaves the user where they are.
     */
    private static void open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing handler is caught; its stack trace is printed and the call returns
            // normally.
            e.printStackTrace();
        }
    }
}
