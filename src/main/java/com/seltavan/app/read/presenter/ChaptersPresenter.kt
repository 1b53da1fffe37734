/*
 * Presenter that sends book, account and shelf requests and forwards results or error messages to
 * the ChapterView, registering each subscription through addDisposable. downloadAll splits chapter
 * ids into batches, each a delayed request whose result a DownloadResultConsumer handles, with
 * only the final batch marked last.
 */
package com.seltavan.app.read.presenter

import app.api.BookApi
import app.api.UserApi
import com.seltavan.app.bean.NovelRequest
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.request.ChaptersRequest
import com.seltavan.app.bean.request.CustomConsumeRequest
import com.seltavan.app.bean.request.DownloadRequest
import com.seltavan.app.bean.request.RackRequest
import contract.ChapterView
import app.mvp.base.BaseHttpPresenter
import app.update.FormatUtils
import java.util.concurrent.TimeUnit

class ChaptersPresenter(v: ChapterView) : BaseHttpPresenter<ChapterView>(v) {
    fun loadDetail(bookId: String) {
        val request = NovelRequest(bookId)

        this.addDisposable(requestWithBody(request, createService(BookApi::class.java)::getBookDetail).subscribe({
            // A null book makes this throw, and RxJava's lambda subscriber routes that exception
            // to the error callback below.
            view.showBookDetail(it.book!!)
        }, {
            view.showMessage(it.message)
        }), this.disposables)
    }

    fun downloadAll(list: List<String>, bookId: String, paid: Boolean) {
        if (list.isEmpty()) {
            return
        }
        // Chapters are requested in batches of 200, each batch delayed by a further 80 ms.
        val groupedChapterInfo = FormatUtils.partitionList(list, 200)
        // Guards against partitionList returning null or no groups, so no request is made.
        if (groupedChapterInfo.isNullOrEmpty()) {
            return
        }
        var i = 0
        var size = groupedChapterInfo.size
        while (true) {
            if (i >= size) {
                break
            } else {
                // Post-increment keeps index at the batch's position: for three batches, indexes
                // 0, 1, 2 get delays 0, 80 and 160 ms, and only index 2 is marked last.
                val index = i++;
                val ids = FormatUtils.joinWithComma(groupedChapterInfo[index])
                downloadUnit(ids, bookId, paid, index == groupedChapterInfo.size - 1, index * 80L)
            }
        }

    }

    private fun downloadUnit(
        chapterIds: String,
        bookId: String,
        paid: Boolean,
        last: Boolean,
        delay: Long
    ) {
        val request = DownloadRequest(chapterIds, bookId)
        // The delay operator postpones the emitted result, but an error is passed on without
        // delay.
        this.addDisposable(requestWithBody(request, createService(BookApi::class.java)::getDownloadUrl)
            .delay(delay, TimeUnit.MILLISECONDS).subscribe(
            DownloadResultConsumer(
                paid,
                bookId,
                last,
                this
            ), DownloadErrorReporter(this)
        ), this.disposables)
    }

    fun loadAccount() {
        this.addDisposable(request(createService(UserApi::class.java)::getAccount).subscribe({
            // Account failures are dropped, so the view gets no message for them.
            view.showAccountInfo(it.accountInfo)
        }, AccountErrorIgnorer()), this.disposables)
    }

    fun addRack(bookId: String?) {
        // A null bookId throws here before any request is built.
        val request = RackRequest(arrayListOf(bookId!!), "0")
        this.addDisposable(requestWithBody(request, createService(UserApi::class.java)::updateRack).subscribe({
            view.showOnRack()
        }, { view.showMessage(it.message) }), this.disposables)

    }

    fun loadChapters(bookId: String, download: Boolean) {
        val request = ChaptersRequest("1", "1", "9999", bookId)
        this.addDisposable(requestWithBody(request, createService(BookApi::class.java)::getChapters).subscribe({
            val list = arrayListOf<Chapter>()
            // When bookChapter or its list is null or empty, an empty list is still shown.
            it.bookChapter?.run {
                if (!this.chapterList.isNullOrEmpty()) {
                    list.addAll(this.chapterList!!)
                    // Sorts ascending by sortNum, after which chapterSort becomes the 0-based
                    // position: sortNum values 5, 2, 9 end up ordered 2, 5, 9 with chapterSort 0,
                    // 1, 2.
                    list.sortWith(Comparator { t, t2 ->
                        t.sortNum - t2.sortNum
                    })
                    list.forEachIndexed { index, chapter ->
                        chapter.chapterSort = index
                        chapter.bookName = this.bookName
                    }
                }
            }
            view.showChapters(list, download)
        }, ChapterListErrorReporter(this)), this.disposables)
    }

    fun consume(bookId: String, chapter: Chapter?, chapterIds: String) {
        val request = CustomConsumeRequest("2", "1", bookId, chapterIds, "0", "1")
        // The chapter is passed so that a balance shortfall can open the pay page with its id.
        this.addDisposable(requestWithBody(request, createService(BookApi::class.java)::consume)
            .subscribe(ConsumeResultConsumer(chapter, this), {
            view.showMessage(it.message)
        }), this.disposables)
    }
}
