/*
 * Request holder for pageType and isYoung; isYoung is typed String, not Boolean.
 */
package com.seltavan.app.bean.request

data class ChannelRequest(
    var pageType: String,
    var isYoung: String
) {
}
