/*
 * Two outcome callbacks, one for success and one for failure, with no payload.
 */
package app.view

import app.mvp.base.LoadView

/** The launch screen, told how device activation went. */
interface SignView : LoadView {
    fun onSignSuccess()
    fun onSignFailure()
}
