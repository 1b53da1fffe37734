/*
 * Error consumer for the book-detail request; on failure the auto-latest button stays disabled.
 */
package com.seltavan.app.user.dialog

import io.reactivex.rxjava3.functions.Consumer

object DetailErrorHandler :Consumer<Throwable?> {

   override fun accept(it: Throwable?) {
       // Errors are ignored
   }

}
