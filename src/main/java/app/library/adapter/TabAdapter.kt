/*
 * Draws the library's channel tabs from ChannelInfo names and enlarges the tab at
 * selectedPosition. The selected tab gets grey3 text at 22sp, fake bold and a visible ivIndicator;
 * the others get grey7 text at 18sp, normal weight and a hidden indicator.
 */
package app.library.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.ChannelInfo
import com.seltavan.book.R
import androidx.core.content.ContextCompat

/**
 * 书库 tab适配器
 */
class TabAdapter(private var selectedPosition: Int) : BaseQuickAdapter<ChannelInfo, BaseViewHolder>(R.layout.item_library_tab, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: ChannelInfo) {
        holder.setText(R.id.tvItem, item.channelName)
        // Colour, size, weight and indicator are set in both branches, so a recycled tab never
        // keeps the look of its previous position.
        if (holder.adapterPosition == selectedPosition) {
            holder.getView<TextView>(R.id.tvItem).setTextColor(
                ContextCompat.getColor(holder.getView<TextView>(R.id.tvItem).context, R.color.grey3)
            )
            // A plain float assigned to textSize is read as sp.
            holder.getView<TextView>(R.id.tvItem).textSize = 22F
            holder.getView<TextView>(R.id.tvItem).paint.isFakeBoldText = true
            holder.getView<ImageView>(R.id.ivIndicator).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tvItem).setTextColor(
                ContextCompat.getColor(holder.getView<TextView>(R.id.tvItem).context, R.color.grey7)
            )
            holder.getView<TextView>(R.id.tvItem).textSize = 18F
            holder.getView<TextView>(R.id.tvItem).paint.isFakeBoldText = false
            holder.getView<ImageView>(R.id.ivIndicator).visibility = View.GONE
        }
    }

    /**
     * Stores the position and rebinds every tab, so the old and new selections both restyle.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }
}
