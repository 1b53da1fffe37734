package com.seltavan.app.bean

import com.seltavan.app.bean.info.ChannelInfo

/** The book store's channels. */
data class ChannelResult(
    var channelList: ArrayList<ChannelInfo>? = null,
)
