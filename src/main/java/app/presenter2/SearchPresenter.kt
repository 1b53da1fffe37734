/*
 * Serves a SearchView with four independent requests. One adds a book to the rack through UserApi;
 * the others, through HomeApi, run a paged keyword search, fetch region recommendations and fetch
 * the search tabs. Every call registers its subscription with addDisposable on the shared
 * disposables. Only addRack forwards errors, passing the throwable's message to onRackFailed; the
 * rest ignore failures.
 */
package app.presenter2

import app.library.adapter.SearchResultAdapter
import app.api.HomeApi
import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import io.reactivex.rxjava3.functions.Consumer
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

    fun addRack(bookId: String?) {
        // bookId must be non-null: the !! throws before any service is created or any request is
        // sent.
        val request = RackRequest(bookIdList = arrayListOf(bookId!!), isDelete = "0")
        val api = createService(UserApi::class.java)
        requestWithBody(request) {
            api.updateRack(it)
        }.subscribe(Consumer<EmptyResult> {
            view.onRackAdded()
        }, Consumer<Throwable> {
            view.onRackFailed(it.message)
        }).also { addDisposable(it, disposables) }
    }

    fun search(page: Int, key: String, adapter: SearchResultAdapter) {
        // The page size is 20 per request, and page is sent as pageNo.
        val request = SearchRequest(keyword = key, pageNo = page, pageSize = 20)
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.search(it)
        }.subscribe(Consumer<SearchResult> { result ->
            view.showSearchResult(result.esBookList!!, page)
            // Recommendations are shown only with the first page. For example, page 2 calls
            // showSearchResult alone, so the recommendation view is not refreshed on later pages.
            if (page == 1) {
                view.showRecommend(result.recom)
            }
        }, Consumer<Throwable> {
            // errors are ignored
        }).also { addDisposable(it, disposables) }
    }

    fun searchRec(region: Int) {
        val request = RegionRequest(region, 1, 20)
        val api = createService(HomeApi::class.java)
        requestWithBody(request) {
            api.getLibraryInfo(it)
        }.subscribe(Consumer<LibraryInfo> { result ->
            result.recommendContentList?.takeIf { it.isNotEmpty() }?.let {
                view.showSearchRec(it)
            }
        }, Consumer<Throwable> {
            // errors are ignored
        }).also { addDisposable(it, disposables) }
    }

    fun searchTabs() {
        // This follows the same rule as searchRec: showSearchTabs is called only with a non-empty
        // list.
        val request = PageTypeRequest(pageType = "3")
        val api = createService(HomeApi::class.java)
        // The tabs come from the recommendRegionList field of the LibraryResult that
        // getLibraryHome returns.
        requestWithBody(request) {
            api.getLibraryHome(it)
        }.subscribe(Consumer<LibraryResult> { result ->
            result.recommendRegionList?.takeIf { it.isNotEmpty() }?.let {
                view.showSearchTabs(it)
            }
        }, Consumer<Throwable> {
            // errors are ignored
        }).also { addDisposable(it, disposables) }
    }
}
