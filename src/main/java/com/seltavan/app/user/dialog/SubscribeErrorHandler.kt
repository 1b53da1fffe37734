package com.seltavan.app.user.dialog

import reactive.Consumer

/**
 * On failure the auto-next toggle stays disabled and unchanged.
 */
object SubscribeErrorHandler : Consumer<Throwable?> {

   override fun accept(it: Throwable?) {
       // Errors are ignored
   }

}
