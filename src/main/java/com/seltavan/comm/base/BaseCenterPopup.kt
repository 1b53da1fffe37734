/*
 * Base for XPopup center popups: subclasses build their view in buildContentView, which
 * addInnerContent adds full-width to the center container.
 */
package com.seltavan.comm.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lxj.xpopup.core.CenterPopupView

abstract class BaseCenterPopup(context: Context) : CenterPopupView(context) {

    override fun addInnerContent() {//创建内容
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        centerPopupContainer.addView(buildContentView(), lp)
    }

    /**
     * Must return a view without a parent, or addView throws.
     */
    abstract fun buildContentView(): View

}
