/*
 * Search screen callbacks; every method has an empty default body, so an implementer overrides
 * only the ones it uses.
 */
package ui

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.LibraryInfo
import com.seltavan.app.bean.info.LibraryItem

/** The search screen and its recommendation pages. */
interface SearchView : LoadView {
    fun onRackAdded() {}
    fun onRackFailed(message: String?) {}
    fun showSearchResult(esBookList: ArrayList<LibraryItem>, page: Int) {}
    fun showRecommend(item: LibraryItem?) {}
    fun showSearchRec(list: List<LibraryItem>) {}
    fun showSearchTabs(tabs: List<LibraryInfo>) {}
}
