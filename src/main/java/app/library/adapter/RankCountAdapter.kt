/*
 * Lists RankCount options by their text and shows the ivItem marker only beside the option at
 * selectedPosition.
 */
package app.library.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.RankCount
import com.seltavan.book.R

/**
 * 排行榜-计数
 */
class RankCountAdapter(private var selectedPosition: Int) : BaseQuickAdapter<RankCount, BaseViewHolder>(R.layout.item_rank_count, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: RankCount) {
        holder.setText(R.id.tvItem, item.text)
        // Visibility is set in both cases, so a recycled row never keeps the marker of an earlier
        // selection.
        holder.getView<ImageView>(R.id.ivItem).visibility = if (holder.adapterPosition == selectedPosition) View.VISIBLE else View.GONE
    }

    /**
     * notifyDataSetChanged rebinds every row, which is what clears the previous marker.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }
}
