/*
 * Draws one cell per tab, and each tab's isSelected flag sets that cell's selected state.
 */
package app.library.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.TabInfo
import com.seltavan.book.R

/** The home shell's tab bar: one cell per tab, the selected one marked. */
class MainTabAdapter(tabs: MutableList<TabInfo>) : BaseQuickAdapter<TabInfo, BaseViewHolder>(R.layout.item_main_tab, tabs) {

    override fun convert(holder: BaseViewHolder, item: TabInfo) {
        holder.setText(R.id.tvTab, item.tabName)
        holder.itemView.isSelected = item.isSelected
    }

    fun setSelectedPosition(position: Int) {
        // Every flag is rewritten, so at most one tab is marked; a position outside the list marks
        // none.
        data.forEachIndexed { index, tab -> tab.isSelected = index == position }
        notifyDataSetChanged()
    }
}
