/*
 * Abstraction over launching activities, so callers can start screens from an Activity or from a
 * plain Context.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

public abstract class Navigator {

    abstract public Context getContext();

    abstract public void startActivity(Intent intent);

    abstract public void startActivityForResult(Intent intent, int requestCode);
}
