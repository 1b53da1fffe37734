/*
 * Fetches the ticket folder and hands the whole response to the view; a failure is dropped without
 * notice.
 */
package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.TicketView

class TicketPresenter(view: TicketView) : BaseHttpPresenter<TicketView>(view) {

    fun loadTicketFolder() {
        val api = createService(UserApi::class.java)
        addDisposable(request { api.getTicketFolder(it) }.subscribe({ view.showTicketFolder(it) }, {}), disposables)
    }
}
