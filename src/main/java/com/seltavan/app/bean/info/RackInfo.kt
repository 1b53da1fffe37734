package com.seltavan.app.bean.info

import android.text.TextUtils

/**
 * Only bookId, isAdd and rackId take part in equals, hashCode, toString and copy; rackId tells
 * groups (which have no bookId) apart.
 */
data class RackInfo(
    var bookId: Int = 0,
    var isAdd: Boolean = false,
    var rackId: Int = 0     // 书架条目id（书或分组）
) {

    var isGroup: Boolean = false     // 是否分组
    var isRankTop: Boolean = false     // 是否置顶
    var childList: List<RackInfo>? = null     // 分组内的书
    var bookName: String? = null
    var authorName: String? = null
    var imgUrl: String? = null
    var readChapterId: Int = 0
    var isDiscount: String? = null

    var isFullDiscount: String? = null
    var discount: Double = 1.0       // 折扣
    var fullDiscount: Double = 1.0       // 整本购买折扣

    // 是否限时折扣：0无折扣，1有折扣
    fun isDiscounted(): Boolean {
        return discountDouble() != 1.0 && TextUtils.equals(isDiscount, "1")
    }

    /**
     * Same rule as DetailInfo: flag "1", rate nonzero and at most 1, else 1.0.
     */
    fun discountDouble(): Double {
        return if (TextUtils.equals(isDiscount, "1") && discount != 0.0 && discount <= 1) {
            discount
        } else 1.0
    }

    // 是否整本特惠：0无，1有
    fun isFullDiscounted(): Boolean {
        return fullDiscountDouble() != 1.0 && TextUtils.equals(isFullDiscount, "1")
    }

    fun fullDiscountDouble(): Double {
        return if (TextUtils.equals(isFullDiscount, "1") && fullDiscount != 0.0 && fullDiscount <= 1) {
            fullDiscount
        } else 1.0
    }

}
