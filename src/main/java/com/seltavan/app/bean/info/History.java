/*
 * Mutable record of one reading-history entry: the book's id, name, type, author and image URL,
 * the chapter last read, a record id and a rack flag. Every field is set and read through plain
 * accessors, and none of them is checked or derived.
 */
package com.seltavan.app.bean.info;

public final class History {

    /**
     * Int ids default to 0 and String fields default to null until their setters are called.
     */
    private String authorName;
    private int bookId;
    private String bookName;
    private String bookType;
    private String imgUrl;
    private String isRack;
    /**
     * The chapter id and chapter name are stored independently, and nothing keeps the two in step.
     */
    private int readChapterId;
    private String readChapterName;
    private int recordId;

    public final String getAuthorName() {
        return authorName;
    }

    public final int getBookId() {
        return bookId;
    }

    public final String getBookName() {
        return bookName;
    }

    public final String getBookType() {
        return bookType;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final int getReadChapterId() {
        return readChapterId;
    }

    public final String getReadChapterName() {
        return readChapterName;
    }

    public final int getRecordId() {
        return recordId;
    }

    /**
     * Returns the raw rack flag string rather than a boolean, so callers compare its text and must
     * expect null when it was never set.
     */
    public final String isRack() {
        return isRack;
    }

    public final void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public final void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The setter for the rack flag is named setRack, not setIsRack.
     */
    public final void setRack(String rack) {
        this.isRack = rack;
    }

    public final void setReadChapterId(int readChapterId) {
        this.readChapterId = readChapterId;
    }

    public final void setReadChapterName(String readChapterName) {
        this.readChapterName = readChapterName;
    }

    public final void setRecordId(int recordId) {
        this.recordId = recordId;
    }

}
