/*
 * The paint draws the text fake-bold, a stroke the renderer thickens, not a heavier font file.
 */
package com.seltavan.comm.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Text in medium weight. */
class MediumTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        paint.isFakeBoldText = true
    }
}
