/*
 * A horizontal row built in code: name, value and a fixed arrow, centred vertically. Name and
 * value start from XML attributes, and only the value can change later.
 */
package com.seltavan.comm.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.seltavan.book.R

/** A settings row: the property's name on the left, its value and an arrow on the right. */
class PropertyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val nameView = TextView(context)
    private val valueView = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.PropertyView)
        nameView.text = a.getString(R.styleable.PropertyView_propertyName)
        valueView.text = a.getString(R.styleable.PropertyView_propertyValue)
        a.recycle()
        nameView.setTextColor(context.getColor(R.color.grey3))
        valueView.setTextColor(context.getColor(R.color.text_2))
        // Width 0 with weight 1 makes the name take all the room left over, which pushes the value
        // and the arrow to the right edge.
        addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The arrow is a plain TextView whose leading space keeps it off the value.
        addView(TextView(context).apply { text = " ›"; setTextColor(context.getColor(R.color.text_2)) })
    }

    fun setProperty(value: String?) {
        valueView.text = value
    }
}
