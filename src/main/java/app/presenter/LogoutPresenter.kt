/*
 * Sends the session token to the logout endpoint, and separately loads the other account info for
 * display; a failed logout shows the message, and one ServiceException code still counts as logged
 * out.
 */
package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.LogoutView
import com.seltavan.app.bean.request.LogoutRequest
import com.seltavan.comm.bean.ServiceException
import com.seltavan.comm.util.UserSession

class LogoutPresenter(view: LogoutView) : BaseHttpPresenter<LogoutView>(view) {

    fun logout() {
        val token= UserSession.getInstance().token
        val request=LogoutRequest(token)
        val api = createService(UserApi::class.java)
        // This success path leaves UserSession untouched; only the code-128 branch clears it
        // before onLogoutSuccess.
        val disposable = requestWithBody(request) { api.logout(it) }.subscribe({
            view.onLogoutSuccess()
        }, {
            view.hideLoading()
            view.showToast(it.message)
            if (it is ServiceException) {
                // Response code 128 also ends the session locally
                if (it.responseCode==128) {
                    UserSession.getInstance().clearUserInfo()
                    view.onLogoutSuccess()
                }
            }
        })
        addDisposable(disposable, disposables)
    }

    fun loadOtherInfo() {
        val api = createService(UserApi::class.java)
        val disposable = request { api.getOtherInfo(it) }.subscribe({
            view.showUserInfo(it.otherAccount)
        }, {})
        addDisposable(disposable, disposables)
    }
}
