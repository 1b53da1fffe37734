/*
 * Holds an ArrayList of LibraryItem in esBookList plus a single LibraryItem in recom; both getters
 * return the stored references, null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.LibraryItem;

import java.util.ArrayList;

public final class SearchResult {

    /**
     * Typed as ArrayList rather than List, so the setter accepts no other List implementation.
     */
    private ArrayList<LibraryItem> esBookList;
    private LibraryItem recom;

    public final ArrayList<LibraryItem> getEsBookList() {
        return esBookList;
    }

    public final LibraryItem getRecom() {
        return recom;
    }

    public final void setEsBookList(ArrayList<LibraryItem> esBookList) {
        this.esBookList = esBookList;
    }

    public final void setRecom(LibraryItem recom) {
        this.recom = recom;
    }
}
