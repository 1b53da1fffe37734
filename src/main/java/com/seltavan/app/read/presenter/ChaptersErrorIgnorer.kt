package com.seltavan.app.read.presenter

import io.reactivex.rxjava3.functions.Consumer as ResultConsumer

/**
 * Chapter list errors are swallowed, so showChapters is never called on failure.
 */
class ChaptersErrorIgnorer : ResultConsumer<Throwable> {
    override fun accept(t: Throwable) {
        ignoreError(t)
    }

    private fun ignoreError(it: Throwable) {

    }
}
