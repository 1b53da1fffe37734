package com.seltavan.app.read.enums;

import com.blankj.utilcode.util.r_2;

/**
 * Enum constants are single shared instances, so the setters change the margin and line padding
 * for every user of that constant.
 */
public enum PageMargin {
    VERY_SMALL(r_2.a(22f), 0.5f),
    MEDIUM(r_2.a(30f), 0.75f),
    VERY_LARGE(r_2.a(38f), 1.20f);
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
