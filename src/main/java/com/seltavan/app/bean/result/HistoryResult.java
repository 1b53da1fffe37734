/*
 * Wraps a History list in readRecordList; the getter returns the same List reference that was set,
 * and null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.History;

import java.util.List;

public final class HistoryResult {

    private List<History> readRecordList;

    public final List<History> getReadRecordList() {
        return readRecordList;
    }

    public final void setReadRecordList(List<History> readRecordList) {
        this.readRecordList = readRecordList;
    }
}
