package com.seltavan.comm.view

import android.content.Context
import android.util.AttributeSet

/** A nested list that sizes itself to its content. */
class AutoNestedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedRecyclerView(context, attrs)
