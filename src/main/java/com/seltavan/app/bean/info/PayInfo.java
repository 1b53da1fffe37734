/*
 * Describes one payment gear: its id and type, original and present prices, coupon and currency
 * counts, combo text and a sign string. isMember is the only derived value, and it is true just
 * when gearType is exactly "2".
 */
package com.seltavan.app.bean.info;

import android.text.TextUtils;

public final class PayInfo {

    /**
     * The counts and prices are boxed Integers, so each one can be null, and unboxing a null into
     * an int throws NullPointerException.
     */
    private Integer couponCount;
    private Integer currencyCount;
    private String gearId;
    private String gearType;
    private Integer originalPrice;
    private Integer presentPrice;
    private String comboText;
    private String sign;

    public final String getComboText() {
        return comboText;
    }

    public final Integer getCouponCount() {
        return couponCount;
    }

    public final Integer getCurrencyCount() {
        return currencyCount;
    }

    public final String getGearId() {
        return gearId;
    }

    public final String getGearType() {
        return gearType;
    }

    public final Integer getOriginalPrice() {
        return originalPrice;
    }

    public final Integer getPresentPrice() {
        return presentPrice;
    }

    public final String getSign() {
        return sign;
    }

    /**
     * A null or any other gearType value gives false.
     */
    public final boolean isMember() {
        return TextUtils.equals(gearType, "2");
    }

    public final void setComboText(String comboText) {
        this.comboText = comboText;
    }

    public final void setCouponCount(Integer couponCount) {
        this.couponCount = couponCount;
    }

    public final void setCurrencyCount(Integer currencyCount) {
        this.currencyCount = currencyCount;
    }

    /**
     * Stores the given value as gearId; the setter for gearType below works the same way.
     */
    public final void setGearId(String resultId) {
        this.gearId = resultId;
    }

    public final void setGearType(String resultType) {
        this.gearType = resultType;
    }

    public final void setOriginalPrice(Integer originalPrice) {
        this.originalPrice = originalPrice;
    }

    public final void setPresentPrice(Integer presentPrice) {
        this.presentPrice = presentPrice;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

}
