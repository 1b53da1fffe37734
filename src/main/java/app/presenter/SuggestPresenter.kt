/*
 * Sends the feedback text and contact, telling the view on success and showing the error message
 * on failure.
 */
package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.SuggestView
import com.seltavan.app.bean.request.SuggestRequest

class SuggestPresenter(view: SuggestView) : BaseHttpPresenter<SuggestView>(view) {

    fun submitSuggest(content: String, contact: String) {
        val request = SuggestRequest(content, contact)
        val api = createService(UserApi::class.java)
        // Nothing is checked before sending; empty content goes to the server as it is.
        val disposable = requestWithBody(request) { api.submitSuggest(it) }.subscribe({
            view.onSuccess()
        }, {
            view.showMessage(it.message.toString())
        })
        addDisposable(disposable, disposables)
    }
}
