/*
 * Gives static code the application object from MainApplication.getInstance() as a Context, and
 * resolves colors through it.
 */
package com.seltavan.comm.util;

import android.content.Context;

import com.seltavan.comm.MainApplication;

import androidx.core.content.ContextCompat;

public class AppContextHolder {
    public static final String TAG = AppContextHolder.class.getSimpleName();

    /**
     * 获取颜色
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(getAppContext(), resId);
    }

    /**
     * 获取app的上下文
     */
    public static Context getAppContext() {
        MainApplication instance = MainApplication.getInstance();
        // A missing instance is only logged, and Logger.isEnabled returns false, so nothing
        // prints; callers, getColor included, still receive null.
        if (instance == null) {
            Logger.errorTagged(TAG, "getInstance() instance: " + instance);
        }
        return instance;
    }

}
