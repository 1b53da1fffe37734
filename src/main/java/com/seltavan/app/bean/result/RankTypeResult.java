/*
 * Wraps a RankType list in rankConfigList; the getter returns the same List reference that was
 * set, and null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.RankType;

import java.util.List;

public final class RankTypeResult {

    private List<RankType> rankConfigList;

    public final List<RankType> getRankConfigList() {
        return rankConfigList;
    }

    public final void setRankConfigList(List<RankType> rankConfigList) {
        this.rankConfigList = rankConfigList;
    }
}
