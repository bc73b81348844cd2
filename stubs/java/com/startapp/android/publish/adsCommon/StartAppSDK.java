package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/**
 * Stand-in for the StartApp ad SDK's set-up: there is no ad network to register with.
 */
public class StartAppSDK {

    public static void init(Activity activity, String accountId, String appId, boolean returnAds) {
    }
}
