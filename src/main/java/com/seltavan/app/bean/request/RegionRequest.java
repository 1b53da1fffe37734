/*
 * Holds an int region id together with an int page number and page size for a region request.
 */
package com.seltavan.app.bean.request;

public final class RegionRequest {

    private int pageNo;
    private int pageSize;
    private int regionId;

    /**
     * Takes regionId, pageNo and pageSize in that order and stores them without checks, so zero or
     * negative values pass through.
     */
    public RegionRequest(int regionId, int pageNo, int pageSize) {
        this.regionId = regionId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public final int getPageNo() {
        return pageNo;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final int getRegionId() {
        return regionId;
    }

    public final void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setRegionId(int regionId) {
        this.regionId = regionId;
    }
}
