/*
 * Holds one book's detail fields and derives display values from its string flags. Each flag is
 * compared with TextUtils.equals against "1", so null or any other value counts as off. Each
 * discount is read through a Double getter that falls back to 1.0, and the is...Discounted checks
 * build on those getters.
 */
package com.seltavan.app.bean.info

import android.text.TextUtils
import app.update.FormatUtils

class DetailInfo {

    var bookId: Int = 0     // 书籍id
    var bookName: String? = null     // 书籍名称
    var notes: String? = null     // 书籍简介
    var authorName: String? = null     // 作者
    var imgUrl: String? = null     // 书籍封面
    var firstChapterId: Int = 0     // 第一章id
    var firstChapterName: String? = null     // 第一章名称
    var latestChapterName: String? = null

    var pvCount: Int = 0     // 阅读总量
    var wordCount: Int = 0     // 字数
    var chapterCount: Int = 0     // 章节数

    var firstClassifyName: String? = null     // 一级分类
    var secondClassifyName: String? = null

    var tagList: List<TagInfo>? = null     // 标签
    var endState: String? = null     // 连载状态：0连载，1完结

    var isRack: String? = null     // 是否已在书架：1在
    var isAutoSub: String? = null     // 是否自动订阅最新章：1是

    var isDiscount: String? = null     // 是否限时折扣：0无折扣，1有折扣
    var discount: Double = 1.0       // 折扣
    var isFullDiscount: String? = null     // 是否整本特惠：0无，1有
    var fullDiscount: Double = 1.0       // 整本购买折扣

    var copyrightNotes: String? = null


    /**
     * Returns discount only when isDiscount is "1", discount is nonzero and at most 1; e.g. 0.8
     * gives 0.8, while 0 or 1.5 give 1.0.
     */
    fun discountDouble(): Double {
        return if (TextUtils.equals(isDiscount, "1") && discount != 0.0 && discount <= 1) {
            discount
        } else 1.0
    }

    fun fullDiscountDouble(): Double {
        return if (TextUtils.equals(isFullDiscount, "1") && fullDiscount != 0.0 && fullDiscount <= 1) {
            fullDiscount
        } else 1.0
    }

    /**
     * A "1" flag with discount 1.0 still gives false, so only a real price change counts.
     */
    fun isDiscounted(): Boolean {
        return discountDouble() != 1.0 && TextUtils.equals(isDiscount, "1")
    }

    fun isFullDiscounted(): Boolean {
        return fullDiscountDouble() != 1.0 && TextUtils.equals(isFullDiscount, "1")
    }

    fun isEnd(): Boolean {
        return TextUtils.equals(endState, "1")
    }

    fun onRack(): Boolean {
        return TextUtils.equals(isRack, "1")
    }


    /**
     * Replaces each " " with FormatUtils.toFullWidthIndent(" "); null or empty notes give "".
     */
    fun formatNotes(): String {
        return if (TextUtils.isEmpty(notes)) "" else notes!!.replace(" ", FormatUtils.toFullWidthIndent(" "), false)
    }

}
