/*
 * Holds a single read id string, with a plain getter and setter.
 */
package com.seltavan.app.bean.info;

public final class ReadStart {

    private String readId;

    public final String getReadId() {
        return this.readId;
    }

    public final void setReadId(String readId) {
        this.readId = readId;
    }

}
