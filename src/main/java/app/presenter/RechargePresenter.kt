package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.PayView
import com.seltavan.app.bean.info.PayInfo
import com.seltavan.app.bean.request.OrderRequest

class RechargePresenter(view: PayView) : BaseHttpPresenter<PayView>(view) {

    fun account() {
        val api = createService(UserApi::class.java)
        val disposable = request { api.getAccount(it) }.subscribe({
            view.showAccount(it.accountInfo)
        }, {})
        addDisposable(disposable, disposables)
    }

    fun createOrder(payInfo: PayInfo, isAlipay: Boolean, couponId: String?, channel: String?,accountid:String?) {
        // A null account id or gear id throws here, before any request is sent.
        val accountId = accountid!!
        val gearId = payInfo.gearId!!
        // Payment type code sent to the server for the chosen method
        val payType = if (isAlipay) "3001" else "4001"
        val request = OrderRequest(accountId, gearId, payType, couponId, channel)
        val api = createService(UserApi::class.java)
        val disposable = requestWithBody(request) { api.createOrder(it) }.subscribe({
            // isAlipay is handed back with the order so the view knows which method was chosen.
            view.showOrder(it.rechargeVo, isAlipay)
        }, {
            view.hideLoading()
            view.showMessage(it.message)
        })
        addDisposable(disposable, disposables)
    }

    fun payList() {
        val api = createService(UserApi::class.java)
        // Unlike account(), a failure here is shown to the user.
        val disposable = request { api.pay(it) }.subscribe({
            view.showGearList(it.gearInfoList)
        }, {
            view.showMessage(it.message)
        })
        addDisposable(disposable, disposables)
    }
}
