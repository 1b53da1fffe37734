package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.AccountView

class AccountPresenter(view: AccountView) : BaseHttpPresenter<AccountView>(view) {

    fun account() {
        val api = createService(UserApi::class.java)
        // Both calls ignore errors, so the view keeps whatever it showed before.
        val disposable = request { api.getAccount(it) }.subscribe({
            view.showAccount(it.accountInfo)
        }, {})
        addDisposable(disposable, disposables)
    }

    fun user() {
        val api = createService(UserApi::class.java)
        val disposable = request { api.getUser(it) }.subscribe({
            view.showUser(it.cmUser)
        }, {})
        addDisposable(disposable, disposables)
    }
}
