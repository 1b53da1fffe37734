/*
 * RecyclerView whose height is capped by a maxHeight read from the MaxRecyclerView styleable when
 * inflated from XML; it measures normally first, then cuts any taller result down.
 */
package com.seltavan.comm.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.seltavan.book.R

/**
 * 限制最大高度的RecyclerView
 */
class MaxRecyclerView : RecyclerView {

    var maxHeight = 0

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initAttributes(context, attributeSet)
    }

    fun initAttributes(context: Context, attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MaxRecyclerView)
        maxHeight =
            typedArray.getLayoutDimension(R.styleable.MaxRecyclerView_maxHeight, maxHeight)
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val h = measuredHeight
        // Only shrinks and keeps the width: a measured height of 800 with maxHeight 500 becomes
        // 500, while 300 stays 300.
        if (h > maxHeight) {
            setMeasuredDimension(measuredWidth, maxHeight)
        }
    }
}
