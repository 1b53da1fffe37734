/*
 * Turns touch events into page turns. ACTION_DOWN resets the state and stops any running turn.
 * Moves past the touch slop fix the direction once, then track reversals. ACTION_UP starts a 400
 * ms scroll to the turn's end or back to the start. While isRunning is set, subclasses draw the
 * turn from touchX minus startX; otherwise they draw the resting page. The callback says whether a
 * page exists in each direction and is told of cancels.
 */
package com.seltavan.app.read.component.delegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.blankj.utilcode.util.SPUtils;

/**
 * Base of the sideways page turns (cover, curl, none): a drag to the left or a tap on the right
 * half goes to the next page, the other way to the previous one. Like the vertical one, it holds
 * the shown page in nextBitmap and, during a turn, the page being left in currBitmap.
 */
public abstract class HorizontalDelegate extends PageDelegate {
    public Bitmap currBitmap;
    public Bitmap nextBitmap;

    /**
     * 0 marks that no move past the slop has been seen yet in this gesture; the first such move
     * decides the direction.
     */
    public int lastX = 0;
    /**
     * Becomes true once the finger travels more than the touch slop horizontally, and stays true
     * for the rest of the gesture.
     */
    public boolean moved = false;
    public boolean isNext = false;
    /**
     * Set when the first drag heads toward a page that does not exist; the release then starts no
     * animation.
     */
    public boolean reachedEnd = false;
    /** Set when a drag turns back against its direction: the turn is cancelled. */
    public boolean isCancel = false;

    public HorizontalDelegate(int w, int h, View view, DelegateCallback callback) {
        super(w, h, 0, 0, view, callback);
        // RGB_565 has no alpha and takes two bytes per pixel. Both buffers are sized to the view
        // and are recycled in release.
        currBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
    }

    public abstract void drawAnimation(Canvas canvas);

    public abstract void drawStatic(Canvas canvas);

    /** Moves the scroller from the touch point to where this turn ends: a page width on, or back for a cancel. */
    public void setupScroll() {
        float moved = touchX - startX;
        // Going forward in a 1080 px view after a drag of -300, dx is -1080 + 300 = -780, so the
        // scroll ends a full width left of the start. For a cancel, dx is 300 and it ends back at
        // the start.
        int dx = isCancel ? (int) -moved : (int) ((direction == Direction.NEXT ? -viewWidth : viewWidth) - moved);
        // The scroll starts at the current touch x, and its y stays 0 because only horizontal
        // motion is used.
        scroller.startScroll((int) touchX, 0, dx, 0, 400);
    }

    @Override
    public void startAnim() {
        setupScroll();
        super.startAnim();
    }

    @Override
    public void abortAnim() {
        // Only a running scroll is cut short. The touch point jumps to the scroll's final x, so
        // the page rests where the turn would have ended.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            isRunning = false;
            setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
            view.postInvalidate();
        }
    }

    @Override
    public void drawPage(Canvas canvas) {
        if (isRunning) {
            drawAnimation(canvas);
        } else {
            if (isCancel) {
                // After a cancelled turn the page left is shown again, so its pixels are copied
                // into nextBitmap, which drawStatic draws.
                nextBitmap = currBitmap.copy(Bitmap.Config.RGB_565, true);
            }
            drawStatic(canvas);
        }
    }

    @Override
    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = 0;
                moved = false;
                reachedEnd = false;
                isNext = false;
                isRunning = false;
                isCancel = false;
                setStartPoint(x, y);
                abortAnim();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The platform's scaled touch slop separates a tap from a drag.
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!moved) {
                    moved = Math.abs(startX - x) > slop;
                }
                if (!moved) {
                    // Movement within the slop is swallowed without a redraw.
                    return true;
                }
                // The first move past the slop sets the direction: a drag to the left turns to the
                // next page.
                if (lastX == 0) {
                    reachedEnd = false;
                    isNext = x - startX < 0;
                    setDirection(isNext ? Direction.NEXT : Direction.PRE);
                    // With no page in that direction, nothing animates and the view is not
                    // redrawn.
                    if (!(isNext ? callback.hasNext() : callback.hasPrev())) {
                        reachedEnd = true;
                        return true;
                    }
                } else {
                    // Compared with the previous move, not the start: moving right during a
                    // forward drag marks a cancel, and moving left again clears it.
                    isCancel = isNext ? x - lastX > 0 : x - lastX < 0;
                }
                lastX = x;
                // isRunning makes drawPage draw the animation for this drag frame.
                isRunning = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // single-hand mode: taps on either half go forward
                    isNext = x >= viewWidth / 2 || SPUtils.getInstance().getBoolean("read_single", false);
                    setDirection(isNext ? Direction.NEXT : Direction.PRE);
                    if (!(isNext ? callback.hasNext() : callback.hasPrev())) {
                        return true;
                    }
                }
                // The callback hears of a cancel before the scroll back starts.
                if (isCancel) {
                    callback.pageCancel();
                }
                // A drag that found no page ends here without animating.
                if (reachedEnd) {
                    return true;
                }
                // Runs setupScroll first, so the scroller has its target before the base class
                // starts the animation.
                startAnim();
                break;
            default:
                return true;
        }
        // Redraws for the drag frame or the start of the scroll; the early returns above skip
        // this.
        view.invalidate();
        return true;
    }

    /**
     * Exchanges the two references without copying any pixels.
     */
    public void swapBitmaps() {
        Bitmap temp = currBitmap;
        currBitmap = nextBitmap;
        nextBitmap = temp;
    }

    @Override
    public void release() {
        // Both bitmaps become unusable, so the delegate must not draw after this.
        currBitmap.recycle();
        nextBitmap.recycle();
    }
}
