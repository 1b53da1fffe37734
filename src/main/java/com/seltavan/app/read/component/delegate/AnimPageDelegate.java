/*
 * Drives a touch-driven page-turn animation for the reader on top of PageDelegate, keeping two
 * view-sized RGB_565 bitmaps for the current and next page. onTouchEvent turns a gesture into a
 * direction and asks the callback whether a previous or next page exists. On release it calls
 * pageCancel if the drag was reversed and starts the animation unless the end was reached. While
 * isRunning is true drawPage hands the canvas to drawAnimation, otherwise to drawStatic.
 * computeScroll then feeds the scroller's positions back as touch points until its final point,
 * and abortAnim jumps straight there.
 */
package com.seltavan.app.read.component.delegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.blankj.utilcode.util.SPUtils;

/**
 * 模拟阅读界面翻页效果
 */
public abstract class AnimPageDelegate extends PageDelegate {
    /**
     * Both are sized viewWidth by viewHeight; swapBitmaps exchanges the two references, and
     * drawPage may replace nextBitmap with a copy of currBitmap.
     */
    public Bitmap currBitmap; //当前bitmap
    public Bitmap nextBitmap; //下一个bitmap

    /**
     * The pair (0,0) means no move has been handled yet in this gesture, so a move whose previous
     * point was exactly (0,0) re-runs the direction check.
     */
    public int lastX = 0;
    public int lastY = 0;

    /**
     * Becomes true once the vertical distance from startY exceeds the touch slop and stays true
     * until the next ACTION_DOWN; on ACTION_UP it separates a tap from a drag.
     */
    public boolean moved = false;
    /**
     * 是否向下启动下一页
     */
    public boolean isNext = false;
    /**
     * 判断页面是否已到达最后一页或第一页
     */
    public boolean reachedEnd = false;
    //当拖拽的时候需判断是否需要重新绘制bitmap
    public boolean bitmapCopyNeeded = false; // 用于标记在拖动过程中是否需要重新绘制位图的标志位

    public AnimPageDelegate(int w, int h, int startX, int startY, View view, DelegateCallback delegateCallback) {
        super(w, h, startX, startY, view, delegateCallback);
        currBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
    }

    public AnimPageDelegate(int w, int h, View view, DelegateCallback delegateCallback) {
        this(w, h, 0, 0, view, delegateCallback);
    }

    //绘制动画效果
    public abstract void drawAnimation(Canvas canvas);

    //绘制静态效果
    public abstract void drawStatic(Canvas canvas);

    /**
     * Does nothing when the scroller is already finished; otherwise it shows the animation's end
     * state at once by moving the touch point to the scroller's final position.
     */
    @Override
    public void abortAnim() {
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
            //如果在激活状态下,直接绘制动画效果
            drawAnimation(canvas);
        } else {
            /*
             如果在拖动，需要根据用户的交互判断是否使用复制的页面
             */
            if (bitmapCopyNeeded) {
                // Runs on every static frame while the flag is set, each time replacing nextBitmap
                // with a new mutable copy, so the static drawing shows the current page again.
                nextBitmap = currBitmap.copy(Bitmap.Config.RGB_565, true);
            }

            drawStatic(canvas);
        }
    }

    @Override
    public Bitmap getNextBitmap() {
        return this.nextBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The touch point follows every action before the switch, including ACTION_UP.
        setTouchPoint(x, y);
        switch (event.getAction()) {
            // Each gesture starts from a clean state, and touching the screen ends any running
            // animation.
            case MotionEvent.ACTION_DOWN:
                lastX = 0;
                lastY = 0;
                moved = false;
                reachedEnd = false; // 重置 reachedEnd
                isNext = false;
                isRunning = false;
                bitmapCopyNeeded = false;

                setStartPoint(x, y);
                //点击屏幕就立即停止动画
                abortAnim();
                return true;
            case MotionEvent.ACTION_MOVE:
                //判断是否移动了
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!moved) {
                    moved = Math.abs(startY - y) > slop;
                }

                if (!moved) {
                    return true;
                }
                if (lastX == 0 && lastY == 0) {
                    reachedEnd = false;
                    // For example, startY 500 and y 540 give 40 > 0, a downward drag, which turns
                    // to the previous page.
                    if (y - startY > 0) {
                        isNext = false;
                        boolean pre = callback.hasPrev();
                        setDirection(Direction.PRE);
                        // At the first page, reachedEnd is set and the return skips updating lastX
                        // and lastY. The next move then re-runs this direction check, which clears
                        // reachedEnd again, and isRunning stays false.
                        if (!pre) {
                            reachedEnd = true;  // 设置 reachedEnd 为 true
                            return true;  // 直接返回 true，表示触摸事件已处理
                        }
                    } else {
                        isNext = true;
                        boolean next = callback.hasNext();
                        setDirection(Direction.NEXT);
                        if (!next) {
                            reachedEnd = true;  // 设置 reachedEnd 为 true
                            return true;  // 直接返回 true，表示触摸事件已处理
                        }
                    }
                } else {
                    // For example, with isNext true, lastY 400 and y 420 give 20 > 0, so the drag
                    // is going back against its direction and the turn will be cancelled.
                    if ((isNext && y - lastY > 0) || (!isNext && y - lastY < 0)) {
                        bitmapCopyNeeded = true;
                    } else {
                        bitmapCopyNeeded = false;
                    }
                }
                lastX = x;
                lastY = y;
                isRunning = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A tap decides by height: with screenHeight 2000, a tap at y 1000 gives 1000
                    // >= 1000 and turns forward.
                    isNext = y >= screenHeight / 2;
                    if (isNext) {
                        boolean next = callback.hasNext();
                        setDirection(Direction.NEXT);
                        if (!next) {
                            return true;
                        }
                    } else {
                        boolean pre = true;
                        // With the "read_single" preference set, a tap in the upper half also
                        // turns forward.
                        if (SPUtils.getInstance().getBoolean("read_single", false)) {
                            pre = callback.hasNext();
                            setDirection(Direction.NEXT);
                        } else {
                            pre = callback.hasPrev();
                            setDirection(Direction.PRE);
                        }
                        if (!pre) {
                            return true;
                        }
                    }

                }
                if (bitmapCopyNeeded) {  // 如果标志位为 true，取消翻页
                    callback.pageCancel();
                }

                if (reachedEnd) {
                    return true;  // 触摸事件已处理，返回 true
                }

                // Reached after a tap that found a page, or after a drag that did not hit an end;
                // pageCancel above does not stop this call.
                startAnim();
                break;
            default:
                // Other actions are consumed with no redraw and no animation.
                return true;
        }
        view.invalidate();
        return true;
    }


    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            setTouchPoint(x, y);
            // isRunning drops only when the scroller's current point equals its final point;
            // postInvalidate keeps computeScroll running frame after frame.
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                isRunning = false;
            }
            view.postInvalidate();
        }
    }

    /**
     * 替换两个图
     */
    public void swapBitmaps() {
        Bitmap temp = currBitmap;
        currBitmap = nextBitmap;
        nextBitmap = temp;
    }
}
