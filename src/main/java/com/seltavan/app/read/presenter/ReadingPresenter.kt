/*
 * Drives a reading screen: it loads a book's chapter list and chapter text, buys chapters, reads
 * and sets the auto-buy flag, loads account info, adds the book to the shelf, and sends reading
 * and chapter start and end records, reporting each outcome to the ReadingView. Every public
 * method builds a request, creates a BookApi or UserApi service, subscribes through
 * requestWithBody or request, and passes the Disposable to addDisposable with the shared
 * disposables. The three content loaders try ChapterFileCache first. On a miss they fetch,
 * decipher with TextCipher, update the passed Chapter in place, split it with PageRenderer, notify
 * the view, and then cache the text exactly as received. The presenter keeps no state of its own
 * between calls, so any order of calls is left to the view.
 */
package com.seltavan.app.read.presenter

import ui.ReadingView
import android.text.TextUtils
import app.api.BookApi
import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.update.ChapterFileCache
import app.update.PageRenderer
import com.seltavan.app.bean.ChapterStart
import com.seltavan.app.bean.NovelRequest
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.info.ReadStart
import com.seltavan.app.bean.request.ChapterEndRequest
import com.seltavan.app.bean.request.ChapterStartRequest
import com.seltavan.app.bean.request.ChaptersRequest
import com.seltavan.app.bean.request.ConsumeRequest
import com.seltavan.app.bean.request.ContentRequest
import com.seltavan.app.bean.request.RackRequest
import com.seltavan.app.bean.request.ReadEndRequest
import com.seltavan.app.bean.request.ReadStartRequest
import com.seltavan.app.bean.request.SubscribeNextRequest
import com.seltavan.app.bean.result.AccountResult
import com.seltavan.app.bean.result.CodeResult
import com.seltavan.app.bean.result.ContentResult
import com.seltavan.app.bean.result.SubscribeResult
import com.seltavan.comm.bean.EmptyResult
import com.seltavan.comm.util.TextCipher
import io.reactivex.rxjava3.functions.Consumer

