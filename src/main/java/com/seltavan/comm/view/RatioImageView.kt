/*
 * Rounded ImageView whose height follows its width by a ratio, 3:4 unless XML attributes override
 * it; the ratio is read once at construction and applied on every measure.
 */
package com.seltavan.comm.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.makeramen.roundedimageview.RoundedImageView
import com.seltavan.book.R

/**
 * 按照宽高比显示图片，默认3:4
 */
class RatioImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attributeSet, defStyleAttr) {

    var ratioWidth = 3
    var ratioHeight = 4

    init {
        loadAttributes(attributeSet)
    }

    /**
     * 加载属性
     */
    fun loadAttributes(attrs: AttributeSet?) {
        // Without XML attributes, as when built from code, the 3 and 4 defaults stay.
        if (attrs == null) return

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RationView)
        ratioWidth = typedArray.getInt(
            R.styleable.RationView_ratioWidth, 3
        )
        ratioHeight = typedArray.getInt(
            R.styleable.RationView_ratioHeight, 4
        )
        typedArray.recycle()
    }

    /**
     * The parent's height spec is ignored, and integer division truncates: a width of 301 gives
     * 301*4/3 = 401 pixels of exact height.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        //拿到规定宽度
        val actualWidth = View.MeasureSpec.getSize(widthSpec)
        //根据比例计算出对应的高度
        val actualHeight = actualWidth * ratioHeight / ratioWidth
        //按照真实宽高显示View
        super.onMeasure(
            widthSpec,
            View.MeasureSpec.makeMeasureSpec(actualHeight, View.MeasureSpec.EXACTLY)
        )
    }
}
