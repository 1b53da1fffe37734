/*
 * Keeps a LibraryItem list in rankList; the getter returns the stored reference without copying,
 * null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.LibraryItem;

import java.util.List;

public final class RankResult {

    private List<LibraryItem> rankList;

    public final List<LibraryItem> getRankList() {
        return rankList;
    }

    public final void setRankList(List<LibraryItem> rankList) {
        this.rankList = rankList;
    }
}
