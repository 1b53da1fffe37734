/*
 * One shared Handler on the main looper, made at class load, for posting work to the UI thread.
 */
package com.seltavan.comm.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {


    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

}
