/*
 * A Throwable that carries a nullable server response code along with its message. Because it
 * extends Throwable directly, catch blocks for Exception do not catch it.
 */
package com.seltavan.comm.bean;

public final class ServiceException extends Throwable {

    private Integer responseCode;

    public  ServiceException(Integer responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public final Integer getResponseCode() {
        return responseCode;
    }

    public final void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }
}
