/*
 * Callbacks that the chapter presenter drives; the account info and messages may be null.
 */
package contract

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.info.DetailInfo

/** The catalogue and custom-subscribe screens, as ChaptersPresenter calls them back. */
interface ChapterView : LoadView {
    fun showBookDetail(book: DetailInfo)
    fun showChapters(formatList: ArrayList<Chapter>, download: Boolean)
    fun showAccountInfo(info: AccountInfo?)
    fun showOnRack()
    fun showPayPage(msg: String, chapterId: String)
    fun showMessage(message: String?)
    fun showLoading()
    /**
     * DownloadErrorReporter calls this after its message, so a failed download batch still ends
     * with a refresh.
     */
    fun refreshLater()
}
