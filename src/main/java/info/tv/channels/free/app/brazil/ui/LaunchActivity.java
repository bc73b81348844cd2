/*
 * Startup screen that shows a waiting dialog and fetches the Config object with a fixed id from
 * Parse in the background. When the fetch succeeds, the result is stored through App.setConfig.
 * The callback then routes on App.getConfig(): a banned config redirects to the store page of the
 * configured package, a production config opens MainActivity, and any other config opens
 * ChannelSatelliteListActivity. Both open paths dismiss the dialog and finish this activity.
 */
package info.tv.channels.free.app.brazil.ui;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import info.tv.channels.free.app.brazil.App;
import info.tv.channels.free.app.brazil.ParseGate;
import info.tv.channels.free.app.brazil.R;
import info.tv.channels.free.app.brazil.manager.DialogManager;

import vn.global.common.menu.AppAction;

public class LaunchActivity extends SherlockActivity {

    private DialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prepare
        dialogManager = new DialogManager(this);
        dialogManager.showProgress(R.string.iv_waiting);

        // Load config
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Config");
        query.getInBackground("EQc93hyk1V", new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject data, ParseException e) {
                // If the fetch fails, routing falls back to whatever config App already holds.
                if (e == null) {
                    App.setConfig(ParseGate.toConfig(data));
                }
                if (App.getConfig().isBanned()) {
                    // In this branch the progress dialog stays up and the activity is not
                    // finished.
                    AppAction.redirectToStore(LaunchActivity.this, "market://details?id=" + App.getConfig().getPackageName());
                }
                else if (App.getConfig().isProduction()) {
                    openMain();
                }
                else {
                    openChannelList();
                }
            }
        });
    }

    private void openChannelList() {
        dialogManager.dismissProgress();

        // Open channel list
        startActivity(new Intent(getApplicationContext(), ChannelSatelliteListActivity.class));
        // Finishing removes the launch screen from the back stack, so pressing back on the next
        // screen does not return here.
        finish();
    }

    private void openMain() {
        dialogManager.dismissProgress();

        // Open main
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
