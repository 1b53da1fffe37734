/*
 * Holds a single book id, kept as a String.
 */
package com.seltavan.app.bean.info;

public final class SpreadInfo {

    private String bookId;

    public final String getBookId() {
        return bookId;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

}
