// Stand-in for the app's wrapper of the device OAID SDK: this host has no OAID provider, so every lookup reports failure.
package oaid;

import android.content.Context;

public final class OaidHelper {

    public static void fetchOaid(Context context, OaidCallback callback) {
        callback.onFailure(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
