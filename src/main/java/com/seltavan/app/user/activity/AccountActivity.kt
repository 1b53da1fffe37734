/*
 * Loads the account's id and phone when listeners are set up and fills the two bars through
 * showUserInfo. Tapping tvOut asks the presenter to log out. On success, onLogoutSuccess clears
 * the stored user session before closing the screen.
 */
package com.seltavan.app.user.activity

import android.view.View
import app.mvp.base.BaseMvpActivity
import app.ui.binding.AccountActivityBinding
import com.blankj.utilcode.util.ToastUtils
import com.seltavan.app.bean.info.OtherInfo
import com.seltavan.book.R
import com.seltavan.comm.util.UserSession
import app.view.LogoutView
import app.presenter.LogoutPresenter

class AccountActivity : BaseMvpActivity<LogoutPresenter>(), LogoutView, View.OnClickListener {
    private lateinit var viewBinding: AccountActivityBinding

    override fun initListeners() {
        super.initListeners()
        presenter.loadOtherInfo()
    }

    override fun createContentView(): View {
        viewBinding = AccountActivityBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initViews() {
        super.initViews()
        viewBinding.tvOut.setOnClickListener(this)
    }

    override fun createPresenter(): LogoutPresenter {
        return LogoutPresenter(this)
    }

    override fun showToast(msg: String?) {
        ToastUtils.showShort(msg)
    }

    /**
     * Empty results are ignored, so the bars keep whatever they showed before.
     */
    override fun onEmpty() {

    }

    override fun onLogoutSuccess() {
        UserSession.getInstance().clearUserInfo()

        finish()
    }

    override fun showUserInfo(info: OtherInfo?) {
        // A null info passes null to both bars.
        viewBinding.barID.setProperty(info?.oid)
        viewBinding.barPhone.setProperty(info?.phone)
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id != null && id == R.id.tvOut) {
            presenter.logout()
        }
    }
}
