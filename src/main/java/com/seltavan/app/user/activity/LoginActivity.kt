/*
 * Runs phone-number login with an SMS code and a terms-consent checkbox. Text watchers keep the
 * send-code and login buttons enabled only while the phone and code lengths fit, and the
 * codeSending flag keeps a send request from being repeated while one is pending or counting down.
 * A successful send starts a 60-tick countdown on the code button, and a failed send clears the
 * flag. Login goes straight to the presenter if the consent box is selected. Otherwise a consent
 * dialog is shown, and agreeing selects the box and logs in.
 */
package com.seltavan.app.user.activity

import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.seltavan.app.user.dialog.LoginTipDialogFragment
import com.seltavan.book.R
import com.seltavan.comm.util.AppContextHolder
import com.seltavan.comm.util.ClickThrottle
import com.seltavan.comm.util.IntentUtils
import com.seltavan.comm.util.Logger
import app.ui.binding.LoginBinding
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.presenter.LoginPresenter
import app.view.LoginView
import app.mvp.base.BaseMvpActivity
import androidx.core.content.ContextCompat
import com.seltavan.app.web.CommWebActivity
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginView, View.OnClickListener {

    private lateinit var viewBinding: LoginBinding
    /**
     * Set when a send is requested; cleared by onCodeSendFailed or by the countdown's final tick.
     */
    private var codeSending = false
    /**
     * Kept so onDestroy can stop the countdown before the views go away.
     */
    var countdownDisposable: Disposable? = null

    override fun createContentView(): View {
        viewBinding = LoginBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.checkIcon.setOnClickListener(this)
        viewBinding.codeText.setOnClickListener(this)
        viewBinding.loginText.setOnClickListener(this)
        // Both buttons start disabled and dimmed until the watchers below see valid input.
        viewBinding.codeText.setEnabled(false)
        viewBinding.codeText.alpha = 0.4f
        viewBinding.loginText.setEnabled(false)
        viewBinding.loginText.alpha = 0.4f
        viewBinding.phoneEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                val len = s?.length
                // The code button is enabled only when the number has exactly 11 characters and no
                // send request is pending or counting down.
                val enable = len != null && len == 11
                viewBinding.codeText.alpha = if (enable && !codeSending) 1.0f else 0.4f
                viewBinding.codeText.isEnabled = enable && !codeSending
            }
        })
        viewBinding.codeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                val len = s?.length
                // Login needs a 4-character code and an 11-character phone, checked here only when
                // the code field changes.
                val enable = len != null && len == 4
                viewBinding.loginText.alpha = if (enable && viewBinding.phoneEdit.length() == 11) 1.0f else 0.4f
                viewBinding.loginText.isEnabled = enable && viewBinding.phoneEdit.length() == 11
            }
        })
    }

    override fun initViews() {
        super.initViews()
        // LinkMovementMethod is what lets the ClickableSpans below receive taps.
        viewBinding.checkText.setMovementMethod(LinkMovementMethod.getInstance())
        val htmlSpan = SpannableString("我已阅读并同意《用户协议》、《隐私政策》")
        val clickSpan1 = object : ClickableSpan() {
            // Both spans pass true, so the page is opened through IntentUtils rather than the
            // in-app CommWebActivity.
            override fun onClick(widget: View) {
                gotoWebPage(true, "https://file.readerapp.example/doc/user.htm")
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        val clickSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                gotoWebPage(true, "https://file.readerapp.example/doc/yinsi.htm")
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // Indices pick out the two bracketed titles: characters 7 to 12 and 14 to 19, since span
        // ends are exclusive.
        htmlSpan.setSpan(clickSpan1, 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        htmlSpan.setSpan(clickSpan2, 14, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val foregroundSpan1 = ForegroundColorSpan(ContextCompat.getColor(this, R.color.hint_blue))
        val foregroundSpan2 = ForegroundColorSpan(ContextCompat.getColor(this, R.color.hint_blue))
        htmlSpan.setSpan(foregroundSpan1, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        htmlSpan.setSpan(foregroundSpan2, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight stops the TextView from tinting a link's background while it is
        // pressed.
        viewBinding.checkText.setHighlightColor(ContextCompat.getColor(this, R.color.transparent))
        viewBinding.checkText.text = htmlSpan
    }

    override fun onLoginSuccess() {
        finish()
    }

    override fun onCodeSent() {
        // The pending flag stays set through the countdown, so editing the phone can't enable the
        // button early; the countdown's last tick clears it.
        startCountdown()
    }

    override fun showMessage(msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun onLoginFailed() {

    }

    /**
     * Clearing the flag lets the user request a code again right away.
     */
    override fun onCodeSendFailed() {
        codeSending = false
    }

    /**
     * Timing: interval emits ticks 0, 1, 2, … starting at once, take keeps 60 of them, and the map
     * turns them into 59 down to 0. So "59s" shows immediately, and after 59 seconds the value 0
     * re-enables the button and clears codeSending. Ticks are produced off the main thread and
     * delivered on it, so the view updates run on the UI thread.
     */
    fun startCountdown() {
        var count = 59
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .take((count + 1).toLong())
            // Turns the elapsed ticks into the seconds still left.
            .map { count - it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    countdownDisposable = d
                }
                override fun onNext(secondsLeft: Long) {
                    if (secondsLeft == 0L) {
                        // The button is re-enabled here whatever the phone field currently holds.
                        viewBinding.codeText.setEnabled(true)
                        viewBinding.codeText.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.color_style))
                        viewBinding.codeText.text = "重新发送"
                        codeSending = false
                    } else {
                        viewBinding.codeText.setEnabled(false)
                        viewBinding.codeText.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.grey7))
                        viewBinding.codeText.text = "重新发送（${secondsLeft}s）"
                    }
                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })

    }

    fun gotoWebPage(openBrowser: Boolean, url: String?, title: String? = null) {
        Logger.debug("gotoWebPage() called with: openBrowser = $openBrowser, url = $url, title = $title")
        if (openBrowser) {
            IntentUtils.openUrlIfPossible(url)
        } else {
            CommWebActivity.startWithUrl(AppContextHolder.getAppContext(), url)
        }
    }

    fun showLoginTip() {
        val dialog = LoginTipDialogFragment()
        dialog.updateCancelable(true)
        // commitAllowingStateLoss lets the dialog be added even if the activity's state has
        // already been saved.
        val tran = supportFragmentManager.beginTransaction()
        tran.add(dialog, "login")
        tran.commitAllowingStateLoss()
        dialog.setAgreeListener(object : LoginTipDialogFragment.AgreeListener {
            override fun onAgree() {
                // ClickThrottle drops agree taps that come too close together, so one tap does not
                // send several login requests.
                if (!ClickThrottle.isFrequentClick()) {
                    viewBinding.checkIcon.setSelected(true)
                    presenter.loginByPhone(viewBinding.phoneEdit.editableText.toString(), viewBinding.codeEdit.editableText.toString())
                }
            }
            override fun onDisagree() {

            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCheck -> {
                viewBinding.checkIcon.setSelected(!viewBinding.checkIcon.isSelected)
            }
            R.id.tvCode -> {
                // Blocks repeat sends until onCodeSendFailed or the countdown's end clears the flag.
                if (codeSending) {
                    return
                }
                presenter.sendPhoneCode(viewBinding.phoneEdit.editableText.toString())
                codeSending = true
            }
            R.id.tvLogin -> {
                // An unselected consent box routes the tap to the consent dialog instead of
                // logging in.
                if (!viewBinding.checkIcon.isSelected) {
                    showLoginTip()
                } else {
                    presenter.loginByPhone(viewBinding.phoneEdit.editableText.toString(), viewBinding.codeEdit.editableText.toString())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops further ticks from touching the views of a destroyed activity.
        countdownDisposable?.dispose()
    }
}
