/*
 * Holds the paging inputs for a classify lookup: an int classify id, page number and page size,
 * plus a String book type, each readable and replaceable through its getter and setter.
 */
package com.seltavan.app.bean.request;

public final class ClassifyRequest {

    private String bookType;
    private int classifyId;
    private int pageNo;
    private int pageSize;

    /**
     * Values are stored exactly as passed with no range check, so a zero or negative page number
     * or page size is kept unchanged.
     */
    public ClassifyRequest(int classifyId, int pageNo, int pageSize, String bookType) {
        this.classifyId = classifyId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.bookType = bookType;
    }

    public final String getBookType() {
        return bookType;
    }

    public final int getClassifyId() {
        return classifyId;
    }

    public final int getPageNo() {
        return pageNo;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public final void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public final void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
