/*
 * Holds one mutable boolean flag that is set at construction and can be read or replaced
 * afterwards.
 */
package com.seltavan.app.bean.event;

public final class RackVerticalEvent {
    private boolean isVertical;

    public RackVerticalEvent(boolean vertical) {
        this.isVertical = vertical;
    }

    public final boolean isVertical() {
        return isVertical;
    }

    public final void setVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }
}
