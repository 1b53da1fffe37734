/*
 * Tests user input for white space and strips it.
 */
package com.seltavan.comm.util;

import android.text.TextUtils;

/** String helpers for user-entered text. */
public final class StringUtil {

    public static boolean isEmpty(String text) {
        // Null, empty or all white space count as empty; trim runs only after the null check.
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }

    /** The text without white space, e.g. a phone number typed as "138 0013 8000". */
    public static String clean(String text) {
        // \s here matches ASCII white space only, so a full-width space is kept.
        return text == null ? "" : text.replaceAll("\\s", "");
    }
}
