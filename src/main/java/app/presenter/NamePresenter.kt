/*
 * Loads the user's profile for the nickname screen and submits a new nickname, reporting each
 * outcome to the view.
 */
package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.NameView
import com.seltavan.app.bean.request.EditRequest

class NamePresenter(view: NameView) : BaseHttpPresenter<NameView>(view) {

    fun loadUserInfo() {
        val api = createService(UserApi::class.java)
        val disposable = request { api.getUser(it) }.subscribe({
            // Only cmUser from the response reaches the view.
            view.showUserInfo(it.cmUser)
        }, {
            view.showMessage(it.message.toString())
        })
        addDisposable(disposable, disposables)
    }

    fun submitName(name: String) {
        // Only the nickname is sent; the other profile fields stay as they are.
        val request = EditRequest(null, name, null, null, null, null)
        val api = createService(UserApi::class.java)
        val disposable = requestWithBody(request) { api.editUser(it) }.subscribe({
            view.onSubmitSuccess()
        }, {
            // On failure the submitting state is reset before the message shows; success calls
            // only onSubmitSuccess.
            view.resetSubmitting()
            view.showMessage(it.message.toString())
        })
        addDisposable(disposable, disposables)
    }
}
