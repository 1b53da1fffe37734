/*
 * Loads vote records 20 a page and lets the view finish each page with the refresh layout, adapter
 * and empty layout.
 */
package app.presenter

import app.adapter.VoteAdapter
import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.VoteView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltavan.book.R
import com.seltavan.comm.bean.request.PageRequest

class VotePresenter(view: VoteView) : BaseHttpPresenter<VoteView>(view) {

    fun loadVotes(page: Int, layout: SmartRefreshLayout, adapter: VoteAdapter) {
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(PageRequest(page, 20)) { api.getVotes(it) }.subscribe({
            // A null list becomes an empty one; a failure only ends the refresh.
            view.finishLoadPage(it.list ?: ArrayList(), page, layout, adapter, R.layout.layout_empty)
        }, { layout.finishRefresh() }), disposables)
    }
}
