/*
 * Form checks on typed text: emptiness, a mobile number pattern and trimming.
 */
package com.seltavan.comm.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;

/** Checks on text the user typed into a form. */
public final class TextValidator {

    public static boolean isEmpty(String text) {
        // Unlike StringUtil.isEmpty, text made only of white space counts as not empty here.
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** An 11-digit mainland mobile number starting with 1, e.g. "13800138000". */
    public static boolean isMobileNumber(String text) {
        return RegexUtils.isMobileSimple(text);
    }

    /** The text without leading and trailing white space; "" for null. */
    public static String trim(String text) {
        // Null becomes "", so callers can chain string calls; UrlUtils.formatUrl keeps null
        // instead.
        return text == null ? "" : text.trim();
    }
}
