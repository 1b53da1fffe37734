/*
 * Presenter that fetches book data, buys chapters, adds books to the rack and downloads chapter
 * files, reporting every outcome to the BookView passed to the constructor. Each public method
 * builds a request, creates a fresh BookApi or UserApi service, subscribes with a success consumer
 * and an error consumer, and hands the subscription to addDisposable with the inherited
 * disposables. The view and that disposables collection are the only state the methods share.
 * Downloads go from downloadBooks, which splits the chapter ids, to one downloadUnit per batch,
 * which writes each returned chapter through ChapterFileCache.
 */
package com.seltavan.app.read.presenter

import app.view.BookView
import app.api.BookApi
import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.update.ChapterFileCache
import app.update.FormatUtils
import com.seltavan.app.bean.DetailResult
import com.seltavan.app.bean.NovelRequest
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.app.bean.request.ChaptersRequest
import com.seltavan.app.bean.request.ConsumeRequest
import com.seltavan.app.bean.request.DownloadRequest
import com.seltavan.app.bean.request.FullConsumeRequest
import com.seltavan.app.bean.request.RackRequest
import com.seltavan.app.bean.result.AccountResult
import com.seltavan.app.bean.result.ChapterResult
import com.seltavan.app.bean.result.CodeResult
import com.seltavan.app.bean.result.DownloadResult
import com.seltavan.comm.bean.EmptyResult
import com.seltavan.comm.bean.ListResult
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.functions.Consumer as ResultConsumer

class BookPresenter(v: BookView) : BaseHttpPresenter<BookView>(v) {

    /**
     * Buys one chapter for the given price; chapterId and price are sent as strings.
     */
    fun consume(bookId: String, chapter: Chapter, price: Int) {
        val req = ConsumeRequest("2", "1", bookId, chapter.chapterId.toString(), price.toString())
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody<CodeResult>(req) {
            api.consume(it)
        }.subscribe(object : ResultConsumer<CodeResult> {
            override fun accept(t: CodeResult) {
                // A notEnough result goes to showBuyFailed with the chapter id, so the view knows
                // which chapter failed; the chapter is left unchanged.
                if (t.notEnough()) {
                    view.showBuyFailed("账户余额不足", chapter.chapterId.toString())
                } else {
                    // Marks the caller's own Chapter object as bought, so the caller sees the
                    // change without reloading the list.
                    chapter.setBuy("1")
                    view.showMessage("订阅成功")
                    view.onBuySuccess()
                }
            }
        }, object : ResultConsumer<Throwable> {
            override fun accept(t: Throwable) {
                view.showMessage(t.message)
            }
        })
        addDisposable(disposable, disposables)
    }

    /**
     * Failures are swallowed by RecBooksErrorSink, so showRecBooks is called only on success.
     */
    fun loadRecBooks(bookId: String) {
        val req = NovelRequest(bookId)
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody<ListResult<LibraryItem>>(req) {
            api.getRecommendBooks(it)
        }.subscribe(object : ResultConsumer<ListResult<LibraryItem>> {
            override fun accept(t: ListResult<LibraryItem>) {
                view.showRecBooks(t.list)
            }
        }, RecBooksErrorSink)
        addDisposable(disposable, disposables)
    }

    /**
     * bookId is typed nullable, but it is forced non-null when the single-item id list is built.
     */
    fun addRack(bookId: String?) {
        val ids = ArrayList<String>().also {
            it.add(bookId!!)
        }
        val req = RackRequest(ids, "0")
        val api = createService(UserApi::class.java)
        val disposable = requestWithBody<EmptyResult>(req) {
            api.updateRack(it)
        }.subscribe(object : ResultConsumer<EmptyResult> {
            override fun accept(t: EmptyResult) {
                view.onAddRackSuccess()
            }
        }, object : ResultConsumer<Throwable> {
            override fun accept(t: Throwable) {
                view.onAddRackError()
            }
        })
        addDisposable(disposable, disposables)
    }

    /**
     * Sends a FullConsumeRequest to the same consume endpoint; it carries no chapter id or price,
     * and the chapter is used only for its id in the failure message.
     */
    fun consumeFull(bookId: String, chapter: Chapter) {
        val req = FullConsumeRequest("2", "1", bookId, "1")
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody<CodeResult>(req) {
            api.consume(it)
        }.subscribe(object : ResultConsumer<CodeResult> {
            override fun accept(t: CodeResult) {
                if (t.notEnough()) {
                    view.showBuyFailed("账户余额不足", chapter.chapterId.toString())
                } else {
                    // Unlike consume, success does not call setBuy on the chapter.
                    view.showMessage("订阅成功")
                    view.onBuySuccess()
                }
            }
        }, object : ResultConsumer<Throwable> {
            override fun accept(t: Throwable) {
                view.showMessage(t.message)
            }
        })
        addDisposable(disposable, disposables)
    }

    fun loadAccount() {
        val api = createService(UserApi::class.java)
        // Uses request rather than requestWithBody, since no request object is built here.
        val disposable = request<AccountResult> {
            api.getAccount(it)
        }.subscribe(object : ResultConsumer<AccountResult> {
            override fun accept(t: AccountResult) {
                view.showAccount(t.accountInfo)
            }
        }, AccountErrorSink)
        addDisposable(disposable, disposables)
    }

