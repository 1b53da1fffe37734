/*
 * Callbacks a presenter uses to fill the account tab; the user and the balances may each arrive
 * null.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.comm.bean.UserInfo

/** The mine tab, shown the user and the balances. */
interface AccountView : LoadView {
    fun showUserInfo(userInfo: UserInfo?)
    fun showAccountInfo(accountInfo: AccountInfo?)
}
