/*
 * Error callback that receives a Throwable and discards it without notifying any view.
 */
package com.seltavan.app.read.presenter

import io.reactivex.rxjava3.functions.Consumer as ResultConsumer

class AccountErrorIgnorer : ResultConsumer<Throwable> {
    override fun accept(t: Throwable) {
        ignoreError(t)
    }

    private fun ignoreError(it: Throwable) {

    }
}
