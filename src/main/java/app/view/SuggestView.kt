/*
 * Two callbacks: success with no payload, or a non-null message to show.
 */
package app.view

import app.mvp.base.LoadView

/** The suggestion screen, told when the suggestion was sent. */
interface SuggestView : LoadView {
    fun onSuccess()
    fun showMessage(msg: String)
}
