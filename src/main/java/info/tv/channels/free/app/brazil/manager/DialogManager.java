/*
 * Shows at most one blocking progress dialog over the given activity. showProgress first dismisses
 * any dialog it still holds, then builds a new indeterminate, non-cancelable one, and
 * dismissProgress closes and forgets it. Because of that, the two calls can be made in any order
 * and any number of times.
 */
package info.tv.channels.free.app.brazil.manager;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogManager {

    private Activity activity;
    private ProgressDialog progressDialog;
    public DialogManager(Activity activity) {
        this.activity = activity;
    }

    public void showProgress(int messageId) {
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(messageId));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
