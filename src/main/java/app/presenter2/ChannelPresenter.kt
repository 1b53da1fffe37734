/*
 * Fetches channels with a fixed ChannelRequest and passes the list to the ChannelView; any failure
 * is dropped without telling the view.
 */
package app.presenter2

import app.api.HomeApi
import app.mvp.base.BaseHttpPresenter
import app.view.ChannelView
import com.seltavan.app.bean.request.ChannelRequest

class ChannelPresenter(view: ChannelView) : BaseHttpPresenter<ChannelView>(view) {

    fun loadChannels() {
        val request = ChannelRequest(pageType = "2", isYoung = "0")
        val api = createService(HomeApi::class.java)
        addDisposable(requestWithBody(request) {
            api.getChannels(it)
        }.subscribe({
            // channelList is asserted non-null with !! before it reaches the view.
            view.onChannelsLoaded(it.channelList!!)
        }, {
            // do nothing
        }), disposables)
    }
}
