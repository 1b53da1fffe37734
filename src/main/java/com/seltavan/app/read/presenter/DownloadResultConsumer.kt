/*
 * Handles one download batch: it marks each chapter's fee and buy flags from paid, saves the
 * content to ChapterFileCache under bookId, and for the last batch shows success and requests a
 * refresh.
 */
package com.seltavan.app.read.presenter

import io.reactivex.rxjava3.functions.Consumer as ResultConsumer
import com.seltavan.app.bean.result.DownloadResult
import app.update.ChapterFileCache

class DownloadResultConsumer(
    private val paid: Boolean,
    private val bookId: String,
    private val last: Boolean,
    private val presenter: ChaptersPresenter
) :
    ResultConsumer<DownloadResult> {
    override fun accept(t: DownloadResult) {
        val list = t.contents
        // An empty batch still triggers refreshLater, even when it is not last.
        if (list.isNullOrEmpty()) {
            if (last) {
                presenter.view.showMessage("下载成功!")
            }
            presenter.view.refreshLater()
        } else {
            list.forEachIndexed { index, chapter ->
                chapter.setFee(if (paid) "1" else "0")
                chapter.setBuy(if (paid) "1" else "0")
                ChapterFileCache.saveChapterFile(chapter, bookId, chapter.content!!)
                // Success fires once, after the last chapter of the last batch.
                if (last && index == list.size - 1) {
                    presenter.view.showMessage("下载成功！")
                    presenter.view.refreshLater()
                }

            }
        }
    }


}