    /**
     * The download flag is not used in the request; it is passed through unchanged to
     * showChapters.
     */
    fun loadChapters(bookId: String, download: Boolean) {
        val req = ChaptersRequest("1", "1", "9999", bookId)
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody<ChapterResult>(req) {
            api.getChapters(it)
        }.subscribe(object : ResultConsumer<ChapterResult> {
            override fun accept(t: ChapterResult) {
                val chapters = ArrayList<Chapter>()
                // A missing bookChapter or an empty chapterList still reaches showChapters, with
                // an empty list.
                if (t.bookChapter != null) {
                    val bookChapter = t.bookChapter!!
                    if (bookChapter.chapterList != null && bookChapter.chapterList!!.isNotEmpty()) {
                        chapters.addAll(bookChapter.chapterList!!)
                        // Orders chapters by ascending sortNum before numbering them, so
                        // chapterSort follows sortNum order rather than server order.
                        chapters.sortWith { o1, o2 -> o1.sortNum - o2.sortNum }
                        var index = 0
                        for (chapter in chapters) {
                            // Replaces sortNum with a zero-based position; sortNum values 5, 2, 9
                            // become chapterSort 0, 1, 2 for the chapters with 2, 5, 9, each with
                            // chapterTotal 3.
                            chapter.chapterSort = index++
                            chapter.chapterTotal = chapters.size
                            chapter.bookName = bookChapter.bookName
                        }
                    }
                }
                view.showChapters(chapters, download)
            }
        }, ChapterErrorSink())
        addDisposable(disposable, disposables)
    }

    fun loadDetail(bookId: String) {
        val req = NovelRequest(bookId)
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody<DetailResult>(req) {
            api.getBookDetail(it)
        }.subscribe(object : ResultConsumer<DetailResult> {
            override fun accept(t: DetailResult) {
                view.showDetail(t.book!!)
            }
        }, object : ResultConsumer<Throwable> {
            override fun accept(t: Throwable) {
                view.showMessage(t.message)
            }
        })
        addDisposable(disposable, disposables)
    }

    // Downloads the chapters in batches of 200, each batch delayed by a further 80 ms.
    fun downloadBooks(all: List<String>, bookId: String, hasBuyChapters: Boolean) {
        if (all.isEmpty())
            return
        // The result is still checked for null or empty because FormatUtils may return either.
        val batches = FormatUtils.partitionList(all, 200)
        if (!batches.isNullOrEmpty()) {
            for ((index, list) in batches.withIndex()) {
                val chapterIds = FormatUtils.joinWithComma(list)
                // Only the final batch gets isLast true, and only that batch shows the success
                // message.
                val isLast = batches.size - 1 == index
                // The delay grows with the batch index, so batch 0 gets 0 ms and batch 2 gets 160
                // ms.
                downloadUnit(chapterIds, bookId, hasBuyChapters, isLast, 80L * index)
            }
        }
    }

    /**
     * Requests the contents for one comma-joined batch of chapter ids and saves each chapter
     * returned.
     */
    private fun downloadUnit(chapterIds: String, bookId: String, hasBuyChapters: Boolean, isLast: Boolean, delay: Long) {
        val req = DownloadRequest(chapterIds, bookId)
        val api = createService(BookApi::class.java)
        val disposable = requestWithBody<DownloadResult>(req) {
            api.getDownloadUrl(it)
        }.delay(delay, TimeUnit.MILLISECONDS).subscribe(object : ResultConsumer<DownloadResult> {
            override fun accept(t: DownloadResult) {
                val chapters = t.contents
                if (!chapters.isNullOrEmpty()) {
                    for ((index, chapter) in chapters.withIndex()) {
                        // Fee and buy flags are both set from hasBuyChapters before saving, so the
                        // cached file carries "1" or "0" for both.
                        chapter.setFee(if (hasBuyChapters) "1" else "0")
                        chapter.setBuy(if (hasBuyChapters) "1" else "0")
                        // The chapter content is forced non-null before it is written to the cache
                        // for this book.
                        ChapterFileCache.saveChapterFile(chapter, bookId, chapter.content!!)
                        // Success is signalled once, after the last chapter of the last batch has
                        // been saved.
                        if (isLast) {
                            if (index == chapters.size - 1) {
                                view.showMessage("下载成功！")
                                view.onDownloadFinished()
                            }
                        }
                    }
                } else {
                    // When a batch returns no chapters, only the last batch shows the message.
                    if (isLast) {
                        view.showMessage("下载成功!")
                    }
                    view.onDownloadFinished()
                }
            }
        }, DownloadErrorSink())
        addDisposable(disposable, disposables)
    }

    /**
     * This sink and AccountErrorSink drop errors silently, so a failed call leaves the view with no
     * callback.
     */
    private object RecBooksErrorSink : ResultConsumer<Throwable> {
        override fun accept(t: Throwable) {}
    }

    /**
     * A failed batch saves nothing; it shows its error and reports the download finished.
     */
    private inner class DownloadErrorSink : ResultConsumer<Throwable> {
        override fun accept(t: Throwable) {
            view.showMessage(t.message)
            view.onDownloadFinished()
        }
    }

    /**
     * A failed chapter list shows its error; showChapters is not called.
     */
    private inner class ChapterErrorSink : ResultConsumer<Throwable> {
        override fun accept(t: Throwable) {
            view.showMessage(t.message)
        }
    }

    /**
     * Like RecBooksErrorSink, a single shared object, since it reads nothing from the presenter or
     * the view.
     */
    private object AccountErrorSink : ResultConsumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }
}
