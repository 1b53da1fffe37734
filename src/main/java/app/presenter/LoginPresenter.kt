/*
 * Drives phone-code login: sendPhoneCode asks the server to send a code, then loginByPhone
 * exchanges phone and code for user info, which is stored in UserSession before the view hears of
 * success. Failures go to the view with the throwable's message.
 */
package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.LoginView
import com.seltavan.app.bean.request.CodeLoginRequest
import com.seltavan.app.bean.request.PhoneCodeRequest
import com.seltavan.comm.util.UserSession

class LoginPresenter(view: LoginView) : BaseHttpPresenter<LoginView>(view) {

    fun sendPhoneCode(phone: String) {
        val request = PhoneCodeRequest(phone, "1")
        val api = createService(UserApi::class.java)
        val disposable = requestWithBody(request) { api.sendCode(it) }.subscribe({
            view.onCodeSent()
        }, {
            // Only the send-code failure hides loading here; the login failure path never calls
            // hideLoading.
            view.hideLoading()
            view.onCodeSendFailed()
            view.showMessage(it.message)
        })
        addDisposable(disposable, disposables)
    }

    fun loginByPhone(phone: String, code: String) {
        val request = CodeLoginRequest(phone, code)
        val api = createService(UserApi::class.java)
        val disposable = requestWithBody(request) { api.login(it) }.subscribe({
            // The session is saved first, so anything onLoginSuccess triggers already sees the
            // logged-in user.
            UserSession.getInstance().saveUserInfo(it.userInfo)
            view.onLoginSuccess()
        }, {
            view.onLoginFailed()
            view.showMessage(it.message)
        })
        addDisposable(disposable, disposables)
    }
}
