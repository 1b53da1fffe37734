/*
 * Sets horizontal RecyclerView item gaps: only adapter position 0 gets startOffset on its left,
 * others get endOffset, and every item gets endOffset on its right.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表每个item之间的间隔
 */
class SpacingItemDecoration
/**
 * @param startOffset 第一个item的左偏移
 * @param endOffset 其余的左右偏移
 */(var startOffset: Int,
                             var endOffset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        var left = endOffset
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == 0) {
            left = startOffset
        }
        // With startOffset 16 and endOffset 8, the first item gets 16 left and 8 right; others get
        // 8 and 8, so neighbours sit 16 apart.
        outRect.set(left, 0, endOffset, 0)
    }
}
