/*
 * Inflates a layout using this group's layout params without attaching it.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.getItemView(layoutResId: Int): View =
    LayoutInflater.from(this.context).inflate(layoutResId, this, false)
