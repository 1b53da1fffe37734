/*
 * Trims a web address and passes null through as null; spaces inside the address stay.
 */
package com.seltavan.comm.util;

/** Web addresses as the app loads them. */
public final class UrlUtils {

    /** The address without the white space a copied link may carry around it. */
    public static String formatUrl(String url) {
        return url == null ? null : url.trim();
    }
}
