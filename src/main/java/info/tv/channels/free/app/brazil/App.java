/*
 * Starts Parse when the process's Application is created and keeps two statics that the rest of
 * the app reads: the App itself and the current Config. Parse has to be initialised here before
 * any query runs, and Menu reads resources through getInstance, so both depend on onCreate having
 * run first.
 */
package info.tv.channels.free.app.brazil;

import android.app.Application;

import com.parse.Parse;

import info.tv.channels.free.app.brazil.model.Config;

/**
 * Connects Parse to the server named in res/values and holds the app-wide Config. Until a fetch
 * replaces it, the Config is a new one: not banned, not production.
 */
public class App extends Application {

    private static App instance;
    /**
     * setConfig replaces the whole object; readers always get whichever Config was set last, never
     * a merge of two.
     */
    private static Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config config) {
        App.config = config;
    }

    static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
