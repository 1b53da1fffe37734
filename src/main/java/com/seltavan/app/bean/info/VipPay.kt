/*
 * Both fields are nullable, so a request missing either one arrives with that field null.
 */
package com.seltavan.app.bean.info

/** A VIP purchase the H5 page asks for (JsBridgeProxy.payVip): the gear and whether to pay by WeChat. */
class VipPay {
    var gearId: String? = null
    var isWx: Boolean? = null
}
