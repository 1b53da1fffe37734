/*
 * The channel list is typed non-null, so a presenter passes an empty list rather than null.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.ChannelInfo

/** The book-store tab: receives the channels for its tab strip and pages. */
interface ChannelView : LoadView {
    fun onChannelsLoaded(channelList: ArrayList<ChannelInfo>)
}
