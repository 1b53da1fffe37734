/*
 * Throttles clicks against one static timestamp, so both methods and every caller share the same
 * last accepted click.
 */
package com.seltavan.comm.util;

/**
 * UI点击防抖工具
 */
public class ClickThrottle {
    public static long lastTime = 0;

    /**
     * 判断是否是快速点击（每次点击间隔至少600ms）
     *
     * @return true:快速点击；false:非快速点击
     */
    public static boolean isFrequentClick() {
        final long delta = 600;
        long now = System.currentTimeMillis();
        // Example: last accepted at 1000 ms, now 1500 ms; the gap of 500 is at most 600, so the
        // click counts as frequent and lastTime is not moved.
        if (now - lastTime <= delta) {
            return true;
        }
        lastTime = now;
        return false;
    }

    /**
     * 判断是否在时间间隔内
     *
     * @param delta 时间间隔
     * @return true: 点击间隔小于delta；false：点击间隔大于delta
     */
    public static boolean isWithinInterval(long delta) {
        long now = System.currentTimeMillis();
        // A zero or negative gap, as in the same millisecond or after the clock moves back, is not
        // counted as within the interval and resets lastTime.
        if (now - lastTime > 0 && now - lastTime < delta) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
