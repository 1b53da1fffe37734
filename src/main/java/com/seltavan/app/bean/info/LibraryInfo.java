/*
 * Groups LibraryItem entries under a region id, a name and a style type, in two separate lists:
 * bookList and recommendContentList. The class only stores these values and does nothing to relate
 * the two lists.
 */
package com.seltavan.app.bean.info;

import java.util.List;

public final class LibraryInfo {

    private List<LibraryItem> bookList;
    private String name;
    private List<LibraryItem> recommendContentList;
    private int regionId;
    private String styleType;

    /**
     * Returns the stored list itself rather than a copy, so a change made through the result also
     * changes this object; the same holds for recommendContentList.
     */
    public final List<LibraryItem> getBookList() {
        return bookList;
    }

    public final String getName() {
        return name;
    }

    public final List<LibraryItem> getRecommendContentList() {
        return recommendContentList;
    }

    public final int getRegionId() {
        return regionId;
    }

    public final String getStyleType() {
        return styleType;
    }

    /**
     * Keeps the caller's list reference, and null is accepted.
     */
    public final void setBookList(List<LibraryItem> bookList) {
        this.bookList = bookList;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRecommendContentList(List<LibraryItem> recommendContentList) {
        this.recommendContentList = recommendContentList;
    }

    public final void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public final void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    /**
     * Lists only recommendContentList, name and styleType, leaving out bookList and regionId.
     */
    public String toString() {
        return "LibraryInfo(recommendContentList=" + recommendContentList + ", name=" + name + ", styleType=" + styleType + ")";
    }

}
