/*
 * Holds the read-chapter id and the isFee and isBuy values as plain Strings, with getters and
 * setters that store and return them unchecked, so null or empty values pass through.
 */
package com.seltavan.app.bean.request;

public final class ChapterEndRequest {

    private String isBuy;
    private String isFee;
    private String readChapterId;

    /**
     * Argument order is readChapterId, isFee, isBuy, unlike the field order; all three are
     * Strings, so a call with swapped arguments still compiles.
     */
    public ChapterEndRequest(String readChapterId, String isFee, String isBuy) {
        this.readChapterId = readChapterId;
        this.isFee = isFee;
        this.isBuy = isBuy;
    }

    public final String getReadChapterId() {
        return readChapterId;
    }

    /**
     * Returns the stored String, not a boolean, despite the is-prefix; the same holds for isFee
     * below.
     */
    public final String isBuy() {
        return isBuy;
    }

    public final String isFee() {
        return isFee;
    }

    public final void setBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public final void setFee(String isFee) {
        this.isFee = isFee;
    }

    public final void setReadChapterId(String readChapterId) {
        this.readChapterId = readChapterId;
    }
}
