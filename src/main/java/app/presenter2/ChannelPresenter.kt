package app.presenter2

import app.api.HomeApi
import app.mvp.base.BaseHttpPresenter
import app.view.ChannelView
import com.seltavan.app.bean.request.ChannelRequest

class ChannelPresenter(view: ChannelView) : BaseHttpPresenter<ChannelView>(view) {

    fun loadChannels() {
        // Fixed query values; a missing channelList throws inside the success callback.
        val request = ChannelRequest(type = "2", parentId = "0")
        val api = createApi(HomeApi::class.java)
        addDisposable(request.withBody {
            api.getChannels(it)
        }.subscribe({
            view.showChannels(it.channelList!!)
        }, {
            // do nothing
        }), disposables)
    }
}
