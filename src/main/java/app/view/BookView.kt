/*
 * Callbacks for the book detail screen. The presenter hands it the detail, chapters, balance and
 * recommendations, and reports how adding to the shelf, buying a chapter and downloading went.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.info.DetailInfo
import com.seltavan.app.bean.info.LibraryItem

/** The book detail screen, as BookPresenter calls it back. */
interface BookView : LoadView {
    fun showDetail(book: DetailInfo)
    fun showChapters(formatList: ArrayList<Chapter>, download: Boolean)
    fun showAccount(info: AccountInfo?)
    fun showRecBooks(list: List<LibraryItem>?)
    fun onAddRackSuccess()
    fun onAddRackError()
    fun showBuyFailed(msg: String, chapterId: String)
    fun showMessage(message: String?)
    fun onBuySuccess()
    fun onDownloadFinished()
}
