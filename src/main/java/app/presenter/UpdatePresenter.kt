/*
 * Asks HomeApi whether an app update exists and passes the update record to the view; a failed
 * check is silently ignored.
 */
package app.presenter

import app.api.HomeApi
import app.mvp.base.BaseHttpPresenter
import app.view.UpdateView

class UpdatePresenter(view: UpdateView) : BaseHttpPresenter<UpdateView>(view) {

    fun checkUpdate() {
        val api = createService(HomeApi::class.java)
        val disposable = request { api.checkUpdate(it) }.subscribe({
            view.showUpdate(it.appUpdate)
        }, {})
        addDisposable(disposable, disposables)
    }
}
