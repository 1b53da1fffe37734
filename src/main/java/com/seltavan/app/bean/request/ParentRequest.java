/*
 * Wraps one int parent id, given at construction and changeable later; nothing is checked, so zero
 * or negative ids pass through.
 */
package com.seltavan.app.bean.request;

public final class ParentRequest {
    private int parentId;

    public ParentRequest(int parentId) {
        this.parentId = parentId;
    }

    public final int getParentId() {
        return parentId;
    }

    public final void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
