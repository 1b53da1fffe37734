/*
 * Carries seven String values for the start of a chapter read: read, book and chapter ids, book
 * and chapter names, and the isFee and isBuy values. The constructor fills every field and each
 * setter replaces one; nothing is validated, so null or empty strings are kept as given.
 */
package com.seltavan.app.bean.request;

public final class ChapterStartRequest {

    private String bookId;
    private String bookName;
    private String chapterId;
    private String chapterName;
    private String isBuy;
    private String isFee;
    private String readId;

    /**
     * Parameter order is readId, bookId, chapterId, bookName, chapterName, isFee, isBuy; since
     * every type is String, a call with two arguments swapped compiles and quietly stores each
     * value in the wrong field.
     */
    public ChapterStartRequest(String readId, String bookId, String chapterId, String bookName, String chapterName, String isFee, String isBuy) {
        this.readId = readId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.isFee = isFee;
        this.isBuy = isBuy;
    }

    public final String getBookId() {
        return bookId;
    }

    public final String getBookName() {
        return bookName;
    }

    public final String getChapterId() {
        return chapterId;
    }

    public final String getChapterName() {
        return chapterName;
    }

    public final String getReadId() {
        return readId;
    }

    /**
     * Returns the stored String rather than a boolean, despite the is-prefix; isFee below works
     * the same way.
     */
    public final String isBuy() {
        return isBuy;
    }

    public final String isFee() {
        return isFee;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public final void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public final void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public final void setFee(String isFee) {
        this.isFee = isFee;
    }

    public final void setReadId(String readId) {
        this.readId = readId;
    }
}
