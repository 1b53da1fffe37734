/*
 * Loads classifications, rank lists and rank types from HomeApi for a RankView. Each method
 * follows the same steps: it builds a request bean, creates the service, sends the bean through
 * requestWithBody and subscribes. The resulting subscription is registered with addDisposable on
 * the shared disposables, so it can be cleared together with the others. Only loadRankList reacts
 * to failure; the other two drop errors silently.
 */
package app.presenter2

import app.library.adapter.RankBookAdapter
import app.api.HomeApi
import app.mvp.base.BaseHttpPresenter
import io.reactivex.rxjava3.functions.Consumer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltavan.app.bean.request.ClassifyRequest
import com.seltavan.app.bean.request.RankRequest
import com.seltavan.app.bean.result.ClassifyResult
import com.seltavan.app.bean.result.RankResult
import com.seltavan.app.bean.result.RankTypeResult
import com.seltavan.book.R
import com.seltavan.comm.bean.request.BookTypeRequest
import ui.RankView

class ClassifyRankPresenter(rankView: RankView) : BaseHttpPresenter<RankView>(rankView) {

    fun loadClassify(pageType: String) {
        // pageType is sent in the request and also handed back to showClassifyList, so the view
        // knows which page type the list belongs to.
        val request = ClassifyRequest(
            0,
            1,
            99,
            pageType
        )
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.getClassifies(it)
        }.subscribe(Consumer<ClassifyResult> { result ->
            view.showClassifyList(result.classifyList, pageType)
        }, Consumer<Throwable> {
            // errors are ignored
        }).also { addDisposable(it, disposables) }
    }

    /**
     * Drives a paged list whose refresh layout and adapter are owned by the caller. On success,
     * finishLoad receives the rank list, the page number, 10 and an empty-state layout.
     */
    fun loadRankList(
        page: Int,
        bookType: String,
        classifyId: String?,
        rankCode: String?,
        countType: String?,
        refresh: SmartRefreshLayout,
        adapter: RankBookAdapter
    ) {
        // The request bean carries the page number as a String, so the Int is converted here.
        val request = RankRequest(
            page.toString(),
            bookType,
            classifyId,
            rankCode,
            countType
        )
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.getRank(it)
        }.subscribe(Consumer<RankResult> { result ->
            view.finishLoad(result.rankList!!, page, 10,
                refresh, adapter, R.layout.layout_empty)
        }, Consumer<Throwable> {
            // On failure both indicators are reset: the pull-to-refresh ends as unsuccessful and
            // load-more is marked failed, so neither stays spinning.
            refresh.finishRefresh(false)
            adapter.loadMoreModule.loadMoreFail()
        }).also { addDisposable(it, disposables) }
    }

    /**
     * Sends only the book type. The rankConfigList from the result is passed to showRankTypes.
     */
    fun loadRankTypes(bookType: String) {
        val request = BookTypeRequest(bookType)
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.getRankTypes(it)
        }.subscribe(Consumer<RankTypeResult> { result ->
            view.showRankTypes(result.rankConfigList!!)
        }, Consumer<Throwable> {
            // errors are ignored
        }).also { addDisposable(it, disposables) }
    }
}
