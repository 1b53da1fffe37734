/*
 * Mutable record of one consume entry: a book name, a buy count, a coupon count and a currency
 * count as ints, and a time, a type and a remark as strings. There is no logic, so every value is
 * returned exactly as it was set.
 */
package com.seltavan.app.bean.info;

public final class ConsumeInfo {

    private String bookName;
    private int buyCount;
    /**
     * Kept as text and never parsed, so callers format or compare it themselves.
     */
    private String consumeTime;
    /**
     * A free string with no set of allowed values enforced here.
     */
    private String consumeType;
    /**
     * The coupon and currency counts are separate ints and are never summed in this class.
     */
    private int couponCount;
    private int currencyCount;
    private String remark;

    public final String getBookName() {
        return bookName;
    }

    public final int getBuyCount() {
        return buyCount;
    }

    public final String getConsumeTime() {
        return consumeTime;
    }

    public final String getConsumeType() {
        return consumeType;
    }

    public final int getCouponCount() {
        return couponCount;
    }

    public final int getCurrencyCount() {
        return currencyCount;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public final void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public final void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    public final void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public final void setCurrencyCount(int currencyCount) {
        this.currencyCount = currencyCount;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

}
