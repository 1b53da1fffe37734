/*
 * Chapter of a book whose purchase and pricing state is kept as strings. The isLock, isPay and
 * isSubscribe getters turn the "1" flags into booleans, and priceInt and originalPriceInt turn the
 * price strings into whole numbers.
 */
package com.seltavan.app.bean.info

import android.text.TextUtils
import kotlin.math.floor

class Chapter {
    var chapterId = 0
    var chapterName: String? = null
    var chapterSort = 0
    var sortNum = 0
    var bookName: String? = null
    var content: String? = null

    /**
     * 是否已购买
     */
    private var isBuy: String? = null

    /**
     * 是否为VIP章节 0|1
     */
    private var isFee: String? = null

    /**
     * 价格
     */
    var price: String? = null

    /**
     * 原价
     */
    var origPrice: String? = null

    /**
     * 发布时间
     */
    var publishTime: String? = null
    var chapterTotal = 0
    var version = 0
    var selected = false
    /**
     * Copies only the id, name, sort, book name, content, purchase and fee flags and price.
     * sortNum, origPrice, publishTime, chapterTotal, version and selected keep their defaults.
     */
    constructor(chapter: Chapter) {
        chapterId = chapter.chapterId
        chapterName = chapter.chapterName
        chapterSort = chapter.chapterSort
        bookName = chapter.bookName
        content = chapter.content
        isBuy = chapter.isBuy
        isFee = chapter.isFee
        price = chapter.price
    }

    fun isBuy(): String? {
        return isBuy
    }

    fun setBuy(buy: String?) {
        isBuy = buy
    }

    fun isFee(): String? {
        return isFee
    }

    fun setFee(fee: String?) {
        isFee = fee
    }

    /**
     * Locked only when isFee is "1" and isBuy is anything but "1". For example, isFee "1" with
     * isBuy null gives true, and isFee "0" gives false whatever isBuy is.
     */
    val isLock: Boolean
        /**
         * @return 是否锁定
         */
        get() = !TextUtils.equals(isBuy, "1") && TextUtils.equals(
                isFee,
                "1"
            )
    val isPay: Boolean
        /**
         * @return 是否收费
         */
        get() = TextUtils.equals(isFee, "1")
    val isSubscribe: Boolean
        get() = TextUtils.equals(isBuy, "1")

    fun originalPriceInt(): Int {
        if (TextUtils.isEmpty(origPrice)) {
            return 0
        }
        return floor(origPrice!!.toDouble()).toInt()
    }

    fun priceInt(): Int {
        if (TextUtils.isEmpty(price)) {
            return 0
        }
        return floor(price!!.toDouble()).toInt()
    }

    override fun toString(): String {
        return "Chapter(" +
                "chapterId=" + chapterId +
                ", chapterName=" + chapterName +
                ", chapterSort=" + chapterSort +
                ", sortNum=" + sortNum +
                ", bookName=" + bookName +
                ", content=" + content +
                ", isBuy=" + isBuy +
                ", isFee=" + isFee +
                ", price=" + price +
                ", publishTime=" + publishTime +
                ", version=" + version +
                ")"
    }
}
