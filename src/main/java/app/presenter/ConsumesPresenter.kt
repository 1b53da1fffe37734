/*
 * Same paging flow as the bills list but for consume records: the page number goes out with 20
 * rows requested, and the result goes to finishLoadPage.
 */
package app.presenter

import app.adapter.ConsumeAdapter
import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.ConsumesView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltavan.book.R
import com.seltavan.comm.bean.request.PageRequest

class ConsumesPresenter(view: ConsumesView) : BaseHttpPresenter<ConsumesView>(view) {


    fun loadConsumes(page: Int, smartLayout: SmartRefreshLayout, adapter: ConsumeAdapter) {
        val request = PageRequest(page, 20)
        val api = createService(UserApi::class.java)
        val disposable = requestWithBody(request) { api.getConsumeRecords(it) }.subscribe({
            view.finishLoadPage(it.list!!, page, smartLayout, adapter, R.layout.layout_empty)
        }, {
            // Both refresh and load-more are failed because this code cannot tell which gesture
            // requested the page.
            smartLayout.finishRefresh(false)
            adapter.loadMoreModule.loadMoreFail()
        })
        addDisposable(disposable, disposables)
    }
}
