// Stand-in for XPopup's CenterPopupView: a popup whose content sits in centerPopupContainer, centered on screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;


public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        // A center popup takes a fixed share of the screen's width; its height follows its content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        addView(centerPopupContainer, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Inflates getImplLayoutId() into centerPopupContainer; subclasses may add their own view instead. */
    protected void addInnerContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            centerPopupContainer.addView(
                    LayoutInflater.from(getContext()).inflate(layoutId, centerPopupContainer, false));
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (centerPopupContainer.getChildCount() == 0) addInnerContent();
    }
}
