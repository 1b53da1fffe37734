/*
 * Holds isOpen as a String; isOpen() returns that String, not a boolean.
 */
package com.seltavan.app.bean.result;

public final class SubscribeResult {

    private String isOpen;

    public final String isOpen() {
        return isOpen;
    }

    public final void setOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
