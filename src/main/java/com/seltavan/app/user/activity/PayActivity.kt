/*
 * Runs a recharge screen: the presenter loads the pay options into a two-column grid and the
 * account balances, and the user picks one option and a channel, WeChat Pay or Alipay. Tapping
 * tvPay sends the chosen item, the channel flag and the three intent extras to createOrder, and
 * the presenter answers through launchPay. The WeChat result comes back later as a BaseResp posted
 * on EventBus, so the activity is registered from initViews until onDestroy. The Alipay result
 * comes from a worker thread and is posted back to the UI thread. On success, both paths reload
 * the balances.
 */
package com.seltavan.app.user.activity

import app.adapter.PayAdapter
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.mvp.base.BaseMvpActivity
import app.ui.binding.PayBinding
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.AliPayResult
import com.seltavan.app.bean.info.OrderInfo
import com.seltavan.app.bean.info.PayInfo
import com.seltavan.book.R
import com.seltavan.comm.MainApplication
import app.view.PayView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.presenter.RechargePresenter

class PayActivity : BaseMvpActivity<RechargePresenter>(), PayView, View.OnClickListener {
    lateinit var viewBinding: PayBinding
    var adapter: PayAdapter? = null

    /**
     * Set to the first item by showPayInfoList and then by each grid tap; while it is null, tvPay
     * does nothing.
     */
    var selectedPayInfo: PayInfo? = null

    /**
     * true means WeChat Pay and false means Alipay; it is sent to createOrder as the channel flag,
     * and the two icons always show it and its opposite.
     */
    var wxSelected = true

    /**
     * These three extras are read in initData and passed unchanged to createOrder; each may be
     * null.
     */
    var bookId: String? = null
    var chapterId: String? = null
    var viewType: String? = null

    override fun createContentView(): View {
        viewBinding = PayBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initListeners() {
        super.initListeners()

        // A missing key returns "", which is not "2", so a first run defaults to WeChat Pay.
        val defaultPay = SPUtils.getInstance().getString("default_pay", "")
        // The stored default channel preselects the method: "2" is Alipay, anything else WeChat Pay
        val aliDefault = TextUtils.equals(defaultPay, "2")
        wxSelected = !aliDefault
        viewBinding.wxIcon.isSelected = wxSelected
        viewBinding.aliIcon.isSelected = !wxSelected

        // The results come back through showPayInfoList and showAccountInfo; pull-to-refresh
        // repeats the same two loads.
        presenter.loadPayList()
        presenter.loadRechargeAccount()
    }

    override fun initViews() {
        super.initViews()
        adapter?.setOnItemClickListener { adapter, view, position -> onPayItemClick(adapter, view, position) }
        viewBinding.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefresh(refreshLayout)
        }

        viewBinding.rlWx.setOnClickListener(this)
        viewBinding.rlAli.setOnClickListener(this)
        viewBinding.tvPay.setOnClickListener(this)
        // Without this registration, onMessageEvent would never receive the WeChat payment result.
        EventBus.getDefault().register(this)
    }

    private fun onPayItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Updates the highlighted cell and the item that tvPay will send together, so the two do
        // not drift apart.
        this.adapter?.setSelectedPosition(position)
        val info = this.adapter?.getItem(position)
        selectedPayInfo = info
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadPayList()
        presenter.loadRechargeAccount()
        // The spinner is closed right away, without waiting for the two loads to report back.
        viewBinding.refreshLayout.finishRefresh()
    }

    override fun initData() {
        super.initData()
        bookId = intent.getStringExtra("book_id")
        chapterId = intent.getStringExtra("chapter_id")
        viewType = intent.getStringExtra("view_type")

        adapter = PayAdapter().apply {
            animationEnable = true
            setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
        }
        viewBinding.payList.layoutManager = GridLayoutManager(this, 2)
        viewBinding.payList.adapter = adapter
        viewBinding.payList.isNestedScrollingEnabled = false
    }

    override fun showToast(message: String?) {
        ToastUtils.showShort(message)
    }


    override fun createPresenter(): RechargePresenter {
        return RechargePresenter(this)
    }

    override fun onPayListEmpty() {

    }

    override fun showPayInfoList(list: MutableList<PayInfo>?) {
        // Resetting the highlight to 0 matches the first item, which becomes selectedPayInfo just
        // below.
        adapter?.selectedPosition = 0
        adapter?.setList(list)
        // Preselects the first item so tvPay works without a tap. A null or empty list leaves the
        // selection null.
        selectedPayInfo = list?.firstOrNull()
    }

    override fun showAccountInfo(info: AccountInfo?) {
        // A null info shows 0 in both fields.
        viewBinding.currencyText.text = (info?.currencyBalance ?: 0).toString()
        viewBinding.coinText.text = (info?.couponBalance ?: 0).toString()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlWx -> {
                wxSelected = true
                viewBinding.wxIcon.isSelected = wxSelected
                viewBinding.aliIcon.isSelected = !wxSelected
            }

            R.id.rlAli -> {
                wxSelected = false
                viewBinding.wxIcon.isSelected = wxSelected
                viewBinding.aliIcon.isSelected = !wxSelected
            }

            R.id.tvPay -> {
                val payInfo = selectedPayInfo ?: return
                presenter.createOrder(payInfo, wxSelected, bookId, chapterId, viewType)
            }
        }
    }

    /**
     * isWx true is WeChat: orderInfo must be a JSON string with appid, partnerid, prepayid,
     * package, noncestr, timestamp and sign. A null orderInfo or a missing key throws, is caught,
     * and no request is sent. false hands the order string to Alipay on a worker thread.
     */
    override fun launchPay(info: OrderInfo?, isWx: Boolean) {
        if (isWx) {
            try {
                // The !! throws on a null order string, and the catch below swallows it.
                val jo = JSONObject(info?.orderInfo!!)
                val req = PayReq().apply {
                    appId = jo.getString("appid")
                    partnerId = jo.getString("partnerid")
                    prepayId = jo.getString("prepayid")
                    packageValue = jo.getString("package")
                    nonceStr = jo.getString("noncestr")
                    timeStamp = jo.getString("timestamp")
                    sign = jo.getString("sign")
                }

                // A null API object skips the request without an error; success or failure arrives
                // later as a BaseResp event.
                val wxapi = MainApplication.getInstance().getWxApi()
                wxapi?.sendReq(req)
            } catch (e: Exception) {
            }
        } else {
            val orderInfo = info?.orderInfo
            // payV2 blocks until Alipay finishes, so it runs off the main thread; runOnUiThread is
            // needed because the handler shows toasts and calls the presenter.
            Thread {
                val result = AliPayResult(PayTask(this).payV2(orderInfo, true))
                runOnUiThread { onAliPayResult(result) }
            }.start()
        }
    }

    /** "9000" is Alipay's paid status: like a WeChat success it reloads the balances. */
    private fun onAliPayResult(result: AliPayResult) {
        if (TextUtils.equals(result.resultStatus, "9000")) {
            ToastUtils.showShort("支付成功！")
            presenter.loadRechargeAccount()
        } else {
            ToastUtils.showShort("支付失败，请重试!")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery runs the handler on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(baseResp: BaseResp) {
        // errCode 0 is the WeChat SDK's success code; any other value, including cancel, is
        // reported as a failure.
        if (baseResp.errCode == 0) {
            ToastUtils.showShort("支付成功！")
            presenter.loadRechargeAccount()
        } else {
            ToastUtils.showShort("支付失败，请重试!")
        }
    }

    override fun onResume() {
        super.onResume()
    }

}
