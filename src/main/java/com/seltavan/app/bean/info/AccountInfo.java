/*
 * Holds an account's two integer balances, coupon and currency, and total() adds them into one
 * int, so a sum past Integer.MAX_VALUE wraps to a negative number.
 */
package com.seltavan.app.bean.info;

public final class AccountInfo {

    private int couponBalance;
    private int currencyBalance;

    public final int total() {
        return couponBalance + currencyBalance;
    }

    public final int getCouponBalance() {
        return couponBalance;
    }

    public final int getCurrencyBalance() {
        return currencyBalance;
    }

    public final void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    public final void setCurrencyBalance(int currencyBalance) {
        this.currencyBalance = currencyBalance;
    }

}
