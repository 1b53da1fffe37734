/*
 * Runs three independent requests: the spread book and the update info are passed to the
 * SpreadView, while the default pay channel is stored with SPUtils instead of being shown. Every
 * failure is ignored, so the view hears nothing when a call fails. The calls share no state and
 * can be made in any order.
 */
package app.presenter2

import app.api.HomeApi
import app.common.ConfigApi
import app.mvp.base.BaseHttpPresenter
import app.view.SpreadView
import com.blankj.utilcode.util.SPUtils
import com.seltavan.app.bean.result.SpreadResult
import com.seltavan.app.bean.result.UpdateResult
import com.seltavan.comm.bean.request.KeyRequest

class SpreadPresenter(view: SpreadView) : BaseHttpPresenter<SpreadView>(view) {

    fun loadSpread(){
        val api = createService(HomeApi::class.java)
        addDisposable(request<SpreadResult> {
            api.getSpread(it)
        }.subscribe({
            view.showSpread(it.appBook)
        }, {
            // do nothing
        }), disposables)
    }

    fun loadDefaultPayChannel(){
        val request = KeyRequest("pay_default_channel")
        val api = createService(ConfigApi::class.java)
        addDisposable(requestWithBody(request) {
            api.getValue(it)
        }.subscribe({
            // The value fetched for key pay_default_channel is saved under the different key
            // default_pay.
            SPUtils.getInstance().put("default_pay", it.value)
        }, {
            // do nothing
        }), disposables)
    }

    fun checkUpdate(){
        val api = createService(HomeApi::class.java)
        addDisposable(request<UpdateResult> {
            api.checkUpdate(it)
        }.subscribe({
            view.showUpdate(it.appUpdate)
        }, {
            // do nothing
        }), disposables)
    }
}
