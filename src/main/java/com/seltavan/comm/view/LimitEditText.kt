/*
 * An input field forced to a single line, so Enter adds no line break; it sets nothing else.
 */
package com.seltavan.comm.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A one-line input field whose length the layout limits (android:maxLength). */
class LimitEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    init {
        isSingleLine = true
    }
}
