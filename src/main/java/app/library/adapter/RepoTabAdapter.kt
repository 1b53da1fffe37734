/*
 * Shows plain string tabs. The tab at selectedPosition gets the ivItem indicator, grey3 text and
 * fake bold, and every other tab gets grey7 regular text with no indicator. Unlike the other
 * selector adapters here, the first selection is fixed at 0 instead of being passed in.
 */
package app.library.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.book.R
import androidx.core.content.ContextCompat

/**
 * 仓库-头部分类
 */
class RepoTabAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_repo_tab, ArrayList()) {

    /**
     * Starts at the first tab; only setSelectedPosition changes it.
     */
    private var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvItem, item)
        // Both branches set visibility, colour and boldness, so recycled rows are always fully
        // restyled.
        if (holder.adapterPosition == selectedPosition) {
            holder.getView<View>(R.id.ivItem).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvItem).setTextColor(
                ContextCompat.getColor(holder.getView<TextView>(R.id.tvItem).context, R.color.grey3)
            )
            // isFakeBoldText changes the TextView's own Paint, so it has to be turned off again in
            // the other branch.
            holder.getView<TextView>(R.id.tvItem).paint.isFakeBoldText = true
        } else {
            holder.getView<View>(R.id.ivItem).visibility = View.GONE
            holder.getView<TextView>(R.id.tvItem).setTextColor(
                ContextCompat.getColor(holder.getView<TextView>(R.id.tvItem).context, R.color.grey7)
            )
            holder.getView<TextView>(R.id.tvItem).paint.isFakeBoldText = false
        }
    }

    /**
     * Stores the new position and rebinds all tabs.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }
}
