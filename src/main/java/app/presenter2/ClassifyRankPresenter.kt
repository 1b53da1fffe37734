package app.presenter2

import app.library.adapter.RankBookAdapter
import app.api.HomeApi
import app.mvp.base.BaseHttpPresenter
import callback.ResultConsumer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltavan.app.bean.request.ClassifyRequest
import com.seltavan.app.bean.request.RankRequest
import com.seltavan.app.bean.result.ClassifyResult
import com.seltavan.app.bean.result.RankResult
import com.seltavan.app.bean.result.RankTypeResult
import com.seltavan.book.R
import com.seltavan.comm.bean.request.BookTypeRequest
import ui.ClassifyView2

class ClassifyRankPresenter(classifyView: ClassifyView2) : BaseHttpPresenter<ClassifyView2>(classifyView) {

    /**
     * Loads the classify list for one page type. pageType is handed back with the result so the
     * view can tell which page the list belongs to.
     */
    fun classify2(pageType: String) {
        val request = ClassifyRequest(
            gender = 0,
            sortCon = 1,
            type = 99,
            bookType = pageType
        )
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.getClassifies(it)
        }.v(ResultConsumer<ClassifyResult> { result ->
            view.showClassifyList(result.classifyList, pageType)
        }, ResultConsumer<Throwable> {
            // errors are ignored
        }).addTo(mDisposables)
    }

    /**
     * Loads one page of a ranking. page is sent as text and also passed to finishLoad with 10, the
     * refresh layout, the adapter and the empty layout. rankList must be present, or the success
     * consumer throws.
     */
    fun rankList2(
        page: Int,
        bookType: String,
        sexType: String?,
        ordering: String?,
        ranking: String?,
        refresh: SmartRefreshLayout,
        adapter: RankBookAdapter
    ) {
        val request = RankRequest(
            pageNum = page.toString(),
            bookType = bookType,
            sexType = sexType,
            ordering = ordering,
            ranking = ranking
        )
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.getRank(it)
        }.v(ResultConsumer<RankResult> { result ->
            view.finishLoad(result.rankList!!, page, 10,
                refresh, adapter, R.layout.layout_empty)
        }, ResultConsumer<Throwable> {
            // errors are ignored
        }).addTo(mDisposables)
    }

    /**
     * Requires rankConfigList in the response. A null list throws in the consumer instead of
     * calling showRankTypes.
     */
    fun rankTypes2(bookType: String) {
        val request = BookTypeRequest(bookType)
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.getRankTypes(it)
        }.v(ResultConsumer<RankTypeResult> { result ->
            view.showRankTypes(result.rankConfigList!!)
        }, ResultConsumer<Throwable> {
            // errors are ignored
        }).addTo(mDisposables)
    }
}
