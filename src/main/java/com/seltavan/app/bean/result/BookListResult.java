/*
 * Wraps one LibraryItem list; the getter returns the stored reference itself, which stays null
 * until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.LibraryItem;

import java.util.List;

public final class BookListResult {

    private List<LibraryItem> bookList;

    public final List<LibraryItem> getBookList() {
        return bookList;
    }

    public final void setBookList(List<LibraryItem> bookList) {
        this.bookList = bookList;
    }
}
