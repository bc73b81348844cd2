package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for StartApp's banner view: no ad network is reached, so no ad ever fills it.
 */
public class Banner extends FrameLayout {

    public Banner(Activity activity) {
        super(activity);
    }
}
