/*
 * Page turn without motion: startAnim marks the turn as not running and asks for one redraw.
 * Drawing puts a single whole bitmap at the origin: the current one if isCancel is set, else the
 * next.
 */
package com.seltavan.app.read.component.delegate;

import android.graphics.Canvas;
import android.view.View;

/** 无: the page changes at once, with no transition. */
public class NoneDelegate extends HorizontalDelegate {

    public NoneDelegate(int w, int h, View view, DelegateCallback callback) {
        super(w, h, view, callback);
    }

    @Override
    public void startAnim() {
        // No scroller course is set and super is not called, so computeScroll finds nothing to
        // move and the turn ends on this redraw.
        isRunning = false;
        view.postInvalidate();
    }

    @Override
    public void drawAnimation(Canvas canvas) {
        canvas.drawBitmap(isCancel ? currBitmap : nextBitmap, 0, 0, null);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(nextBitmap, 0, 0, null);
    }
}
