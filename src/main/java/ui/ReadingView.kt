/*
 * Callbacks from the reading presenter: chapter lists and content, laid-out pages, payment, shelf,
 * account and record results. Pages come as a fresh set or as a set added before or after the
 * current pages, the last two with a count and a flag for further loading.
 */
package ui

import app.mvp.base.LoadView
import app.page.TextPage
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.Chapter

/** What ReadingPresenter tells the reader. */
interface ReadingView : LoadView {
    fun onChaptersLoaded(chapterList: List<Chapter>?, bookName: String?, authorName: String?, chapterSort: Int)
    fun onChapterContent(textContent: String, sort: Int, chapter: Chapter)
    fun onPagesLoaded(pages: List<TextPage>)
    fun onChaptersPrepended(pages: List<TextPage>, needLoadMore: Boolean, insertCount: Int)
    fun onChaptersAppended(pages: List<TextPage>, needLoadMore: Boolean, appendCount: Int)
    fun onLoadingPrevDone()
    fun onLoadingNextDone()
    fun onPayRequired(msg: String, chapterId: String)
    fun onChapterChanged(chapter: Chapter, sort: Int)
    fun onAccountInfo(info: AccountInfo?)
    fun onAddedToShelf()
    fun onAutoPayChanged(autoPayFlag: Boolean)
    fun onReadToken(token: String?)
    fun onChapterRecordId(readChapterId: String?)
    fun onRecordDone()
    fun onEmptyResult()
    fun onReadReset()
    fun showToast(msg: String?)
    fun showError(msg: String?)
}
