/*
 * The user info may be null; onEmpty and showToast cover the other outcomes, and hideLoading does
 * nothing unless overridden.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.OtherInfo

/** The account screen, shown the ID and phone and told when the user is logged out. */
interface LogoutView : LoadView {
    fun showUserInfo(info: OtherInfo?)
    fun onLogoutSuccess()
    fun onEmpty()
    fun showToast(msg: String?)
    fun hideLoading() {}
}
