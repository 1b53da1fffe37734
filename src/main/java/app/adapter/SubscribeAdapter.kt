/*
 * Binds each auto-subscribe record to a row showing its resource name above a fixed caption;
 * implementing LoadMoreModule gives the adapter the library's load-more paging.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.SubscribeInfo
import com.seltavan.book.R

/** The books with auto-subscribe on; tvClose turns it off. */
class SubscribeAdapter : BaseQuickAdapter<SubscribeInfo, BaseViewHolder>(R.layout.item_auto_subscribe, mutableListOf()),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: SubscribeInfo) {
        holder.setText(R.id.tvTitle, item.resourceName)
        holder.setText(R.id.tvInfo, "自动订阅下一章")
    }
}
