package com.seltavan.app.bean.request

/**
 * All three fields are required; the open flag is a String, not a Boolean.
 */
class SubscribeNextRequest( // 操作开关
    var switchType: String,  // 资源id
    var resourceId: String,
    var isOpen: String
)
