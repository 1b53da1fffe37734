/*
 * Shows ClassifyInfo headers for the ranking screen and marks as selected only the row at
 * selectedPosition, which the caller supplies at construction.
 */
package app.library.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.ClassifyInfo
import com.seltavan.book.R

/**
 * 排行榜-头部分类
 */
class RankClassifyAdapter(private var selectedPosition: Int) : BaseQuickAdapter<ClassifyInfo, BaseViewHolder>(R.layout.item_classify_rank, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: ClassifyInfo) {
        holder.setText(R.id.tvItem, item.classifyName)
        holder.getView<TextView>(R.id.tvItem).isSelected = holder.adapterPosition == selectedPosition
    }

    /**
     * Redraws all rows so the old and new rows both update; the position is not range-checked, and
     * an out-of-range value leaves no row selected.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }
}
