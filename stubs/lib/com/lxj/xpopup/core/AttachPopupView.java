// Stand-in for XPopup's AttachPopupView: a popup whose content sits in attachPopupContainer just below popupInfo.atView (above it when there is no room below; centered when there is no anchor).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        addView(attachPopupContainer, new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Inflates getImplLayoutId() into attachPopupContainer; subclasses may add their own view instead. */
    protected void addInnerContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            attachPopupContainer.addView(
                    LayoutInflater.from(getContext()).inflate(layoutId, attachPopupContainer, false));
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (attachPopupContainer.getChildCount() == 0) addInnerContent();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no anchor, this stub leaves the content centered. XPopup's AttachPopupView instead
        // throws when neither atView() nor watchView() was called before show().
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor == null || !anchor.isAttachedToWindow()) return;
        int[] anchorPos = new int[2];
        int[] myPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        getLocationOnScreen(myPos);
        int w = attachPopupContainer.getMeasuredWidth();
        int h = attachPopupContainer.getMeasuredHeight();
        int x = Math.max(0, Math.min(anchorPos[0] - myPos[0], getWidth() - w));
        int y = anchorPos[1] - myPos[1] + anchor.getHeight();
        int aboveY = anchorPos[1] - myPos[1] - h;
        if (y + h > getHeight() - getPaddingBottom() && aboveY >= 0) y = aboveY;
        attachPopupContainer.layout(x, y, x + w, y + h);
    }
}
