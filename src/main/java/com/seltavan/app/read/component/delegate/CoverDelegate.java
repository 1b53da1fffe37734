/*
 * Draws the cover turn from the touch offset kept by HorizontalDelegate; at rest it shows only
 * nextBitmap.
 */
package com.seltavan.app.read.component.delegate;

import android.graphics.Canvas;
import android.view.View;

/** 覆盖: the page being left slides off to the left over the next one; the previous one slides back in over it. */
public class CoverDelegate extends HorizontalDelegate {

    public CoverDelegate(int w, int h, View view, DelegateCallback callback) {
        super(w, h, view, callback);
    }

    @Override
    public void drawAnimation(Canvas canvas) {
        float dx = touchX - startX;
        if (direction == Direction.NEXT) {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
            // min keeps the leaving page from sliding right of the edge. At dx = -300 it is drawn
            // at x = -300, uncovering the next page's right 300 px.
            canvas.drawBitmap(currBitmap, Math.min(dx, 0), 0, null);
        } else {
            canvas.drawBitmap(currBitmap, 0, 0, null);
            // With a 1080 px view and dx = 300, the previous page sits at x = -780, so its right
            // 300 px show at the left. max stops it sliding further left when the finger backs
            // past the start.
            canvas.drawBitmap(nextBitmap, Math.max(dx, 0) - viewWidth, 0, null);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(nextBitmap, 0, 0, null);
    }
}
