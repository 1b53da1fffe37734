package app.presenter2

import app.api.HomeApi
import app.common.ConfigApi
import app.mvp.base.BaseHttpPresenter
import app.view.SpreadView
import com.blankj.utilcode.util.p_2
import com.seltavan.app.bean.result.SpreadResult
import com.seltavan.app.bean.result.UpdateResult
import com.seltavan.comm.bean.request.KeyRequest

class SpreadPresenter(view: SpreadView) : BaseHttpPresenter<SpreadView>(view) {

    fun loadSpread(){
        val api = createApi(HomeApi::class.java)
        // All three loads here drop their errors, so on failure no view method is called.
        addDisposable(request<SpreadResult> {
            api.getSpread(it)
        }.subscribe({
            view.showSpread(it.appBook)
        }, {
            // do nothing
        }), disposables)
    }

    fun loadDefaultPayChannel(){
        // The key "pay_default_channel" is asked for, and its value is handed on under
        // "default_pay".
        val request = KeyRequest("pay_default_channel")
        val api = createApi(ConfigApi::class.java)
        addDisposable(request.withBody {
            api.getValue(it)
        }.subscribe({
            p_2.d().r("default_pay", it.value)
        }, {
            // do nothing
        }), disposables)
    }

    fun checkUpdate(){
        val api = createApi(HomeApi::class.java)
        addDisposable(request<UpdateResult> {
            api.checkUpdate(it)
        }.subscribe({
            // appUpdate is passed on as received.
            view.showUpdate(it.appUpdate)
        }, {
            // do nothing
        }), disposables)
    }
}
