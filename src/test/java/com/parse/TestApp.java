package com.parse;

import info.tv.channels.free.app.brazil.App;

/**
 * The app as the tests start it. Robolectric makes a new App for each test but keeps Parse's
 * static state, so Parse is reset before App initialises it again; a short retry delay makes a
 * refused request fail fast.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
        ParseRequest.setDefaultInitialRetryDelay(10);
        super.onCreate();
    }
}
