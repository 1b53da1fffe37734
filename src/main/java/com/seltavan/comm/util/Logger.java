/*
 * Thin wrappers over android.util.Log that prefix each message with --Msg-- and use Logger's own
 * tag when the given tag is null. Every level method returns at once because isEnabled returns
 * false, so none of them prints anything. logLong has no such check and always calls Log.d.
 */
package com.seltavan.comm.util;

import android.util.Log;

/**
 * 日志记录
 */
public class Logger {
    public static final String TAG = Logger.class.getSimpleName();

    public static void ignore(String text) {
        // do nothing
    }

    // 提供 isEnabled 方法控制整个日志系统的开关
    public static boolean isEnabled() {
        // Returning true switches on every level method at once.
        return false;
    }

    public static void debug(String text) {
        // Uses --Msg-- as the tag, so the line reads --Msg--text under the tag --Msg--.
        debugTagged("--Msg--", text);
    }

    public static void debugTagged(String tag, String text) {
        if (!isEnabled()) {
            return;
        }

        ignore(text);
        Log.d(tag != null ? tag : TAG, "--Msg--" + text);
    }

    public static void info(String tag, String text) {
        if (!isEnabled()) {
            return;
        }

        ignore(text);
        Log.i(tag != null ? tag : TAG, "--Msg--" + text);
    }

    public static void warnTagged(String tag, String text) {
        if (!isEnabled()) {
            return;
        }

        ignore(text);
        Log.w(tag != null ? tag : TAG, "--Msg--" + text);
    }

    public static void error(String text) {
        errorTagged("--Msg--", text);
    }

    public static void exception(String tag, Throwable tx) {
        if (!isEnabled()) {
            return;
        }

        ignore("exception: " + tx);
        // Logged at warning level, with the stack trace.
        Log.w(tag != null ? tag : TAG, "--Msg--exception", tx);
    }

    public static void errorTagged(String tag, String text) {
        if (!isEnabled()) {
            return;
        }

        ignore(text);
        Log.e(tag != null ? tag : TAG, "--Msg--" + text);
    }

    public static void logLong(String tag, String str) {
        // Log.i默认最大为4*1024
        int segmentSize = 1000;
        int length = str.length();
        //分段打印日志
        for (int i = 0; i <= length / segmentSize; i++) {
            int start = i * segmentSize;
            int end = Math.min((i + 1) * segmentSize, length);
            Log.d(tag, str.substring(start, end));
        }
    }
}
