package com.seltavan.app.user.activity

import app.adapter.PayAdapter
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.mvp.base.BaseMvpActivity
import app.ui.binding.PayBinding
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.p_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.OrderInfo
import com.seltavan.app.bean.info.PayInfo
import com.seltavan.book.R
import com.seltavan.comm.MainApplication
import contracts.PayView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.presenter.RechargePresenter

/**
 * Payment screen: the user picks an item from a two-column grid and a channel (WeChat or Alipay),
 * then the presenter creates the order. WeChat results come back through EventBus.
 */
class PayActivity : BaseMvpActivity<RechargePresenter>(), PayView, View.OnClickListener {
    lateinit var viewBinding: PayBinding
    var adapter: PayAdapter? = null

    var selectedPayInfo: PayInfo? = null

    var wxSelected = true

    /**
     * These three extras are read in initData and passed unchanged to createOrder2; each may be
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

        val defaultPay = p_2.d().j("default_pay", "")
        // The stored default is read, but WeChat Pay is always preselected
        TextUtils.equals(defaultPay, "2")
        wxSelected = true
        viewBinding.wxIcon.isSelected = wxSelected
        viewBinding.aliIcon.isSelected = !wxSelected

        presenter.loadPayList()
        presenter.loadRechargeAccount()
    }

    override fun initViews() {
        super.initViews()
        adapter?.o0 { adapter, view, position -> onPayItemClick(adapter, view, position) }
        viewBinding.refreshLayout.y { refreshLayout ->
            onRefresh(refreshLayout)
        }

        viewBinding.rlWx.setOnClickListener(this)
        viewBinding.rlAli.setOnClickListener(this)
        viewBinding.tvPay.setOnClickListener(this)
        // Registration lets onMessageEvent receive payment results; onDestroy unregisters, so
        // results after destruction are not delivered here.
        EventBus.c().o(this)
    }

    private fun onPayItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.adapter?.setSelectedPosition(position)
        val info = this.adapter?.J(position)
        selectedPayInfo = info
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadPayList()
        presenter.loadRechargeAccount()
        viewBinding.refreshLayout.m()
    }

    override fun initData() {
        super.initData()
        bookId = intent.getStringExtra("book_id")
        chapterId = intent.getStringExtra("chapter_id")
        viewType = intent.getStringExtra("view_type")

        adapter = PayAdapter().apply {
            b0(true)
            c0(BaseQuickAdapter.AnimationType.SlideInBottom)
        }
        viewBinding.payList.layoutManager = GridLayoutManager(this, 2)
        viewBinding.payList.adapter = adapter
        viewBinding.payList.isNestedScrollingEnabled = false
    }

    override fun showToast(message: String) {
        ToastUtils.r(message)
    }


    override fun createPresenter(): RechargePresenter {
        return RechargePresenter(this)
    }

    override fun onPayListEmpty() {

    }

    override fun showPayInfoList(list: MutableList<PayInfo>?) {
        adapter?.j0(list)
        // Preselects the first item so tvPay works without a tap. A null list leaves the selection
        // null.
        selectedPayInfo = list?.get(0)
    }

    override fun showAccountInfo(info: AccountInfo?) {
        // A null info shows the text "null" in both fields.
        viewBinding.currencyText.text = info?.currencyBalance.toString()
        viewBinding.coinText.text = info?.couponBalance.toString()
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
                // With no selected item, the tap does nothing.
                val payInfo = selectedPayInfo ?: return
                // wxSelected carries the channel last chosen by rlWx or rlAli.
                presenter.createOrder2(payInfo, wxSelected, bookId, chapterId, viewType)
            }
        }
    }

    /**
     * Acts only when launchPay is true. orderInfo must be a JSON string with appid, partnerid,
     * prepayid, package, noncestr, timestamp and sign. A null orderInfo or a missing key throws,
     * is caught, and no request is sent.
     */
    override fun launchWxPay(info: OrderInfo?, launchPay: Boolean) {
        if (launchPay) {
            try {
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

                val wxapi = MainApplication.getInstance().getWxApi()
                // A null API object means no request is sent.
                wxapi?.sendReq(req)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.c().q(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(baseResp: BaseResp) {
        // errCode 0 is the WeChat SDK success code; only success reloads the balances.
        if (baseResp.errCode == 0) {
            ToastUtils.s("支付成功！")
            presenter.loadRechargeAccount()
        } else {
            ToastUtils.s("支付失败，请重试!")
        }
    }

    override fun onResume() {
        super.onResume()
    }

}
