/*
 * Holds two int counts, each zero until set; no range checks are made, so negative values are
 * stored as given.
 */
package com.seltavan.app.bean.info;

public final class TicketFolder {
    private int dayCount;
    private int monthCount;

    public final int getDayCount() {
        return dayCount;
    }

    public final int getMonthCount() {
        return monthCount;
    }

    public final void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public final void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }
}
