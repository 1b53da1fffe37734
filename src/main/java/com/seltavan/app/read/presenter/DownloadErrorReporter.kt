/*
 * RxJava error handler for a download batch: it shows the error's message, which may be null, and
 * then calls refreshLater on the same view, whatever the error was.
 */
package com.seltavan.app.read.presenter

import io.reactivex.rxjava3.functions.Consumer as ResultConsumer

/**
 * A failed batch shows its error and still calls refreshLater, so the view learns the download
 * ended.
 */
class DownloadErrorReporter(private val presenter: ChaptersPresenter) : ResultConsumer<Throwable> {
    override fun accept(t: Throwable) {
        reportError(t)
    }

    private fun reportError(it: Throwable) {
        presenter.view.showMessage(it.message)
        presenter.view.refreshLater()
    }
}
