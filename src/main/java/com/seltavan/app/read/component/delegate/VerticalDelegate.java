/*
 * Vertical page turn: both pages slide together by the drag distance, the other page below the
 * current one for NEXT or above it for PRE. startAnim lets the scroller either finish the move or
 * undo it.
 */
package com.seltavan.app.read.component.delegate;

import android.graphics.Canvas;
import android.view.View;

/** 上下: the pages move up (next) or down (previous) together, following the finger. */
public class VerticalDelegate extends AnimPageDelegate {

    public VerticalDelegate(int w, int h, View view, DelegateCallback callback) {
        super(w, h, view, callback);
    }

    @Override
    public void startAnim() {
        float moved = touchY - startY;
        // With bitmapCopyNeeded set, dy brings the touch point back to startY; otherwise it
        // carries the touch point to one full height from startY. E.g. height 1920, start 1000,
        // touch 700, NEXT: dy = -1920 + 300 = -1620, ending at -920, with the current page fully
        // off the top.
        int dy = bitmapCopyNeeded ? (int) -moved : (int) ((direction == Direction.NEXT ? -viewHeight : viewHeight) - moved);
        // Only y moves, over 400 ms.
        scroller.startScroll((int) touchX, (int) touchY, 0, dy, 400);
        super.startAnim();
    }

    @Override
    public void drawAnimation(Canvas canvas) {
        float dy = touchY - startY;
        if (direction == Direction.NEXT) {
            // Clamped so that a downward drag during a NEXT turn leaves the pages in place instead
            // of uncovering empty space above.
            dy = Math.min(dy, 0);
            canvas.drawBitmap(currBitmap, 0, dy, null);
            canvas.drawBitmap(nextBitmap, 0, dy + viewHeight, null);
        } else {
            dy = Math.max(dy, 0);
            canvas.drawBitmap(currBitmap, 0, dy, null);
            canvas.drawBitmap(nextBitmap, 0, dy - viewHeight, null);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(nextBitmap, 0, 0, null);
    }
}
