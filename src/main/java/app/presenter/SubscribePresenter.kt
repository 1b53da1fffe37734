/*
 * Pages through the auto-subscribed books and turns subscription off for one.
 */
package app.presenter

import app.adapter.SubscribeAdapter
import app.api.BookApi
import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.SubscribeView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltavan.app.bean.request.SubscribeNextRequest
import com.seltavan.comm.bean.request.PageRequest

class SubscribePresenter(view: SubscribeView) : BaseHttpPresenter<SubscribeView>(view) {

    /** The books with auto-subscribe of the next chapter on, 20 a page. */
    fun loadList(page: Int, layout: SmartRefreshLayout, adapter: SubscribeAdapter) {
        val api = createService(UserApi::class.java)
        // The page size 20 appears both in the request and in the view call; a failure only ends
        // the refresh.
        addDisposable(requestWithBody(PageRequest(page, 20)) { api.getSubscribeList(it) }.subscribe({
            view.showSubscribeList(it.switchList ?: emptyList(), page, layout, adapter, 20)
        }, { layout.finishRefresh() }), disposables)
    }

    /** Turns auto-subscribe of the next chapter off for one book. */
    fun closeAutoBuy(resourceId: String, position: Int) {
        val api = createService(BookApi::class.java)
        // Type "1" with state "0", the same request GroupPresenter sends to turn next-chapter
        // subscription off.
        addDisposable(requestWithBody(SubscribeNextRequest("1", resourceId, "0")) { api.setAutoSubscribe(it) }.subscribe({
            // A failure is ignored; position tells the view which row succeeded.
            view.onCloseAutoBuySuccess(position)
        }, {}), disposables)
    }
}
