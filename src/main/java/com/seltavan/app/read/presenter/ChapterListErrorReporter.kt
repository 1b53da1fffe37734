/*
 * RxJava error handler for the chapter list request: it hands the error's message, which may be
 * null, to the view's showMessage.
 */
package com.seltavan.app.read.presenter

import io.reactivex.rxjava3.functions.Consumer as ResultConsumer

/**
 * A failed chapter list request shows its error; showChapters is not called.
 */
class ChapterListErrorReporter(private val presenter: ChaptersPresenter) : ResultConsumer<Throwable> {
    override fun accept(t: Throwable) {
        reportError(t)
    }

    private fun reportError(it: Throwable) {
        presenter.view.showMessage(it.message)
    }
}
