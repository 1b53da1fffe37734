/*
 * Renders RankType names as a selector. The row at selectedPosition is marked selected, gets a
 * white background and shows its ivItem indicator, while every other row gets color_f5 and a
 * hidden indicator. All three effects come from the same position comparison in convert.
 */
package app.library.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.RankType
import com.seltavan.book.R
import androidx.core.content.ContextCompat

/**
 * 排行榜-类型
 */
class RankTypeAdapter(private var selectedPosition: Int) : BaseQuickAdapter<RankType, BaseViewHolder>(R.layout.item_rank_type, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: RankType) {
        holder.setText(R.id.tvItem, item.rankName)
        holder.getView<TextView>(R.id.tvItem).isSelected = holder.adapterPosition == selectedPosition
        // setBackgroundColor replaces whatever background the layout gave tvItem, on every bind.
        holder.getView<TextView>(R.id.tvItem).setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (holder.adapterPosition == selectedPosition) R.color.white else R.color.color_f5
            )
        )
        holder.getView<ImageView>(R.id.ivItem).visibility = if (holder.adapterPosition == selectedPosition) View.VISIBLE else View.GONE
    }

    /**
     * Stores the new position and rebinds all rows so the styling moves with it.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }
}
