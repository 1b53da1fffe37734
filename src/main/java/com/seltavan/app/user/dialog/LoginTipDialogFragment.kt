/*
 * Shows a centered dialog that asks the user to accept the terms. The message comes from a string
 * resource, and the user-agreement and privacy-policy phrases inside it become clickable links.
 * Agree and Disagree are passed to an AgreeListener, which can be set through setAgreeListener or
 * the field, and the dialog is dismissed after either one. The links open in an external browser
 * when openBrowser is true and in CommWebActivity otherwise; this dialog passes true.
 */
package com.seltavan.app.user.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.LoginTipDialogBinding
import com.seltavan.book.R
import com.seltavan.comm.base.BaseDialogFragment
import com.seltavan.comm.util.AppContextHolder
import com.seltavan.comm.util.ClickableTextSpan
import com.seltavan.comm.util.IntentUtils
import com.seltavan.comm.util.Logger
import com.seltavan.app.web.CommWebActivity

class LoginTipDialogFragment : BaseDialogFragment(), View.OnClickListener {
    lateinit var viewBinding: LoginTipDialogBinding

    interface AgreeListener {
        fun onAgree()
        fun onDisagree()
    }

    /**
     * May be null; a button tap then only dismisses the dialog.
     */
    var listener: AgreeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = LoginTipDialogBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvAgree.setOnClickListener(this)
        viewBinding.tvDisagree.setOnClickListener(this)
        setProtocolView(
            viewBinding.tvMessage,
            AppContextHolder.getAppContext().getString(R.string.user_login_tip),
            openBrowser = true
        )
    }

    private fun openUserAgreement(openBrowser: Boolean) {
        gotoWebPage(openBrowser, "https://files.reader.example/doc/user.htm")
    }

    private fun openPrivacyPolicy(openBrowser: Boolean) {
        gotoWebPage(openBrowser, "https://files.reader.example/doc/yinsi.htm")
    }

    /**
     * true goes through IntentUtils and false starts CommWebActivity from the application context;
     * title is only logged.
     */
    fun gotoWebPage(openBrowser: Boolean, url: String?, title: String? = null) {
        Logger.debug("gotoWebPage() called with: openBrowser = $openBrowser, url = $url, title = $title")
        if (openBrowser) {
            IntentUtils.openUrlIfPossible(url)
        } else {
            CommWebActivity.startWithUrl(AppContextHolder.getAppContext(), url)
        }
    }

    /**
     * Does nothing unless the dialog is visible; any exception from dismissLoadingDialog is
     * printed, not rethrown.
     */
    fun dismissSafely() {
        if (isVisible) {
            try {
                dismissLoadingDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setAgreeListener(listener: AgreeListener?) {
        this.listener = listener
    }

    /**
     * colorRes colors the whole message; each protocol phrase then gets a click span and
     * colorPrimary, which overrides the base color on that range.
     */
    fun setProtocolView(
        textView: TextView,
        titleMsg: String,
        colorRes: Int = R.color.text_2,
        openBrowser: Boolean = false
    ) {
        try {
            val userProtocol = AppContextHolder.getAppContext().getString(R.string.user_privacy_protocol_user)
            val privacyProtocol = AppContextHolder.getAppContext().getString(R.string.user_privacy_protocol_privacy)
            val spannable = SpannableString(titleMsg)
            spannable.setSpan(
                ForegroundColorSpan(AppContextHolder.getColor(colorRes)),
                0,
                titleMsg.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // indexOf returns -1 when a phrase is absent, for example a start of -1 and an end of
            // length-1. setSpan then throws, the catch logs it, and the TextView keeps its old
            // text. Only the first occurrence of each phrase is linked.
            val userProtocolStart = titleMsg.indexOf(userProtocol)
            val userProtocolEnd = userProtocolStart + userProtocol.length
            val privacyProtocolStart = titleMsg.indexOf(privacyProtocol)
            val privacyProtocolEnd = privacyProtocolStart + privacyProtocol.length
            Logger.debug("initProtocolView() called with: userProtocolStart = $userProtocolStart, userProtocolEnd: $userProtocolEnd")
            Logger.debug("initProtocolView() called with: privacyProtocolEnd = $privacyProtocolEnd, privacyProtocolStart: $privacyProtocolStart")
            spannable.setSpan(
                ClickableTextSpan { openUserAgreement(openBrowser) },
                userProtocolStart,
                userProtocolEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(AppContextHolder.getColor(R.color.colorPrimary)),
                userProtocolStart,
                userProtocolEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ClickableTextSpan { openPrivacyPolicy(openBrowser) },
                privacyProtocolStart,
                privacyProtocolEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(AppContextHolder.getColor(R.color.colorPrimary)),
                privacyProtocolStart,
                privacyProtocolEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            textView.text = spannable
            // Without LinkMovementMethod the ClickableTextSpan ranges get no taps; the transparent
            // highlight hides the box drawn on press.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = AppContextHolder.getColor(android.R.color.transparent)
        } catch (e: Exception) {
            Logger.error("setProtocolView() called with: e = $e")
        }
    }

    /**
     * Any other view id returns here, so only the two buttons call dismissSafely.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvAgree -> listener?.onAgree()
            R.id.tvDisagree -> listener?.onDisagree()
            else -> return
        }
        dismissSafely()
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getAnimationStyle(): Int {
        return R.style.PopupAlphaStyle
    }
}
