/*
 * Wraps a ClassifyInfo list; getter and setter share one List reference without copying it, and it
 * is null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.ClassifyInfo;

import java.util.List;

public final class ClassifyResult {

    private List<ClassifyInfo> classifyList;

    public final List<ClassifyInfo> getClassifyList() {
        return classifyList;
    }

    public final void setClassifyList(List<ClassifyInfo> classifyList) {
        this.classifyList = classifyList;
    }
}
