/*
 * Hosts a web page whose URL comes from the "url" intent extra, using an AgentWeb view with a
 * JsBridgeProxy registered under the name "AndroidWebView". A page purchase runs payByVip, which
 * asks the presenter to create an order. launchPay, part of PayView, then either sends a WeChat
 * PayReq or runs the Alipay PayTask on a worker thread. That thread posts its result map to
 * alipayHandler, which shows a toast on the main thread. The chrome client restyles the status bar
 * whenever a page finishes loading, and onResume calls the page's onH5PageInit().
 */
package com.seltavan.app.home.activity.web

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.AliPayResult
import com.seltavan.app.bean.info.OrderInfo
import com.seltavan.app.bean.info.PayInfo
import com.seltavan.app.bean.info.VipPay
import com.seltavan.book.R
import com.seltavan.comm.MainApplication
import com.seltavan.comm.util.IntentUtils
import com.seltavan.comm.util.Logger
import org.json.JSONObject
import app.presenter.RechargePresenter
import app.view.PayView
import com.just.agentweb.IWebLayout
import app.mvp.base.BaseMvpActivity
import app.ui.binding.ActivityWebBinding

class WebActivity : BaseMvpActivity<RechargePresenter>(), PayView {
    @SuppressLint("HandlerLeak")
    fun startAlipay(info: OrderInfo?) {
        val alipay = PayTask(this)
        val alipayInfo: Map<String, String> = alipay.payV2(info!!.orderInfo, true)
        val msg = Message()
        msg.what = alipayMessageWhat
        msg.obj = alipayInfo
        alipayHandler.sendMessage(msg)
    }

    override fun showPayInfoList(list: MutableList<PayInfo>?) {
    }

