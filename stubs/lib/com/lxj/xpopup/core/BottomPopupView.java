// Stand-in for XPopup's BottomPopupView: a popup whose content sits in bottomPopupContainer at the bottom edge; with enableDrag, dragging it down past a third of its height dismisses it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;


public class BottomPopupView extends BasePopupView {
    /**
     * XPopup's BottomPopupView holds its content in its own SmartDragLayout, which does the
     * drag-to-dismiss itself. This stub uses a plain FrameLayout instead, so dragging is handled
     * only by this class's own touch methods below.
     */
    protected FrameLayout bottomPopupContainer;

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean dragging;

    public BottomPopupView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bottomPopupContainer = new FrameLayout(context);
        addView(bottomPopupContainer, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Inflates getImplLayoutId() into bottomPopupContainer; subclasses may add their own view instead. */
    protected void addInnerContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            bottomPopupContainer.addView(
                    LayoutInflater.from(getContext()).inflate(layoutId, bottomPopupContainer, false));
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (bottomPopupContainer.getChildCount() == 0) addInnerContent();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        bottomPopupContainer.setTranslationY(0f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
            dragging = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!startsDrag(ev)) return super.onTouchEvent(ev);
        float dy = Math.max(0f, ev.getY() - startY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                bottomPopupContainer.setTranslationY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                bottomPopupContainer.setTranslationY(0f);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy > bottomPopupContainer.getHeight() / 3f) {
                    dismiss();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** A downward drag that began on the content, where nothing under the finger can scroll up. */
    private boolean startsDrag(MotionEvent ev) {
        if (dragging) return true;
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || popupInfo == null || !popupInfo.enableDrag) return false;
        float dy = ev.getY() - startY;
        if (dy > touchSlop && dy > Math.abs(ev.getX() - startX)
                && !isOutsideContent(startX, startY) && !canScrollUpAt(bottomPopupContainer, startX, startY)) {
            dragging = true;
        }
        return dragging;
    }

    /** (x, y) is in the coordinates of view's parent. */
    private static boolean canScrollUpAt(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE || x < view.getLeft() || x >= view.getRight()
                || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float cx = x - view.getLeft() + view.getScrollX();
            float cy = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollUpAt(group.getChildAt(i), cx, cy)) return true;
            }
        }
        return false;
    }
}
