/*
 * Holds vote, price and gift fields for a reward. isNormal is true only when giftType equals the
 * string "4".
 */
package com.seltavan.app.bean.info

import android.text.TextUtils

class RewardInfo(var isVote: Boolean? = true, var voteCount: Int? = null) {

    var price: Int = 0
    var giftId: Int = 0

    var giftName: String? = null
    var giftType: String? = null
    var imgUrl: String? = null
    var ticketCount: Int = 0
    var remark: String? = null

    fun isNormal(): Boolean = TextUtils.equals(giftType, "4")

}
