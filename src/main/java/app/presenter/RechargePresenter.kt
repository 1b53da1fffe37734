package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.PayView
import com.seltavan.app.bean.info.PayInfo
import com.seltavan.app.bean.request.OrderRequest

class RechargePresenter(view: PayView) : BaseHttpPresenter<PayView>(view) {

    fun loadRechargeAccount() {
        val api = createService(UserApi::class.java)
        val disposable = request { api.getAccount(it) }.subscribe({
            view.showAccountInfo(it.accountInfo)
        }, {})
        addDisposable(disposable, disposables)
    }

    fun createOrder(payInfo: PayInfo, isWx: Boolean, couponId: String?, channel: String?,accountid:String?) {
        // A null gear id throws here, before any request is sent; the view type may be missing.
        val accountId = accountid
        val gearId = payInfo.gearId!!
        // Payment type code sent to the server for the chosen method: 3001 WeChat, 4001 Alipay
        val payType = if (isWx) "3001" else "4001"
        val request = OrderRequest(accountId, gearId, payType, couponId, channel)
        val api = createService(UserApi::class.java)
        val disposable = requestWithBody(request) { api.createOrder(it) }.subscribe({
            // isWx is handed back with the order so the view knows which method was chosen.
            view.launchPay(it.rechargeVo, isWx)
        }, {
            view.hideLoading()
            view.showToast(it.message)
        })
        addDisposable(disposable, disposables)
    }

    fun loadPayList() {
        val api = createService(UserApi::class.java)
        // Unlike loadRechargeAccount(), a failure here is shown to the user.
        val disposable = request { api.pay(it) }.subscribe({
            view.showPayInfoList(it.gearInfoList)
        }, {
            view.showToast(it.message)
        })
        addDisposable(disposable, disposables)
    }
}
