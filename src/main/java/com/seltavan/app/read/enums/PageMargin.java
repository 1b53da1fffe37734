/*
 * Three spacing presets, each pairing a page margin in pixels, converted from dp once when the
 * enum is initialised, with a line padding factor. The setters change the shared enum constant, so
 * every user sees the new value.
 */
package com.seltavan.app.read.enums;

import com.blankj.utilcode.util.SizeUtils;

public enum PageMargin {
    VERY_SMALL(SizeUtils.dp2px(22f), 0.5f),
    MEDIUM(SizeUtils.dp2px(30f), 0.75f),
    VERY_LARGE(SizeUtils.dp2px(38f), 1.20f);
    private float linePadding;
    private int pageMargin;

    PageMargin(int pageMargin, float linePadding) {
        this.pageMargin = pageMargin;
        this.linePadding = linePadding;
    }

    public final float getLinePadding() {
        return this.linePadding;
    }

    public final int getPageMargin() {
        return this.pageMargin;
    }

    public final void setLinePadding(float linePadding) {
        this.linePadding = linePadding;
    }

    public final void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }
}
