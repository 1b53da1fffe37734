/*
 * Null-safe helpers for HttpResponse: success requires a non-null response with code 0, and
 * message gives "" for null.
 */
package com.seltavan.comm.bean;

public final class HttpResponseKt {

    public static final boolean success(HttpResponse<?> response) {
        return response != null && response.getCode() == 0;
    }

    public static final String message(HttpResponse<?> response) {
        return response == null ? "" : response.getMsg();
    }

}
