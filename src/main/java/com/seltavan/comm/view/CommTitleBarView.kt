/*
 * Builds the title bar in code from three TextViews stacked in a FrameLayout: a fixed-width back
 * arrow at the start, a centred title and a menu text at the end. The title and menu come from XML
 * attributes, and the menu stays hidden when none is given. Callers reach the parts through the
 * getters and setters.
 */
package com.seltavan.comm.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.seltavan.book.R

/** The screens' title bar: a back arrow that closes the screen, the title, an optional menu text. */
class CommTitleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val backView = TextView(context).apply {
        text = "‹"
        textSize = 26f
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.grey3))
        // Finishes only when the view's context is itself an Activity; with any other context the
        // tap does nothing.
        setOnClickListener { (context as? Activity)?.finish() }
    }
    private val titleView = TextView(context).apply {
        textSize = 17f
        setTextColor(context.getColor(R.color.grey3))
    }
    private val menuView = TextView(context).apply {
        textSize = 15f
        gravity = Gravity.CENTER
        // This padding and the back view's width of 120 are raw pixels, not dp.
        setPadding(24, 0, 24, 0)
        setTextColor(context.getColor(R.color.colorPrimary))
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommTitleBarView)
        titleView.text = a.getString(R.styleable.CommTitleBarView_titleText)
        menuView.text = a.getString(R.styleable.CommTitleBarView_menuText)
        // Recycled right after the two reads, since a TypedArray must not be used after recycle.
        a.recycle()
        // Decided once here; setOnMenuClickListener does not show a menu that is hidden.
        menuView.visibility = if (menuView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        addView(backView, LayoutParams(120, LayoutParams.MATCH_PARENT, Gravity.START))
        // The title is centred on the whole bar, not on the space between the arrow and the menu;
        // the menu, added last, draws over it where they overlap.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(menuView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /**
     * A caller's own click listener on this view replaces the finish action.
     */
    fun getBackView(): View = backView

    fun getTitleView(): TextView = titleView

    fun setOnMenuClickListener(listener: OnClickListener) {
        menuView.setOnClickListener(listener)
    }
}