    override fun initViews() {
        super.initViews()
        val web = AgentWeb.with(this)
            .setAgentWebParent(mBinding.webContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setWebChromeClient(webChromeClient)
            .setWebViewClient(UrlOverrideWebClient())
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setWebLayout(WebViewHolder(this))
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(intent.getStringExtra("url"))
        // agentWeb stays null until this line runs. onResume checks for null, but onKeyDown
        // assumes initViews has already completed.
        agentWeb = web

        //注入js
        agentWeb!!.jsInterfaceHolder.addJavaObject(
            "AndroidWebView", JsBridgeProxy(agentWeb!!, this)
        )
    }

    override fun createPresenter(): RechargePresenter {
        return RechargePresenter(this)
    }

    override fun launchPay(info: OrderInfo?, isWxPay: Boolean) {
        // orderInfo is a JSON string whose appid, partnerid, prepayid, package, noncestr,
        // timestamp and sign fields are copied one-to-one into the PayReq. A missing field or a
        // null order throws and is caught, and a null wxApi skips sending, so in those cases no
        // request goes out.
        if (isWxPay) {
            try {
                val json = JSONObject(info?.orderInfo!!)
                val req = PayReq()
                req.appId = json.getString("appid")
                req.partnerId = json.getString("partnerid")
                req.prepayId = json.getString("prepayid")
                req.packageValue = json.getString("package")
                req.nonceStr = json.getString("noncestr")
                req.timeStamp = json.getString("timestamp")
                req.sign = json.getString("sign")
                val wxApi: IWXAPI? = MainApplication.getInstance().getWxApi()
                wxApi?.sendReq(req)
            } catch (e: Exception) {
            }
        } else {
            // The blocking Alipay call gets its own thread each time, and its outcome arrives
            // later in alipayHandler.
            Thread {
                this@WebActivity.startAlipay(
                    info
                )
            }.start()
        }
    }

    override fun showToast(msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun showAccountInfo(info: AccountInfo?) {
    }

    /**
     * Gives AgentWeb a layout inflated from view_web; the WebView with id webView in that layout
     * is the one AgentWeb drives. getWebView throws if the layout has no such view.
     */
    class WebViewHolder(context: Context?) : IWebLayout<WebView, FrameLayout> {
        private val mWebView: WebView?
        override fun getWebView(): WebView?
            = mWebView!!
        private val layout: FrameLayout
        override fun getLayout(): FrameLayout = layout

        init {
            val inflate = LayoutInflater.from(context).inflate(R.layout.view_web, null)
            layout = inflate as FrameLayout
            mWebView = inflate.findViewById<WebView?>(R.id.webView)
        }
    }

    inner class UrlOverrideWebClient : com.just.agentweb.WebViewClient() {
        /**
         * Defers to AgentWeb's default handling; the host comparison exists only in the String
         * overload below.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * Hosts must be equal, not merely related. For a screen opened on host a.b, a link to a.b
         * stays in this view, while a link to c.a.b is handed to IntentUtils.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Only the site this screen was opened on loads here, with the bridge; other sites open
            // outside the app.
            if (Uri.parse(url).host == Uri.parse(intent.getStringExtra("url").orEmpty()).host) {
                view.loadUrl(url)
            } else {
                IntentUtils.openUrlSilently(url)
            }
            // Returning true tells the WebView this client has dealt with the URL, either by
            // loading it in place or by opening it elsewhere.
            return true
        }
    }

    private lateinit var mBinding: ActivityWebBinding
    private var agentWeb: AgentWeb? = null
    public override fun createContentView(): View {
        mBinding = ActivityWebBinding.inflate(layoutInflater)
        return mBinding.getRoot()
    }

    fun payByVip(vip: VipPay) {
        // Builds a PayInfo that carries only gearId. A null isWx is treated as false, and the
        // remaining arguments are passed as null, null and "1".
        presenter.createOrder(PayInfo().apply { gearId = vip.gearId.toString() }, vip.isWx == true, null, null, "1")
    }

    /**
     * h5页面方法传递，例如返回按钮点击事件等等
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb gets the first chance at every key and returns true when it consumes one. Only
        // unhandled keys reach the activity's default handling.
        return if (agentWeb!!.handleKeyEvent(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        if (agentWeb != null) {
            // Runs on every resume, including the first one and any return from another app, so
            // the page's onH5PageInit may be called many times.
            agentWeb!!.jsAccessEntrace.callJs("onH5PageInit()")
        }
    }

    override fun onPayListEmpty() {
    }

    /**
     * Tags the messages posted by startAlipay so that handleMessage ignores any other what value.
     */
    private val alipayMessageWhat = 1

    @SuppressLint("HandlerLeak")
    private val alipayHandler: Handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            if (msg.what == alipayMessageWhat) {
                @Suppress("UNCHECKED_CAST") val info: Map<String, String> =
                    msg.obj as Map<String, String>
                val payResult = AliPayResult(info)
                // Status "9000" shows the success toast. Any other status shows the failure toast
                // and logs the whole result.
                val resultStatus = payResult.resultStatus!!
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showShort("支付成功！")
                } else {
                    ToastUtils.showShort("支付失败，请重试!")
                    Logger.debug(payResult.toString())
                }
            }
        }
    }

    private val webChromeClient: com.just.agentweb.WebChromeClient = object : com.just.agentweb.WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Acts only when progress reaches 100. URLs containing app-fiction/yearVip get a
            // color_vip_dark status bar with light icons, all other pages get colorWhite with dark
            // icons, and init applies the chosen settings.
            if (newProgress == 100) {
                val url = view.url!!
                val immersionBar: ImmersionBar
                if (url.contains("app-fiction/yearVip")) {
                    immersionBar = ImmersionBar.with(this@WebActivity, false)
                    //显示状态栏
                    immersionBar.hideBar(BarHide.FLAG_SHOW_BAR)
                    immersionBar.statusBarColor(R.color.color_vip_dark)
                    immersionBar.statusBarDarkFont(false)
                } else {
                    immersionBar = ImmersionBar.with(this@WebActivity, false)
                    //显示状态栏
                    immersionBar.hideBar(BarHide.FLAG_SHOW_BAR)
                    immersionBar.statusBarColor(R.color.colorWhite)
                    immersionBar.statusBarDarkFont(true)
                }
                immersionBar.init()
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            Logger.debug(title)
        }
    }
}
