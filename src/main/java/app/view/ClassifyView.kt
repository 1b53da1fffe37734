/*
 * Pages of books arrive through the paged listener, while categories for one side and errors come
 * through the two extra callbacks; the category list may be null.
 */
package app.view

import app.mvp.base.PagedLoadListener
import com.seltavan.app.bean.info.ClassifyInfo
import com.seltavan.app.bean.info.LibraryItem

/** The category tab and the filtered book list: categories of one side, then pages of books. */
interface ClassifyView : PagedLoadListener<LibraryItem> {
    fun showClassifyList(list: List<ClassifyInfo>?, pageType: String)
    fun showError(message: String?)
}
