/*
 * Holds five String values for where a reading session ended: book id, read id, end chapter, end
 * chapter name and chapter count. Each is set by the constructor, can be replaced by its setter
 * and is returned as stored, with no parsing or checks.
 */
package com.seltavan.app.bean.request;

public final class ReadEndRequest {

    private String bookId;
    /**
     * The chapter count is kept as a String rather than a number, so it is stored exactly as
     * passed, including null or empty text.
     */
    private String chapterCount;
    private String endChapter;
    private String endChapterName;
    private String readId;

    /**
     * Order is bookId, readId, endChapter, endChapterName, chapterCount; bookId comes before
     * readId here, whereas ChapterStartRequest takes readId first.
     */
    public ReadEndRequest(String bookId, String readId, String endChapter, String endChapterName, String chapterCount) {
        this.bookId = bookId;
        this.readId = readId;
        this.endChapter = endChapter;
        this.endChapterName = endChapterName;
        this.chapterCount = chapterCount;
    }

    public final String getBookId() {
        return bookId;
    }

    public final String getChapterCount() {
        return chapterCount;
    }

    public final String getEndChapter() {
        return endChapter;
    }

    public final String getEndChapterName() {
        return endChapterName;
    }

    public final String getReadId() {
        return readId;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setChapterCount(String chapterCount) {
        this.chapterCount = chapterCount;
    }

    public final void setEndChapter(String endChapter) {
        this.endChapter = endChapter;
    }

    public final void setEndChapterName(String endChapterName) {
        this.endChapterName = endChapterName;
    }

    public final void setReadId(String readId) {
        this.readId = readId;
    }
}
