/*
 * Carries a single int rack id set by the constructor, with a setter to replace it and no
 * validation.
 */
package com.seltavan.app.bean.request;

public final class RackIdRequest {
    private int rackId;

    public RackIdRequest(int rackId) {
        this.rackId = rackId;
    }

    public final int getRackId() {
        return rackId;
    }

    public final void setRackId(int rackId) {
        this.rackId = rackId;
    }
}
