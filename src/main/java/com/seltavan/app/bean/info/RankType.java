/*
 * Describes one ranking: its int id, code, name and remark, plus a list of RankCount entries. The
 * class only stores and returns these values.
 */
package com.seltavan.app.bean.info;

import java.util.List;

public final class RankType {

    private List<RankCount> countTypeList;
    private String rankCode;
    private int rankId;
    private String rankName;
    private String remark;

    /**
     * Returns the stored list reference, not a copy, so callers that change it also change this
     * object.
     */
    public final List<RankCount> getCountTypeList() {
        return countTypeList;
    }

    public final String getRankCode() {
        return rankCode;
    }

    public final int getRankId() {
        return rankId;
    }

    public final String getRankName() {
        return rankName;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setCountTypeList(List<RankCount> countTypeList) {
        this.countTypeList = countTypeList;
    }

    public final void setRankCode(String rankCode) {
        this.rankCode = rankCode;
    }

    public final void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public final void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

}
