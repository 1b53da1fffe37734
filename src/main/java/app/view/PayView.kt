/*
 * The presenter fills the screen with gears and balances, then passes the created order to
 * launchPay, whose flag picks the payment route. The order, the balances and the gear list may all
 * be null, and hideLoading does nothing unless overridden.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.OrderInfo
import com.seltavan.app.bean.info.PayInfo

/** A recharge screen (the recharge page, the H5 page), shown the gears and balances and handed the order to pay. */
interface PayView : LoadView {
    fun showPayInfoList(list: MutableList<PayInfo>?)
    fun onPayListEmpty()
    fun showAccountInfo(info: AccountInfo?)
    fun launchPay(info: OrderInfo?, isWx: Boolean)
    fun showToast(message: String?)
    fun hideLoading() {}
}
