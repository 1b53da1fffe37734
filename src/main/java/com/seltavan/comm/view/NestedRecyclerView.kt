/*
 * Turns nested scrolling off, so the list stops passing nested scroll events to its scrolling
 * parent.
 */
package com.seltavan.comm.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A list placed inside another scrolling view; it scrolls along with its parent. */
open class NestedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    init {
        isNestedScrollingEnabled = false
    }
}
