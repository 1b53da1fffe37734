/*
 * A FrameLayout that lets one touch listener claim events before its children see them. When the
 * listener claims an event after a down has already reached the children, they receive a copy
 * marked ACTION_CANCEL so their gesture ends.
 */
package app.lifecycle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class TouchInterceptLayout extends FrameLayout {

    public View.OnTouchListener touchListener;
    public boolean touchActive;

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    /**
     * 通过{@link #setOnTouchListener(OnTouchListener)}设置的touchListener消费事件时拦截该事件<br/><br/>
     * 否则调用{@code super.dispatchTouchEvent(event)}正常分发<br/>
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //是否拦截touch事件
        if (touchListener != null && touchListener.onTouch(this, event)) {
            //按下事件已分发给子view时，补发cancel事件结束其触摸序列
            if (touchActive) {
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancelEvent);

                touchActive = false;
            }
            return true;
        }

        // getAction equals ACTION_DOWN only for the first pointer's press, which starts a gesture
        // the children may track.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchActive = true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // FrameLayout defaults to MATCH_PARENT, so children added here without params wrap their
        // content instead.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // The listener is stored rather than passed to View, so it runs only from
        // dispatchTouchEvent.
        touchListener = l;
    }
}
