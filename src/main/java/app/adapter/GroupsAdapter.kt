/*
 * Binds each group choice: the add entry shows the new-group label with no count, and every other
 * entry shows its name and book count.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.book.R

/** The groups to move books into; the add entry (isAdd) is "new group". */
class GroupsAdapter : BaseQuickAdapter<RackInfo, BaseViewHolder>(R.layout.item_group, mutableListOf()) {

    override fun convert(holder: BaseViewHolder, item: RackInfo) {
        if (item.isAdd) {
            holder.setText(R.id.tvName, "新建分组")
            // Clearing tvCount keeps a recycled row from showing a count left by another group.
            holder.setText(R.id.tvCount, "")
        } else {
            holder.setText(R.id.tvName, item.bookName)
            holder.setText(R.id.tvCount, "${item.childList?.size ?: 0}本")
        }
    }
}
