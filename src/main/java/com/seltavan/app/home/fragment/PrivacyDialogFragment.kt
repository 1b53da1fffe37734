/*
 * A centered dialog that shows the agreement text with tappable links and reports whether the user
 * agrees or disagrees to a registered listener. onCreateView inflates the binding, and
 * onViewCreated then wires the two buttons and styles the message through initProtocolView. Either
 * button calls the listener first and then dismisses the dialog. The listener is cleared in
 * onDestroyView, so the caller must set it again whenever the view is recreated. The companion
 * helpers are shared by other screens: each link opens a fixed document either in the external
 * browser or in the in-app web activity.
 */
package com.seltavan.app.home.fragment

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
import androidx.annotation.ColorRes
import app.ui.binding.PrivacyDialogBinding
import com.seltavan.book.R
import com.seltavan.comm.base.BaseDialogFragment
import com.seltavan.comm.util.AppContextHolder
import com.seltavan.comm.util.ClickableTextSpan
import com.seltavan.comm.util.IntentUtils
import com.seltavan.comm.util.Logger
import com.seltavan.app.web.CommWebActivity

class PrivacyDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private lateinit var binding: PrivacyDialogBinding
    /**
     * Nullable so that a tap with no listener set still dismisses the dialog without a callback.
     */
    private var listener: PrivacyListener? = null

    private fun initClickListeners() {
        binding.tvAgree.setOnClickListener(this)
        binding.tvDisagree.setOnClickListener(this)
    }

    /**
     * Dismisses only while the dialog is showing. Any exception thrown by dismiss is printed
     * rather than passed to the caller.
     */
    fun dismissIfVisible() {
        if (isVisible) {
            try {
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setListener(listener: PrivacyListener?) {
        this.listener = listener
    }

    /**
     * The listener callback runs before the dismiss. A view with any other id returns early, so it
     * neither notifies nor dismisses.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvAgree -> {
                listener?.onAgree()
            }

            R.id.tvDisagree -> {
                listener?.onDisagree()
            }

            else -> return
        }
        dismissIfVisible()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and is assigned only here, so reading it before onCreateView throws.
        binding = PrivacyDialogBinding.inflate(inflater,container,false);
        return binding.root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the caller's reference once the view is gone. The listener does not survive a view
        // recreation.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()

        // Passing openBrowser = true makes every link in this dialog open externally. The base
        // text colour keeps its default, text_2.
        initProtocolView(
            binding.tvMessage,
            AppContextHolder.getAppContext().getString(R.string.user_protocol_content),
            openBrowser = true
        )
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getAnimationStyle(): Int {
        // 渐渐显示弹窗
        return R.style.PopupAlphaStyle
    }

    /**
     * Both callbacks are invoked from onClick just before the dialog dismisses itself.
     */
    interface PrivacyListener {
        fun onAgree()
        fun onDisagree()
    }

    companion object {
        /**
         * Opens the same URL as openUserAgreementPage. The two exist so the first and second
         * occurrences of the phrase each get their own handler.
         */
        fun openUserAgreement(openBrowser: Boolean) {
            gotoWebPage(openBrowser, "https://file.reader.example/doc/user.htm")
        }

        fun openUserAgreementPage(openBrowser: Boolean) {
            gotoWebPage(openBrowser, "https://file.reader.example/doc/user.htm")
        }

        // 隐私政策
        fun openPrivacyPolicy(openBrowser: Boolean) {
            // Opens the same URL as openPrivacyPolicyPage, paired the same way as the user
            // agreement helpers.
            gotoWebPage(openBrowser, "https://file.reader.example/doc/yinsi.htm")
        }

        fun openPrivacyPolicyPage(openBrowser: Boolean) {
            gotoWebPage(openBrowser, "https://file.reader.example/doc/yinsi.htm")
        }


        //openBrowser是否从浏览器打开
        fun gotoWebPage(openBrowser: Boolean, url: String, title: String? = null) {
            // title is only logged; it never reaches the browser or the web activity.
            Logger.debug("gotoWebPage() called with: openBrowser = $openBrowser, url = $url, title = $title")
            // When true, the URL goes to IntentUtils. Otherwise CommWebActivity starts with the
            // application context rather than an activity context.
            if (openBrowser) {
                IntentUtils.openUrlIfPossible(url)
            } else {
                CommWebActivity.startWithUrl(AppContextHolder.getAppContext(), url)
            }
        }

        /**
         * Colours the whole text, then turns up to two occurrences of each agreement phrase into a
         * coloured clickable link. It is used with openBrowser = true by this dialog and is
         * callable for any TextView.
         */
        fun initProtocolView(
            textMsg: TextView,
            titleMsg: String,
            @ColorRes color: Int = R.color.text_2,
            openBrowser: Boolean = false
        ) {
            try {
                val context = AppContextHolder.getAppContext()
                val userProtocol = context
                    .getString(R.string.user_privacy_protocol_user)
                val privacyProtocol = context
                    .getString(R.string.user_privacy_protocol_privacy)
                // The base colour span covers the full text. Each link range later receives its
                // own colorPrimary span layered on top of it.
                val clickableHtmlBuilder = SpannableString(titleMsg)
                val clickableSpanForColor = ForegroundColorSpan(
                    AppContextHolder.getColor(color)
                )
                clickableHtmlBuilder.setSpan(
                    clickableSpanForColor, 0,
                    titleMsg.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // titleMsg must contain the phrase, or indexOf gives -1. For example, with a
                // phrase of length 6 missing from the text, the range becomes -1..5, and setSpan
                // rejects the negative start.
                var userProtocolStart = titleMsg.indexOf(userProtocol, 0)
                var userProtocolEnd = userProtocolStart + userProtocol.length

                // The second search starts at the end of the first match so that the same
                // occurrence is not found again. If the first phrase sits at 10..16, this search
                // starts at 16.
                var userProtocolStart1 = titleMsg.indexOf(userProtocol, userProtocolEnd)
                var userProtocolEnd1 = userProtocolStart1 + userProtocol.length

                var privacyProtocolStart = titleMsg.indexOf(privacyProtocol, 0)
                var privacyProtocolEnd = privacyProtocolStart + privacyProtocol.length

                var privacyProtocolStart1 = titleMsg.indexOf(privacyProtocol, privacyProtocolEnd)
                var privacyProtocolEnd1 = privacyProtocolStart1 + privacyProtocol.length

                Logger.debug("initProtocolView() called with: userProtocolStart = $userProtocolStart, userProtocolEnd: $userProtocolEnd")
                Logger.debug("initProtocolView() called with: privacyProtocolEnd = $privacyProtocolEnd, privacyProtocolStart: $privacyProtocolStart")
                // Each match needs two spans over the same range: one to handle the tap and one to
                // give the link its colour.
                clickableHtmlBuilder.setSpan(
                    ClickableTextSpan {
                        openUserAgreement(
                            openBrowser
                        )
                    },
                    userProtocolStart,
                    userProtocolEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                //设置文本的显示颜色
                clickableHtmlBuilder.setSpan(
                    ForegroundColorSpan(
                        AppContextHolder.getColor(R.color.colorPrimary)
                    ),
                    userProtocolStart,
                    userProtocolEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                // This covers the second occurrence of the user phrase. If there is no second
                // occurrence, its start is -1 and this call throws, which skips every span set
                // after it.
                clickableHtmlBuilder.setSpan(
                    ClickableTextSpan {
                        openUserAgreementPage(
                            openBrowser
                        )
                    },
                    userProtocolStart1,
                    userProtocolEnd1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                //设置文本的显示颜色
                clickableHtmlBuilder.setSpan(
                    ForegroundColorSpan(
                        AppContextHolder.getColor(R.color.colorPrimary)
                    ),
                    userProtocolStart1,
                    userProtocolEnd1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // These are the privacy-policy ranges, built the same way as the user ranges
                // above.
                clickableHtmlBuilder.setSpan(
                    ClickableTextSpan {
                        openPrivacyPolicy(
                            openBrowser
                        )
                    },
                    privacyProtocolStart,
                    privacyProtocolEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                //设置文本的显示颜色
                clickableHtmlBuilder.setSpan(
                    ForegroundColorSpan(
                        AppContextHolder.getColor(R.color.colorPrimary)
                    ),
                    privacyProtocolStart,
                    privacyProtocolEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                clickableHtmlBuilder.setSpan(
                    ClickableTextSpan {
                        openPrivacyPolicyPage(
                            openBrowser
                        )
                    },
                    privacyProtocolStart1,
                    privacyProtocolEnd1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                //设置文本的显示颜色
                clickableHtmlBuilder.setSpan(
                    ForegroundColorSpan(
                        AppContextHolder.getColor(R.color.colorPrimary)
                    ),
                    privacyProtocolStart1,
                    privacyProtocolEnd1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                // The text is assigned only after every span has been set. Any exception before
                // this line leaves the TextView's existing text unchanged.
                textMsg.text = clickableHtmlBuilder
                // LinkMovementMethod routes taps on the text to its clickable spans. Without it,
                // tapping a link does nothing.
                textMsg.movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight stops a tapped link from showing a coloured background.
                textMsg.highlightColor = AppContextHolder.getColor(android.R.color.transparent)
            } catch (e: Exception) {
                // Any failure, such as a missing phrase, is only logged. The message then keeps
                // whatever text it already had.
                Logger.error("setProtocolView() called with: e = $e")
            }
        }
    }


}
