/*
 * Binds one vote record per row, a title line and the send time, with load-more paging from
 * LoadMoreModule.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.VoteInfo
import com.seltavan.book.R

/** Vote records: which ticket, how many, for which book, when. */
class VoteAdapter : BaseQuickAdapter<VoteInfo, BaseViewHolder>(R.layout.item_vote, mutableListOf()),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: VoteInfo) {
        // bookName X, ticketName Y and ticketCount 3 give "《X》 Y×3".
        holder.setText(R.id.tvName, "《${item.bookName}》 ${item.ticketName}×${item.ticketCount}")
        holder.setText(R.id.tvTime, item.sendTime)
    }
}
