/*
 * Sends one sign call through ConfigApi and reports only success or failure to the SignView; the
 * returned SignResult itself is never read.
 */
package app.presenter2

import app.common.ConfigApi
import app.mvp.base.BaseHttpPresenter
import app.view.SignView
import com.seltavan.comm.bean.SignResult

class ActivePresenter(view: SignView) : BaseHttpPresenter<SignView>(view) {

    fun activate() {
        val api = createService(ConfigApi::class.java)
        val called = request<SignResult> {
            api.sign(it)
        }
        addDisposable(called.subscribe({
            view.onSignSuccess()
        }, {
            view.onSignFailure()
        }), disposables)
    }
}
