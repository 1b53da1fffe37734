/*
 * Holds two int ids, a record id and a book id, for a history delete request.
 */
package com.seltavan.app.bean.request;

public final class HistoryDeleteRequest {

    private int bookId;
    private int recordId;

    /**
     * Takes recordId first and bookId second, the reverse of the field declarations; both are
     * ints, so a swapped call still compiles.
     */
    public HistoryDeleteRequest(int recordId, int bookId) {
        this.recordId = recordId;
        this.bookId = bookId;
    }

    public final int getBookId() {
        return bookId;
    }

    public final int getRecordId() {
        return recordId;
    }

    public final void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public final void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
