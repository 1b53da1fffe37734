package app.presenter2

import app.library.adapter.SearchResultAdapter
import app.api.HomeApi
import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import callback.ResultConsumer
import com.seltavan.app.bean.LibraryResult
import com.seltavan.app.bean.info.LibraryInfo
import com.seltavan.app.bean.request.RackRequest
import com.seltavan.app.bean.request.RegionRequest
import com.seltavan.app.bean.request.SearchRequest
import com.seltavan.app.bean.result.SearchResult
import com.seltavan.comm.bean.EmptyResult
import com.seltavan.comm.bean.request.PageTypeRequest
import ui.SearchView

class SearchPresenter(searchView: SearchView) : BaseHttpPresenter<SearchView>(searchView) {

    fun addRack5(bookId: String?) {
        // bookId must not be null. The !! throws before any request is built.
        val request = RackRequest(id = arrayListOf(bookId!!), type = "0")
        val api = createService(UserApi::class.java)
        requestWithBody(request) {
            api.changePassword(it)
        }.v(ResultConsumer<EmptyResult> {
            view.onRackAdded()
        }, ResultConsumer<Throwable> {
            // The throwable's message is passed on as is and may be null.
            view.onRackFailed(it.message)
        }).addTo(mDisposables)
    }

    /**
     * Asks for 20 results per page. esBookList must be present, or the success consumer throws
     * before anything is shown.
     */
    fun search2(page: Int, key: String, adapter: SearchResultAdapter) {
        val request = SearchRequest(keyword = key, pageNum = page, pageSize = 20)
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.search(it)
        }.v(ResultConsumer<SearchResult> { result ->
            view.showSearchResult(result.esBookList!!, page)
            // Recommendations are shown only with the first page, so loading later pages leaves
            // them as they are.
            if (page == 1) {
                view.showRecommend(result.recom)
            }
        }, ResultConsumer<Throwable> {
            // errors are ignored
        }).addTo(mDisposables)
    }

    fun searchRec2(region: Int) {
        // If recommendContentList is null or empty, showSearchRec is not called.
        val request = RegionRequest(region, 1, 20)
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.getLibraryInfo(it)
        }.v(ResultConsumer<LibraryInfo> { result ->
            result.recommendContentList?.takeIf { it.isNotEmpty() }?.let {
                view.showSearchRec(it)
            }
        }, ResultConsumer<Throwable> {
            // errors are ignored
        }).addTo(mDisposables)
    }

    fun searchTabs2() {
        // This follows the same rule as searchRec2: showSearchTabs is called only with a non-empty
        // list.
        val request = PageTypeRequest(pageType = "3")
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.getLibraryHome(it)
        }.v(ResultConsumer<LibraryResult> { result ->
            result.recommendRegionList?.takeIf { it.isNotEmpty() }?.let {
                view.showSearchTabs(it)
            }
        }, ResultConsumer<Throwable> {
            // errors are ignored
        }).addTo(mDisposables)
    }
}
