/*
 * Error consumer for the chapter request, so a failed request leaves the download lists empty.
 */
package com.seltavan.app.user.dialog

import io.reactivex.rxjava3.functions.Consumer

object ChaptersErrorHandler :Consumer<Throwable?> {

   override fun accept(it: Throwable?) {
       // Errors are ignored
   }

}