class ReadingPresenter(
    view: ReadingView
) : BaseHttpPresenter<ReadingView>(view) {

    /**
     * Asks for page 1 with pageSize 9999, so the whole list comes back in one response. The
     * chapters are then renumbered by their position after sorting, not by their sortNum.
     */
    fun loadChapters(bookId: String, chapId: Int) {
        val chaptersRequest = ChaptersRequest(
            sortType = "1",
            pageNo = "1",
            pageSize = "9999",
            bookId = bookId
        )
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody(chaptersRequest, api::getChapters)
            .subscribe({ result ->
                val chapters = ArrayList<Chapter>()
                // This stays 0 when chapId is not in the list. If chapId occurs more than once,
                // the last match wins.
                var currentSort = 0
                val chapterPack = result.bookChapter
                if (chapterPack != null && !chapterPack.chapterList.isNullOrEmpty()) {
                    chapters.addAll(chapterPack.chapterList!!)
                    // The chapters are sorted by ascending sortNum, and the sort is stable, so
                    // equal sortNum values keep the server's order. For example, sortNums 3, 1, 2,
                    // with chapId on the chapter whose sortNum is 2, become the order 1, 2, 3, and
                    // currentSort is 1.
                    chapters.sortWith(Comparator { left, right -> left.sortNum - right.sortNum })
                    var index = 0
                    for (chapter in chapters) {
                        if (chapter.chapterId == chapId) {
                            currentSort = index
                        }
                        // chapterSort is the position after sorting (0 to size-1), and every
                        // chapter gets the same chapterTotal. Later loaders receive these
                        // positions as currentSort.
                        chapter.chapterSort = index
                        chapter.chapterTotal = chapters.size
                        chapter.bookName = result.bookChapter!!.bookName
                        index++
                    }
                }
                // bookChapter must be non-null even when the chapter list is empty; without it the
                // error consumer shows the failure. The view then gets an empty list and index 0.
                val bookChapter = result.bookChapter!!
                view.onChaptersLoaded(
                    chapters,
                    bookChapter.bookName,
                    bookChapter.authorName,
                    currentSort
                )
            }, ChaptersErrorReporter())
        addDisposable(disposable, disposables)
    }

    /**
     * The ConsumeRequest codes are fixed, and only the chapterId changes. currentPosition is
     * passed back unchanged in onChapterChanged.
     */
    fun buyChapter(bookId: String, chapter: Chapter, currentPosition: Int) {
        val bookApi = createService(BookApi::class.java)
        val request = ConsumeRequest("2", "1", bookId, chapter.chapterId.toString(), "1")
        val disposable = requestWithBody(request, bookApi::consume)
            .subscribe({ result: CodeResult ->
                if (result.notEnough()) {
                    // When notEnough() is true, nothing changes locally. The view gets the
                    // chapterId so it can offer a payment flow for that chapter.
                    view.onPayRequired("账户余额不足", chapter.chapterId.toString())
                } else {
                    // The chapter is marked bought locally before onChapterChanged, so the view sees the
                    // new state without refetching.
                    chapter.setBuy("1")
                    view.showToast("订阅成功")
                    view.onChapterChanged(chapter, currentPosition)
                }
            }) { error: Throwable ->
                view.showToast(
                    error.message
                )
            }
        addDisposable(disposable, disposables)
    }

    /**
     * On a cache hit, everything runs synchronously and no request is made. The Chapter's buy,
     * fee, price and content are not refreshed from the server. chapterName must be non-null here,
     * otherwise the exception goes straight to the caller instead of to ContentErrorReporter.
     */
    fun loadChapter(bookId: String, chapter: Chapter, position: Int) {
        var content: String? =
            ChapterFileCache.loadChapterContent(chapter, bookId)
        // If the cache returns null or an empty string, the chapter is fetched from the server.
        if (!TextUtils.isEmpty(content)) {
            view.onChapterContent(content!!, position, chapter)
            val title = chapter.chapterName!!
            val pages = PageRenderer
                .splitPages(content, title, chapter)
            view.onPagesLoaded(pages)
            return
        }
        val contentRequest = ContentRequest(
            bookId = bookId,
            chapterId = chapter.chapterId.toString()
        )
        val api = createService(BookApi::class.java)
        // position reaches ChapterContentLoader as its currentSort.
        val disposable = requestWithBody(contentRequest, api::getChapterContent)
            .subscribe(ChapterContentLoader(chapter, position, bookId), ContentErrorReporter())
        addDisposable(disposable, disposables)
    }

    /**
     * Handles a successful content response for loadChapter. It mutates the caller's Chapter
     * object, so any list holding that chapter sees the new buy, fee, price and content.
     */
    private inner class ChapterContentLoader(
        private val chapter: Chapter,
        private val currentSort: Int,
        private val bookId: String
    ) : Consumer<ContentResult> {
        override fun accept(result: ContentResult) {
            val data = result.chapter
            // A response without a chapter leaves the view untouched; a failed request shows its
            // error.
            if (data != null) {
                // The enciphered text is kept so it can be written to the cache. Only the
                // deciphered copy goes to the view and into chapter.content.
                val rawContent = data.content!!
                val decryptContent = TextCipher.decipher(data.content!!, "CONTENT_KEY_PLACEHOLDER")
                // Chapter state is updated before the view is called, so onChapterContent and onPagesLoaded
                // see the current buy, fee and price.
                chapter.setBuy(result.isBuy())
                chapter.setFee(result.isFee())
                chapter.price = result.price
                chapter.content = decryptContent
                view.onChapterContent(decryptContent, currentSort, chapter)

                // split pages
                val pages = PageRenderer
                    .splitPages(decryptContent, data.chapterName!!, chapter)
                view.onPagesLoaded(pages)

                // save cache file
                ChapterFileCache.saveChapterFile(chapter, bookId, rawContent)
            }
        }
    }

    /**
     * The next chapter's pages are appended; the false flag and currentSort are passed to the view
     * unchanged.
     */
    fun loadNextChapter(currentSort: Int, nextChap: Chapter, bookId: String, subscribeAll: Boolean) {
        val content: String? = ChapterFileCache.loadChapterContent(nextChap, bookId)
        // The cache is used only when content exists and the chapter is either unlocked or
        // subscribeAll is false. For example, a cached chapter with isLock true and subscribeAll
        // true is fetched again, so its buy, fee and price come fresh from the server.
        if (!TextUtils.isEmpty(content) && (!nextChap.isLock || !subscribeAll)) {
            val title = nextChap.chapterName!!
            val pages = PageRenderer
                .splitPages(content!!, title, nextChap)
            view.onChaptersAppended(pages, false, currentSort)
            return
        }
        val contentRequest = ContentRequest(
            bookId = bookId,
            chapterId = nextChap.chapterId
                .toString()
        )
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody(contentRequest, api::getChapterContent)
            .subscribe(NextChapterLoader(nextChap, currentSort, bookId)) { error: Throwable? ->
                view.onLoadingNextDone()
            }
        addDisposable(disposable, disposables)
    }

    /**
     * Unlike ChapterContentLoader, this loader does not check for a missing chapter, so an empty
     * response counts as a failure.
     */
    private inner class NextChapterLoader(
        private val next: Chapter,
        private val currentSort: Int,
        private val bookId: String
    ) : Consumer<ContentResult> {
        override fun accept(result: ContentResult) {
            val data = result.chapter
            // A missing chapter or content throws here. RxJava routes that to the error consumer,
            // so the view gets onLoadingNextDone.
            val rawContent = data!!.content!!
            val content = TextCipher.decipher(data.content!!, "CONTENT_KEY_PLACEHOLDER")
            // Buy, fee, price and content are set before splitting, so splitPages sees the updated
            // chapter.
            next.setBuy(result.isBuy())
            next.setFee(result.isFee())
            next.price = result.price
            next.content = content
            val title = data.chapterName!!
            val pages = PageRenderer
                .splitPages(content, title, next)
            // The title comes from the response, not from the next chapter's stored name.
            view.onChaptersAppended(pages, false, currentSort)

            // save cache file
            ChapterFileCache.saveChapterFile(next, bookId, rawContent)
        }
    }

    /**
     * This mirrors loadNextChapter, but prepends pages through onChaptersPrepended and reports
     * failure with onLoadingPrevDone.
     */
    fun loadPrevChapter(currentSort: Int, preChap: Chapter, bookId: String, subscribeAll: Boolean) {
        val content: String? = ChapterFileCache.loadChapterContent(preChap, bookId)
        // The same cache rule as loadNextChapter applies: a locked chapter is refetched when
        // subscribeAll is true.
        if (!TextUtils.isEmpty(content) && (!preChap.isLock || !subscribeAll)) {
            val title = preChap.chapterName!!
            val pages = PageRenderer
                .splitPages(content!!, title, preChap)
            view.onChaptersPrepended(pages, false, currentSort)
            return
        }
        val contentRequest = ContentRequest(
            bookId = bookId,
            chapterId = preChap.chapterId
                .toString()
        )
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody(contentRequest, api::getChapterContent)
            .subscribe(PreChapterLoader(preChap, currentSort, bookId)) { error: Throwable? ->
                view.onLoadingPrevDone()
            }
        addDisposable(disposable, disposables)
    }

    /**
     * Handles a successful content response for loadPrevChapter and updates the passed Chapter the
     * same way NextChapterLoader does.
     */
    private inner class PreChapterLoader(
        private val pre: Chapter,
        private val currentSort: Int,
        private val bookId: String
    ) : Consumer<ContentResult> {
        override fun accept(result: ContentResult) {
            val data = result.chapter
            // A missing chapter or content throws here and ends in onLoadingPrevDone.
            val rawContent = data!!.content!!
            val content = TextCipher.decipher(data.content!!, "CONTENT_KEY_PLACEHOLDER")
            pre.setBuy(result.isBuy())
            pre.setFee(result.isFee())
            pre.price = result.price
            pre.content = content
            val title = data.chapterName!!
            val pages = PageRenderer.splitPages(content, title, pre)
            // The view is notified before the cache write, so a throwing view callback leaves the
            // chapter uncached.
            view.onChaptersPrepended(pages, false, currentSort)

            // save cache file
            ChapterFileCache.saveChapterFile(pre, bookId, rawContent)
        }
    }

    /**
     * The view receives true only when isOpen() is exactly "1"; any other value, including null,
     * gives false. Failures are dropped by SubscribeNextErrorIgnorer, and the view keeps its
     * current flag.
     */
    fun loadReadInfo(bookId: String?) {
        val request = NovelRequest(bookId)
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody(request, api::getAutoSubscribe)
            .subscribe({ result: SubscribeResult ->
                view.onAutoPayChanged(
                    TextUtils.equals(result.isOpen(), "1")
                )
            }, SubscribeNextErrorIgnorer)
        addDisposable(disposable, disposables)
    }

    /**
     * All arguments are passed through as given, nulls included. onReadReset fires only on
     * success.
     */
    fun saveReadRecord(
        bookId: String?,
        readId: String?,
        chapterId: String?,
        chapterName: String?,
        chapterCount: String?
    ) {
        val request = ReadEndRequest(bookId, readId, chapterId, chapterName, chapterCount)
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody(request, api::endReading)
            .subscribe({ result: EmptyResult -> view.onReadReset() }, ReadEndErrorIgnorer)
        addDisposable(disposable, disposables)
    }

    /**
     * The readId from the response goes to the view through onReadToken. The read-record calls
     * take a readId argument.
     */
    fun reportProgress(bookId: String?, bookName: String?, chapterId: String?, chapterName: String?) {
        val request = ReadStartRequest(bookId, bookName, chapterId, chapterName)
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody(request, api::startReading)
            .subscribe({ result: ReadStart ->
                view.onReadToken(
                    result.readId
                )
            }, ReadStartErrorIgnorer)
        addDisposable(disposable, disposables)
    }

    /**
     * isAutoBuy is sent as "1" or "0". The success toast is chosen from the requested value,
     * because the response body is empty.
     */
    fun setAutoPay(resourceId: String, isAutoBuy: Boolean) {
        val request =
            SubscribeNextRequest("1", resourceId, if (isAutoBuy) "1" else "0")
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody(request, api::setAutoSubscribe)
            .subscribe({ result: EmptyResult ->
                view.showToast(
                    if (isAutoBuy) "开启自动购买成功" else "关闭自动购买成功"
                )
            }, AutoBuyErrorIgnorer)
        addDisposable(disposable, disposables)
    }

    /**
     * Used by loadReadInfo. A failed read of the flag produces no callback at all.
     */
    private object SubscribeNextErrorIgnorer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // ignore it
        }
    }

    /**
     * This uses request, not requestWithBody, because the account call has no request body.
     */
    fun loadAccountInfo() {
        val api = createService(UserApi::class.java)
        val disposable = request(api::getAccount)
            .subscribe({ result: AccountResult ->
                view.onAccountInfo(
                    result.accountInfo
                )
            }, AccountErrorIgnorer)
        addDisposable(disposable, disposables)
    }

    /**
     * Read-end reporting failures are dropped; onReadReset is only called on success.
     */
    private object ReadEndErrorIgnorer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // ignore it
        }
    }

    /**
     * On failure onReadToken is never called, so no readId reaches the view.
     */
    private object ReadStartErrorIgnorer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // ignore it
        }
    }

    /**
     * Used by setAutoPay. On failure there is no toast and no callback, so the view is not told
     * that the setting did not change.
     */
    private object AutoBuyErrorIgnorer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // ignore it
        }
    }

    /**
     * On failure onAccountInfo is not called, and the view keeps whatever it showed before.
     */
    private object AccountErrorIgnorer : Consumer<Throwable> {
        override fun accept(error: Throwable) {

            // ignore it
        }
    }

    /**
     * The call goes through UserApi, not BookApi.
     */
    fun addToShelf(bookId: String?) {
        val bookList = ArrayList<String>()
        // bookId must be non-null. It is sent as a one-element list with isDelete "0".
        bookList.add(bookId!!)
        val request = RackRequest(
            bookIdList = bookList,
            isDelete = "0"
        )
        val api = createService(UserApi::class.java)
        val disposable = requestWithBody(request, api::updateRack)
            .subscribe({ return@subscribe view.onAddedToShelf() }, RackErrorIgnorer)
        addDisposable(disposable, disposables)
    }

    /**
     * On failure onAddedToShelf is not called.
     */
    private object RackErrorIgnorer : Consumer<Throwable> {
        override fun accept(error: Throwable) {

            // ignore it
        }
    }

    /**
     * readChapterId, isFee and isBuy are sent as given, and the view is told only when the call
     * succeeds.
     */
    fun finishChapterRecord(readChapterId: String?, isFee: String?, isBuy: String?) {
        val request = ChapterEndRequest(readChapterId, isFee, isBuy)
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody(request, api::endChapter)
            .subscribe({ view.onEmptyResult() }, ChapterEndErrorIgnorer)
        addDisposable(disposable, disposables)
    }

    /**
     * On failure onEmptyResult is not called.
     */
    private object ChapterEndErrorIgnorer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // ignore it
        }
    }

    /**
     * The readChapterId in the response goes to the view through onChapterRecordId.
     * finishChapterRecord takes a readChapterId argument.
     */
    fun startChapterRecord(
        readId: String?,
        bookId: String?,
        chapterId: String?,
        bookName: String?,
        chapterName: String?,
        isFee: String?,
        isBuy: String?
    ) {
        val request = ChapterStartRequest(readId, bookId, chapterId, bookName, chapterName, isFee, isBuy)
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody(request, api::startChapter)
            .subscribe({ result: ChapterStart ->
                view.onChapterRecordId(
                    result.readChapterId
                )
            }, { error: Throwable? ->
                view.onRecordDone()
            })
        addDisposable(disposable, disposables)
    }

    /**
     * Used by loadChapters. This includes the case where bookChapter is null, because that
     * exception is thrown inside the success consumer. The message passed to showError can be
     * null.
     */
    private inner class ChaptersErrorReporter : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            view.showError(error.message)
        }
    }

    /**
     * On failure neither onChapterContent nor onPagesLoaded is called for this chapter; the view
     * shows the error instead.
     */
    private inner class ContentErrorReporter : Consumer<Throwable> {
        /**
         * error.message can be null, and it is passed to showError unchanged.
         */
        override fun accept(error: Throwable) {
            view.showError(error.message)
        }
    }
}
