/*
 * Renders ClassifyParams header entries and marks as selected only the row whose adapter position
 * equals selectedPosition, which starts at the constructor value (default 0).
 */
package app.library.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.ClassifyParams
import com.seltavan.book.R

/**
 * 筛选-头部分类
 */
class HeaderClassifyAdapter (private var selectedPosition: Int = 0) : BaseQuickAdapter<ClassifyParams, BaseViewHolder>(R.layout.item_header_classify, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: ClassifyParams) {
        holder.setText(R.id.tvItem, item.classifyName)
        holder.getView<TextView>(R.id.tvItem).isSelected = holder.adapterPosition == selectedPosition
    }

    /**
     * Rebinds every row, so the old row loses its selected state and the new row gains it in one
     * pass.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }
}
