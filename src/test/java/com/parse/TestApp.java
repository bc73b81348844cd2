/*
 * Sits in com.parse, next to the Parse classes whose reset and retry hooks it calls. Both onCreate
 * and pointParseAt clear Parse's plugins before initialising, so each initialisation starts from a
 * blank Parse state.
 */
package com.parse;

import info.tv.channels.free.app.brazil.App;
import info.tv.channels.free.app.brazil.R;
import info.tv.channels.free.app.brazil.model.Config;

/**
 * The app as the tests start it. Robolectric makes a new App for each test but keeps Parse's
 * static state, so Parse is reset before App initialises it again; a short retry delay makes a
 * refused request fail fast. Each test starts from a new Config, as the app does.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        reset();
        ParseRequest.setDefaultInitialRetryDelay(10);
        // Set before super.onCreate, so nothing started from there can see a previous test's
        // Config.
        setConfig(new Config());
        super.onCreate();
    }

    /**
     * Points Parse at another server, such as a closed port to make every request fail.
     */
    public void pointParseAt(String server) {
        // App.onCreate has already initialised Parse once; resetting first lets initialize run
        // again with the new server.
        reset();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(server)
                .build());
    }

    private static void reset() {
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
