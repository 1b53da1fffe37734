/*
 * Carries a switch type, resource id and open flag, all as strings.
 */
package com.seltavan.app.bean.request

class SubscribeNextRequest(
    var switchType: String,  // 操作开关
    var resourceId: String,  // 资源id
    var isOpen: String
)
