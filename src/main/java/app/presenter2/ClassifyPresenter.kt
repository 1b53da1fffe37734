/*
 * Loads classification data through HomeApi for a ClassifyView in two independent calls:
 * loadClassify fetches the classify list for one type, and loadClassifyList fetches one page of
 * books filtered by the given fields. Each subscription is registered through addDisposable with
 * the presenter's disposables. Paging state stays with the caller, which supplies the page number,
 * refresh layout and adapter that are finished here.
 */
package app.presenter2

import app.api.HomeApi
import app.library.adapter.BookClassifyAdapter
import app.mvp.base.BaseHttpPresenter
import app.view.ClassifyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltavan.app.bean.request.ClassifyListRequest
import com.seltavan.app.bean.request.ClassifyRequest
import com.seltavan.book.R

class ClassifyPresenter(view: ClassifyView) : BaseHttpPresenter<ClassifyView>(view) {

    fun loadClassify(type: String) {
        val request = ClassifyRequest(0, 1, 99, type)
        val api = createService(HomeApi::class.java)
        addDisposable(requestWithBody(request) {
            api.getClassifies(it)
        }.subscribe({
            // The requested type is handed back to the view alongside the list.
            view.showClassifyList(it.classifyList, type)
        }, {
            // Only loadClassify reports errors to the view; a failure of loadClassifyList only
            // ends its refresh and load-more.
            view.showError(it.message)
        }), disposables)
    }

    /**
     * 具体书籍列表
     */
    fun loadClassifyList(
        bookType: String,
        firstClassify: String?,
        secondClassify: String?,
        startWord: String?,
        endWord: String?,
        endState: String?,
        isFee: String?,
        rankType: String?,
        page: Int,
        smart: SmartRefreshLayout,
        adapter: BookClassifyAdapter
    ) {
        val request = ClassifyListRequest(bookType, firstClassify, secondClassify, startWord, endWord, endState, isFee, rankType, page, 20)
        val api = createService(HomeApi::class.java)
        addDisposable(requestWithBody(request) {
            api.getBookList(it)
        }.subscribe({
            // The same page, refresh layout and adapter the caller passed in go to finishLoadPage,
            // together with R.layout.layout_empty; bookList is asserted non-null first.
            view.finishLoadPage(it.bookList!!, page, smart, adapter, R.layout.layout_empty)
        }, {
            // On failure the refresh ends as unsuccessful and load-more is marked failed, so
            // neither indicator is left running.
            smart.finishRefresh(false)
            adapter.loadMoreModule.loadMoreFail()
        }), disposables)
    }
}
