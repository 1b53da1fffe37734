/*
 * Navigator for any Context. startActivity adds FLAG_ACTIVITY_NEW_TASK, which a launch from a
 * non-Activity context requires. startActivityForResult always throws, since a plain Context has
 * no result callback.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

public class ContextNavigator extends Navigator {

    public Context context;

    public ContextNavigator(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        throw new UnsupportedOperationException("Unsupported operation.");
    }
}
