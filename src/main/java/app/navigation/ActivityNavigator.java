/*
 * Navigator backed by an Activity: both start methods delegate to it, so results from
 * startActivityForResult reach that activity's onActivityResult.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityNavigator extends Navigator {

    public Activity activity;

    public ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
