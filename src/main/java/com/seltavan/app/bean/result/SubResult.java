/*
 * Holds one string flag whose getter returns text rather than a boolean, despite its is-prefixed
 * name.
 */
package com.seltavan.app.bean.result;

public final class SubResult {
    private String isOpen;

    public final String isOpen() {
        return isOpen;
    }

    public final void setOpen(String open) {
        isOpen = open;
    }
}
