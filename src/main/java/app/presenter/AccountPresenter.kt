/*
 * Fetches the account and the user record through UserApi and hands each to the AccountView; the
 * two loads are independent, and each subscription is added to the shared disposables collection.
 */
package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.AccountView

class AccountPresenter(view: AccountView) : BaseHttpPresenter<AccountView>(view) {

    fun loadAccount() {
        val api = createService(UserApi::class.java)
        // A failure (logged out: 402) shows no account, so a logout clears what was shown before.
        val disposable = request { api.getAccount(it) }.subscribe({
            view.showAccountInfo(it.accountInfo)
        }, { view.showAccountInfo(null) })
        addDisposable(disposable, disposables)
    }

    fun loadUser() {
        val api = createService(UserApi::class.java)
        val disposable = request { api.getUser(it) }.subscribe({
            // A failure passes null to the view, as loadAccount does for the account.
            view.showUserInfo(it.cmUser)
        }, { view.showUserInfo(null) })
        addDisposable(disposable, disposables)
    }
}
