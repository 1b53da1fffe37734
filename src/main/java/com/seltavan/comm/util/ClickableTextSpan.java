/*
 * Clickable span that forwards taps to an optional listener and draws its text in the LINK_TEXT
 * color without an underline.
 */
package com.seltavan.comm.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import res.ColorResIds;

public class ClickableTextSpan extends ClickableSpan {

    public interface OnSpanClickListener {
        void onSpanClick();
    }

    public OnSpanClickListener listener;

    public ClickableTextSpan(OnSpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The listener field is public and may be null or swapped after construction, so it is
        // checked on every click.
        if (listener != null) {
            listener.onSpanClick();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(AppContextHolder.getColor(ColorResIds.LINK_TEXT)); // 设置文字颜色
        ds.setUnderlineText(false); // 设置是否有下划线
    }
}
