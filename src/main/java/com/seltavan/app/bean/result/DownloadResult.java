/*
 * Keeps a Chapter list in contents; the getter returns the stored List itself, null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.Chapter;

import java.util.List;

public final class DownloadResult {

    private List<Chapter> contents;

    public final List<Chapter> getContents() {
        return contents;
    }

    public final void setContents(List<Chapter> contents) {
        this.contents = contents;
    }
}
