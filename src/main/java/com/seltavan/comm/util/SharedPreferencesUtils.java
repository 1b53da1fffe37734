/*
 * Static helpers that read and write private SharedPreferences files chosen by name, each call
 * resolving the file through AppContextHolder's application context. Getters return defValue while
 * that context is unset; the writers and clearPreferences have no such guard and need it set.
 */
package com.seltavan.comm.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    public static void putBoolean(String fileName, String key, boolean value) {
        SharedPreferences sp = getPreferences(fileName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // apply updates memory at once and disk in the background, so a read right after already
        // sees the new value.
        editor.apply();
    }

    public static void putString(String fileName, String key, String value) {
        SharedPreferences sp = getPreferences(fileName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putLong(String fileName, String key, long value) {
        SharedPreferences sp = getPreferences(fileName);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static String getString(String fileName, String key, final String defValue) {
        if (AppContextHolder.getAppContext() == null) {
            return defValue;
        }
        SharedPreferences sp = getPreferences(fileName);
        // defValue comes back when the key is absent; a value of another type stored under the key
        // makes getString throw ClassCastException.
        return sp.getString(key, defValue);
    }

    public static long getLong(String fileName, String key, final long defValue) {
        if (AppContextHolder.getAppContext() == null) {
            return defValue;
        }

        SharedPreferences sp = getPreferences(fileName);
        return sp.getLong(key, defValue);
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        if (AppContextHolder.getAppContext() == null) {
            return defValue;
        }

        SharedPreferences sp = getPreferences(fileName);
        return sp.getBoolean(key, defValue);
    }

    public static SharedPreferences getPreferences(String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return AppContextHolder.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void clearPreferences(String fileName) {
        SharedPreferences sp = getPreferences(fileName);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // commit writes synchronously, unlike apply in the put methods, so the file is empty once
        // this returns.
        editor.commit();
    }


}
