/*
 * Wraps a LibraryItem list in recommendBookList; the getter returns the same List reference that
 * was set, not a copy, so changes to it are shared.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.LibraryItem;

import java.util.List;

public final class AlsoBookResult {

    private List<LibraryItem> recommendBookList;

    public final List<LibraryItem> getRecommendBookList() {
        return recommendBookList;
    }

    public final void setRecommendBookList(List<LibraryItem> recommendBookList) {
        this.recommendBookList = recommendBookList;
    }
}
