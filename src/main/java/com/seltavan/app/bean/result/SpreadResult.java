/*
 * Keeps one SpreadInfo in appBook; the getter returns the stored reference, null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.SpreadInfo;

public final class SpreadResult {

    private SpreadInfo appBook;

    public final SpreadInfo getAppBook() {
        return appBook;
    }

    public final void setAppBook(SpreadInfo appBook) {
        this.appBook = appBook;
    }
}
