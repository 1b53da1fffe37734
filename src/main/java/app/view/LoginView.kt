/*
 * hideLoading has an empty default body, so a login screen without a spinner need not override it.
 */
package app.view

import app.mvp.base.LoadView

/** The login screen, told how sending the SMS code and signing in went. */
interface LoginView : LoadView {
    fun onCodeSent()
    fun onCodeSendFailed()
    fun onLoginSuccess()
    fun onLoginFailed()
    fun showMessage(msg: String?)
    fun hideLoading() {}
}
