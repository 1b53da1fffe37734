/*
 * Holds five String values for a rank request (page number, book type, classify id, rank code and
 * count type), each with a plain getter and setter and no validation.
 */
package com.seltavan.app.bean.request;

public final class RankRequest {

    private String bookType;
    /**
     * Unlike ClassifyRequest, classifyId and pageNo are Strings here, so a caller holding numbers
     * must turn them into text before building this object.
     */
    private String classifyId;
    private String countType;
    private String pageNo;
    private String rankCode;

    /**
     * Argument order is pageNo, bookType, classifyId, rankCode, countType; with every type a
     * String, a misordered call compiles without complaint.
     */
    public RankRequest(String pageNo, String bookType, String classifyId, String rankCode, String countType) {
        this.pageNo = pageNo;
        this.bookType = bookType;
        this.classifyId = classifyId;
        this.rankCode = rankCode;
        this.countType = countType;
    }

    public final String getBookType() {
        return bookType;
    }

    public final String getClassifyId() {
        return classifyId;
    }

    public final String getCountType() {
        return countType;
    }

    public final String getPageNo() {
        return pageNo;
    }

    public final String getRankCode() {
        return rankCode;
    }

    public final void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public final void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public final void setCountType(String countType) {
        this.countType = countType;
    }

    public final void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public final void setRankCode(String rankCode) {
        this.rankCode = rankCode;
    }
}
