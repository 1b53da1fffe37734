/*
 * Lets the user set a new nickname. On start it asks the presenter for the user info, shows the
 * current nickname as the hint and opens the keyboard. The title bar's menu action sends the typed
 * name to the presenter. isSubmitting is set here and cleared only by the presenter's
 * onSubmitSuccess or resetSubmitting callbacks, so one request runs at a time.
 */
package com.seltavan.app.user.activity

import android.text.TextUtils
import android.view.View
import app.mvp.base.BaseMvpActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.seltavan.comm.bean.UserInfo
import app.view.NameView
import app.ui.binding.ActivityNameBinding
import app.presenter.NamePresenter

class NameActivity : BaseMvpActivity<NamePresenter>() ,NameView{
    
    /**
     * Stays true from sending until the presenter reports back; while it is true, further menu
     * taps do nothing.
     */
    private var isSubmitting = false

    private lateinit var mBinding: ActivityNameBinding

    override fun createContentView(): View {
        mBinding = ActivityNameBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
        super.initData()
        presenter.loadUserInfo()
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.titleBar.setOnMenuClickListener {
            submitName()
        }
    }

    override fun showUserInfo(info: UserInfo?) {
        // The old name is only a hint, so the field starts empty and nothing is sent until the
        // user types.
        mBinding.etName.hint = info?.nickName
        KeyboardUtils.showSoftInput(mBinding.etName)
    }

    override fun createPresenter(): NamePresenter {
        return NamePresenter(this)
    }

    override fun showMessage(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onSubmitSuccess() {
        finish()
        isSubmitting = false
    }

    override fun resetSubmitting() {
        isSubmitting = false
    }

    private fun submitName() {
        val name = mBinding.etName.editableText.toString()
        // Input such as "  " passes the first check but fails the trimmed one, so nothing is sent.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            if (!isSubmitting){
                isSubmitting = true
                // The text is read again and sent untrimmed, so any leading or trailing spaces
                // reach the presenter.
                presenter.submitName(mBinding.etName.editableText.toString())
            }
        }
    }
}
