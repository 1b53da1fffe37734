/*
 * Lets tests lay out RecyclerViews without a real screen and reach their rows and the views inside
 * windows. rows forces a measure and layout pass so the list binds its child views. tapRow depends
 * on that pass before it looks up a view holder.
 */
package com.seltavan.book.shelf

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/** Finding rows and views on screen. */
object ShelfViews {

    /** The row views of [rv], laid out at phone size. */
    fun rows(rv: RecyclerView): List<View> {
        // An exact 1080 by 4000 pixel size gives the list room to bind every row these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        // The children are the rows bound by the layout pass, so index 0 is the first row on
        // screen.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** How many items [rv]'s adapter holds (header, footer and load-more rows not counted). */
    fun count(rv: RecyclerView): Int = (rv.adapter as BaseQuickAdapter<*, *>).data.size

    /** The shown TextView under [root] whose text is [text]. */
    fun text(root: View, text: String): TextView =
        all(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }

    /** Views under [root], the popups on the decor view included when [root] is a decor view. */
    fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    fun decor(activity: Activity): View = activity.window.decorView

    /** The popup of type [T] showing over [activity]. */
    inline fun <reified T : View> popup(activity: Activity): T = all(decor(activity)).filterIsInstance<T>().last { it.isShown }

    /** Taps the row of [rv] at adapter position [position]. */
    fun tapRow(rv: RecyclerView, position: Int) {
        // The layout pass binds the view holders; without it findViewHolderForAdapterPosition can
        // return null and the !! throws.
        rows(rv)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
}
