/*
 * Callbacks for the auto-subscribe list. One default method feeds a loaded page into the paged
 * listener, and onCloseAutoBuySuccess reports which row's auto-buy was switched off.
 */
package app.view

import app.mvp.base.PagedLoadListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltavan.app.bean.info.SubscribeInfo
import com.seltavan.book.R

/** The auto-subscribe list (user SubscribeActivity). */
interface SubscribeView : PagedLoadListener<SubscribeInfo> {
    /**
     * Delegates entirely to finishLoad from PagedLoadListener and supplies R.layout.layout_empty
     * as the empty view; how page and pageSize end the loading is decided there.
     */
    fun showSubscribeList(list: List<SubscribeInfo>, page: Int, layout: SmartRefreshLayout, adapter: BaseQuickAdapter<SubscribeInfo, BaseViewHolder>, pageSize: Int) {
        finishLoad(list, page, pageSize, layout, adapter, R.layout.layout_empty)
    }

    fun onCloseAutoBuySuccess(position: Int)
}
