/*
 * Holds a Chapter together with its price and its isFee and isBuy values, the last three kept as
 * Strings; each getter returns the stored value, null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.Chapter;

public final class ContentResult {

    private Chapter chapter;
    private String isBuy;
    private String isFee;
    private String price;

    public final Chapter getChapter() {
        return chapter;
    }

    public final String getPrice() {
        return price;
    }

    /**
     * Returns a String rather than a boolean despite the is-prefix; isFee below does the same.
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

    public final void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public final void setFee(String isFee) {
        this.isFee = isFee;
    }

    public final void setPrice(String price) {
        this.price = price;
    }
}
