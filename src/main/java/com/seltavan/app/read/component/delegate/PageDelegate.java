/*
 * Holds the state every page-turn animation shares: the view size, the point a drag began, the
 * current touch point, the turn direction and a running flag. The view feeds touches in through
 * onTouchEvent, setStartPoint and setTouchPoint. A turn is then played by startAnim and repeated
 * computeScroll calls, each copying the scroller's position into the touch point until it reaches
 * its end. Subclasses draw from the gap between the start and touch points.
 */
package com.seltavan.app.read.component.delegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Base of the page-turn animations. The view hands it the touch events; a turn asks the callback
 * for the next or previous page, and the scroller carries the touch point on to the animation's end.
 */
public abstract class PageDelegate {

    /** Which way the page turns. */
    public enum Direction { NONE, NEXT, PRE }

    /**
     * Lets a delegate ask whether a page exists before or after the current one, and report a turn
     * that was called off.
     */
    public interface DelegateCallback {
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }

    public int viewWidth;
    public int viewHeight;
    /**
     * Set from h just as viewHeight is, so both start out equal.
     */
    public int screenHeight;
    public int startX;
    public int startY;
    public float touchX;
    public float touchY;
    public View view;
    public DelegateCallback callback;
    public Scroller scroller;
    /**
     * True from startAnim until computeScroll sees the scroller at its final point.
     */
    public boolean isRunning = false;
    public Direction direction = Direction.NONE;

    public PageDelegate(int w, int h, int startX, int startY, View view, DelegateCallback callback) {
        this.viewWidth = w;
        this.viewHeight = h;
        this.screenHeight = h;
        this.startX = startX;
        this.startY = startY;
        this.view = view;
        this.callback = callback;
        // The linear interpolator keeps the turn at one speed from start to end, with no easing.
        this.scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    public void setStartPoint(float x, float y) {
        // Truncated to whole pixels, as the scroller works in ints; e.g. 412.8 becomes 412.
        startX = (int) x;
        startY = (int) y;
    }

    public void setTouchPoint(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /** Subclasses set the scroller's course first, then call this to run it. */
    public void startAnim() {
        isRunning = true;
        // postInvalidate may be called from any thread and queues a redraw of the view on the UI
        // thread.
        view.postInvalidate();
    }

    /**
     * Does nothing by default; a subclass that holds resources can override it.
     */
    public void release() {
    }

    public abstract void abortAnim();

    public abstract void drawPage(Canvas canvas);

    public abstract Bitmap getNextBitmap();

    public abstract boolean onTouchEvent(MotionEvent event);

    /** Moves the touch point along the running animation; the animation ends at the scroller's final point. */
    public void computeScroll() {
        // True while the scroll moves and on the call that finishes it, then false, so calls after
        // the end change nothing.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            setTouchPoint(x, y);
            // The last step lands exactly on the final point, which is how the running flag
            // clears; e.g. a scroll from y 700 by -1620 ends with touchY at -920.
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                isRunning = false;
            }
            // Asked for on the last step too, so the page is drawn once more in its end position.
            view.postInvalidate();
        }
    }
}
