/*
 * Shows the colour style swatches; the row at selectedPosition is drawn in the selected state.
 */
package app.reader.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.read.enums.ColorStyle
import com.seltavan.book.R

class ColorStyleAdapter(list: MutableList<ColorStyle>) :
    BaseQuickAdapter<ColorStyle, BaseViewHolder>(R.layout.item_read_style, list) {

    private var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: ColorStyle) {
        holder.getView<ImageView>(R.id.ivStyle).setImageResource(item.styleCircle)
        // Compared with the holder's current adapter position, so only the row at selectedPosition
        // is marked.
        holder.getView<ImageView>(R.id.ivStyle).isSelected = selectedPosition == holder.adapterPosition

    }

    /**
     * A full rebind clears the old selection; a position outside the list leaves no row selected.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

}
