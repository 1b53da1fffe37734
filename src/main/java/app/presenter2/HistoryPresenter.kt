/*
 * Drives the reading-history screen through UserApi: adding a history book to the rack, deleting
 * one record, and loading history pages into either a plain or a deletable adapter. Each call
 * builds its request, subscribes, and registers the subscription in the presenter's disposables.
 * Results go to the HistoryView, while the paging widgets are passed in by the caller and finished
 * here when a page load fails.
 */
package app.presenter2

import app.adapter.HistoryAdapter
import app.adapter.HistoryDeleteAdapter
import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.HistoryView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltavan.app.bean.request.HistoryDeleteRequest
import com.seltavan.app.bean.request.RackRequest
import com.seltavan.book.R
import com.seltavan.comm.bean.request.PageRequest

class HistoryPresenter(view: HistoryView) : BaseHttpPresenter<HistoryView>(view) {

    /**
     * 历史阅读中加入书架
     */
    fun addRack(id: String?, position: Int) {
        // The rack request takes a list, so the single id is wrapped in a one-element list; id
        // must be non-null, as !! throws otherwise.
        val list = ArrayList<String>()
        list.add(id!!)
        val request = RackRequest(list, "0")
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(request) {
            api.addRack(it)
        }.subscribe({
            // Success reports both position and id; failure reports only the id.
            view.onRackAdded(position, id)
        }, {
            view.onRackAddFailed(id)
        }), disposables)
    }
    /**
     * 删除部分阅读记录
     */
    fun deleteRecord(id: Int, type: Int) {
        val request = HistoryDeleteRequest(id, type)
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(request) {
            api.deleteHistory(it)
        }.subscribe({
            // Only success reaches the view; a failed delete is silently dropped.
            view.onDeleteSuccess()
        }, {
            // do nothing
        }), disposables)
    }

    /**
     * 阅读记录
     */
    fun loadHistory(page: Int, smart: SmartRefreshLayout, adapter: HistoryAdapter) {
        val request = PageRequest(page, 20)
        val api = createService(UserApi::class.java)
        // loadHistory and loadDeletableHistory send the same request and read the same field; they
        // differ only in the adapter handed on.
        addDisposable(requestWithBody(request) {
            api.getHistory(it)
        }.subscribe({
            view.finishLoadPage(it.readRecordList!!, page, smart, adapter, R.layout.layout_empty)
        }, {
            smart.finishRefresh(false)
            // On failure the refresh finishes as unsuccessful and load-more is marked failed, so
            // both indicators stop.
            adapter.loadMoreModule.loadMoreFail()
        }), disposables)

    }


    /**
     * 阅读记录（可删除的列表）
     */
    fun loadDeletableHistory(page: Int, smart: SmartRefreshLayout, adapter: HistoryDeleteAdapter) {
        val request = PageRequest(page, 20)
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(request) {
            api.getHistory(it)
        }.subscribe({
            view.finishLoadPage(it.readRecordList!!, page, smart, adapter, R.layout.layout_empty)
        }, {
            smart.finishRefresh(false)
            adapter.loadMoreModule.loadMoreFail()
        }), disposables)
    }
}
