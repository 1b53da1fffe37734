/*
 * Holds four String values for the start of a reading session (book id, book name, start chapter
 * and start chapter name), each with a getter and setter and no validation.
 */
package com.seltavan.app.bean.request;

public final class ReadStartRequest {

    private String bookId;
    private String bookName;
    /**
     * The start chapter is a String and is never parsed here, so a non-numeric or empty value is
     * stored as given.
     */
    private String startChapter;
    private String startChapterName;

    /**
     * Order is bookId, bookName, startChapter, startChapterName; all are Strings, so swapped
     * arguments compile.
     */
    public ReadStartRequest(String bookId, String bookName, String startChapter, String startChapterName) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.startChapter = startChapter;
        this.startChapterName = startChapterName;
    }

    public final String getBookId() {
        return bookId;
    }

    public final String getBookName() {
        return bookName;
    }

    public final String getStartChapter() {
        return startChapter;
    }

    public final String getStartChapterName() {
        return startChapterName;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setStartChapter(String startChapter) {
        this.startChapter = startChapter;
    }

    public final void setStartChapterName(String startChapterName) {
        this.startChapterName = startChapterName;
    }
}
