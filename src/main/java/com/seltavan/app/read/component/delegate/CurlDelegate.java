/*
 * Draws each frame in layers: the page underneath, the turning page cut off at the fold, a
 * mirrored strip of the turning page ending at the fold, then a translucent tint over that strip.
 */
package com.seltavan.app.read.component.delegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 仿真: the turning page folds over along a vertical line that follows the finger; the folded
 * strip shows the page's mirrored back, shaded like paper.
 */
public class CurlDelegate extends HorizontalDelegate {

    private final Paint backPaint = new Paint();

    public CurlDelegate(int w, int h, View view, DelegateCallback callback) {
        super(w, h, view, callback);
        // The 0x55 alpha makes the white tint about one third opaque.
        backPaint.setColor(0x55FFFFFF);
    }

    @Override
    public void drawAnimation(Canvas canvas) {
        float dx = touchX - startX;
        boolean next = direction == Direction.NEXT;
        Bitmap top = next ? currBitmap : nextBitmap;
        Bitmap under = next ? nextBitmap : currBitmap;
        // Fold line in view coordinates, clamped to 0 through viewWidth. Going forward with width
        // 1080 and dx = -300 it lies at 780; going back with dx = 300 it lies at 300.
        float fold = Math.max(0, Math.min(viewWidth, next ? viewWidth + dx : dx));
        // The strip width is the distance to the nearer edge: at fold 780 it is min(300, 780) =
        // 300, so the strip spans 480 to 780.
        float back = Math.min(viewWidth - fold, fold);
        canvas.drawBitmap(under, 0, 0, null);
        canvas.save();
        canvas.clipRect(0, 0, fold, viewHeight);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();
        canvas.save();
        canvas.clipRect(fold - back, 0, fold, viewHeight);
        // Mirrors about the fold, so the strip shows the turning page's columns just beyond the
        // fold, reversed.
        canvas.scale(-1, 1, fold, 0);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();
        canvas.drawRect(fold - back, 0, fold, viewHeight, backPaint);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(nextBitmap, 0, 0, null);
    }
}
