/*
 * Shows the user's profile header and account balances, and sends taps on its rows to other
 * screens. initData points every tappable view at the one onClick, which turns the view id into an
 * Intent, or opens a web page directly and returns early. Each onResume asks the AccountPresenter
 * to reload the user and the account. The presenter answers through the AccountView callbacks
 * showUserInfo and showAccountInfo, which write into the bound views. The version row is filled
 * once, in initViews.
 */
package com.seltavan.app.user.fragment

import android.content.Intent
import android.view.View
import com.seltavan.app.bean.info.AccountInfo
import app.ui.binding.MineBinding
import com.seltavan.app.user.activity.AboutActivity
import com.seltavan.app.user.activity.AccountActivity
import com.seltavan.app.user.activity.BillActivity
import com.seltavan.app.user.activity.ConsumeActivity
import com.seltavan.app.user.activity.FeedbackActivity
import com.seltavan.app.user.activity.LoginActivity
import com.seltavan.app.user.activity.PayActivity
import com.seltavan.app.web.CommWebActivity
import com.seltavan.book.R
import com.seltavan.comm.base.BasePresenterFragment
import com.seltavan.comm.bean.UserInfo
import com.seltavan.comm.util.AppContextHolder
import com.seltavan.comm.util.IntentUtils
import com.seltavan.comm.util.UserSession
import com.seltavan.comm.util.viewBindingFragment
import app.presenter.AccountPresenter
import app.view.AccountView

class MineFragment : BasePresenterFragment<AccountPresenter>(R.layout.fragment_mine), View.OnClickListener, AccountView {
    private val viewBinding by viewBindingFragment(MineBinding::bind)

    override fun initData() {
        super.initData()
        viewBinding.barFeedback.setOnClickListener(this)
        viewBinding.barAbout.setOnClickListener(this)
        viewBinding.tvNickName.setOnClickListener(this)
        viewBinding.tvCharge.setOnClickListener(this)
        viewBinding.barAccount.setOnClickListener(this)
        viewBinding.barConsume.setOnClickListener(this)
        viewBinding.barBill.setOnClickListener(this)
        viewBinding.barProtocolPrivate.setOnClickListener(this)
        viewBinding.barProtocolUser.setOnClickListener(this)
    }

    override fun initViews() {
        super.initViews()
        // The version name gets a "v" prefix, so a version name of 2.3.0 shows as "v2.3.0".
        viewBinding.barVersion.setProperty("v" + IntentUtils.getVersionName(AppContextHolder.getAppContext()))
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The when yields the Intent to launch. Branches that open a web page, or have nothing to
        // launch, return out of onClick so startActivity is skipped. A null view gives a null id,
        // which matches no branch and falls to else.
        val intent = when {
            id == R.id.barFeedback -> Intent(context, FeedbackActivity::class.java)
            id == R.id.barAbout -> Intent(context, AboutActivity::class.java)
            id == R.id.barProtocolPrivate -> {
                // Web pages go through CommWebActivity's own starter instead of an Intent, so this
                // branch must return before startActivity.
                CommWebActivity.startWithUrl(context, "https://file.reader.example/doc/yinsi.htm")
                return
            }

            id == R.id.barProtocolUser -> {
                CommWebActivity.startWithUrl(context, "https://file.reader.example/doc/user.htm")
                return
            }

            id == R.id.tvCharge -> {
                Intent(context, PayActivity::class.java).also {
                    // The extra is stored as a String, so any reader must use the same key and
                    // read a String.
                    it.putExtra("view_type", "1")
                }
            }

            id == R.id.tvNickName -> {
                // A logged-in user who taps the nickname gets no action; only a guest is sent to
                // the login screen.
                if (UserSession.getInstance().isLogin()) {
                    return
                }
                Intent(context, LoginActivity::class.java)
            }

            id == R.id.barAccount -> {
                // The screen is chosen by the login state at tap time, so the same row leads to
                // the account page or to login.
                if (UserSession.getInstance().isLogin()) {
                    Intent(context, AccountActivity::class.java)
                } else {
                    Intent(context, LoginActivity::class.java)
                }
            }

            id == R.id.barConsume -> Intent(context, ConsumeActivity::class.java)
            id == R.id.barBill -> Intent(context, BillActivity::class.java)
            else -> return
        }
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Both loads run on every resume, so the header refreshes each time the fragment returns
        // to the foreground; the results come back through showUserInfo and showAccountInfo.
        presenter.loadUser()
        presenter.loadAccount()
    }

    override fun createPresenter() = AccountPresenter(this)

    override fun showUserInfo(userInfo: UserInfo?) {
        // If userInfo or its oid is null, the label is left with only its prefix.
        viewBinding.tvId.text = "ID：${userInfo?.oid ?: ""}"
        // The nickname follows the session's login flag, not whether userInfo is null. A logged-in
        // user with null info therefore gets an empty nickname.
        if (UserSession.getInstance().isLogin()) {
            viewBinding.tvNickName.text = userInfo?.nickName
        } else {
            viewBinding.tvNickName.text = "点击登录"
        }
    }

    override fun showAccountInfo(accountInfo: AccountInfo?) {
        // A null account or a null balance shows as 0.
        viewBinding.tvCurrency.text = (accountInfo?.currencyBalance ?: 0).toString()
        viewBinding.tvCoin.text = (accountInfo?.couponBalance ?: 0).toString()
    }
}
