/*
 * Wraps one ArrayList of items, which stays null until set.
 */
package com.seltavan.comm.bean;

import java.util.ArrayList;

public final class ListResult<T> {

    private ArrayList<T> list;

    public final ArrayList<T> getList() {
        return list;
    }

    public final void setList(ArrayList<T> list) {
        this.list = list;
    }
}
