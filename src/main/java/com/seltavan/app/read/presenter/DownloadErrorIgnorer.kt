package com.seltavan.app.read.presenter

import io.reactivex.rxjava3.functions.Consumer as ResultConsumer

/**
 * Batch errors are swallowed, so a failed batch never calls onDownloaded.
 */
class DownloadErrorIgnorer : ResultConsumer<Throwable> {
    override fun accept(t: Throwable) {
        ignoreError(t)
    }

    private fun ignoreError(it: Throwable) {

    }
}
