/*
 * Carries paging and ranking values as three ints that are set at construction and can be replaced
 * by setters.
 */
package com.seltavan.app.bean.request;

public final class RackSortRequest {

    private int pageNo;
    private int pageSize;
    private int rankType;

    /**
     * All three parameters are ints in the order pageNo, pageSize, rankType, so swapping two still
     * compiles; no bounds are checked, so zero or negative values are stored as passed.
     */
    public RackSortRequest(int pageNo, int pageSize, int rankType) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.rankType = rankType;
    }

    public final int getPageNo() {
        return pageNo;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final int getRankType() {
        return rankType;
    }

    public final void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
