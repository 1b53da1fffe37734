/*
 * Binds shelf rows in the layout chosen at construction and tracks the selection as a set of
 * adapter positions; every change rebinds the rows it touches.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader

/**
 * Shelf entries (books and groups) as a list or a 3-column wall. In manage mode rows show their
 * selection instead of the option icon.
 */
class ManageAdapter(val showVertical: Boolean, val sortUpdate: Boolean, val manage: Boolean) :
    BaseQuickAdapter<RackInfo, BaseViewHolder>(if (showVertical) R.layout.item_rack_list else R.layout.item_rack_grid, mutableListOf()) {

    private val selected = LinkedHashSet<Int>()

    override fun convert(holder: BaseViewHolder, item: RackInfo) {
        holder.setText(R.id.tvName, item.bookName)
        if (showVertical) {
            holder.setText(R.id.tvInfo, if (item.isGroup) "共${item.childList?.size ?: 0}本" else item.authorName)
        }
        // A group's cover is its first child's image; an empty or null child list gives a null
        // cover.
        val cover = if (item.isGroup) item.childList?.firstOrNull()?.imgUrl else item.imgUrl
        ImageLoader.loadImage(context, cover, holder.getView<ImageView>(R.id.ivCover))
        // The option icon has a different id in each layout, so showVertical picks which one to
        // hide in manage mode.
        holder.getView<View>(if (showVertical) R.id.ivOption else R.id.ivOptionVertical).visibility = if (manage) View.GONE else View.VISIBLE
        holder.getView<ImageView>(R.id.ivSelect).visibility = if (manage) View.VISIBLE else View.GONE
        holder.getView<ImageView>(R.id.ivSelect).isSelected = selected.contains(holder.adapterPosition)
    }

    fun toggleSelection(position: Int) {
        // remove returns false when the position was absent, so one call both adds and removes.
        if (!selected.remove(position)) selected.add(position)
        notifyItemChanged(position)
    }

    /**
     * With 3 items and {0, 2} selected this is false; after toggling 1 it is true; with no items
     * it is false.
     */
    fun isAllSelected(): Boolean = data.isNotEmpty() && selected.size == data.size

    fun canSelect(): Boolean = selected.isNotEmpty()

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    /** The live set of selected positions. */
    fun selectedPositions(): MutableCollection<Int> = selected
}
