/*
 * Groups chapters into one purchase option and prices its locked chapters. index picks the minimum
 * chapter count checked by isEnable, and discount is applied to each locked chapter through
 * FormatUtils.calcDiscountedPrice. The price methods use !! on chapters, origPrice and discount,
 * so these must be non-null before they are called.
 */
package com.seltavan.app.bean.info

import app.update.FormatUtils

class SubscribePack(var chapters: MutableList<Chapter>?, var index: Int = 0, var discount: Double? = 1.0) {


    /**
     * Indexes 0, 1 and 2 need at least 20, 100 and 200 chapters, and index 3 needs any chapter;
     * e.g. index 1 with 99 chapters is false, and other indexes are always false.
     */
    val isEnable: Boolean get() {
        if (chapters == null) return false
        if (index == 0) return chapters!!.size >= 20
        if (index == 1) return chapters!!.size >= 100
        if (index == 2) return chapters!!.size >= 200
        if (index == 3) return chapters!!.isNotEmpty()
        return false
    }

    val firstLock: Chapter? get() {
        if (chapters != null && chapters!!.size > 0) {
            chapters!!.forEach {
                if (it.isLock) {
                    return it
                }
            }
        }
        return null
    }

    val lockCount: Int get() {
        var count = 0
        if (chapters != null && chapters!!.isNotEmpty()) {
            chapters!!.forEach {
                if (it.isLock) count++
            }
        }
        return count
    }

    fun originPrice(): Int {
        var count = 0
        if (chapters!!.isNotEmpty()) {
            chapters!!.forEach {
                if (it.isLock) count += it.originalPriceInt()
            }
        }
        return count
    }

    fun totalPrice(): Int {
        var count = 0
        if (chapters!!.isNotEmpty()) {
            chapters!!.forEach {
                if (it.isLock) {
                    count += FormatUtils.calcDiscountedPrice(it.origPrice!!, discount!!)
                }
            }
        }
        return count
    }

    /**
     * Unlike totalPrice, a discount outside (0, 1) is treated as 1.0, so 0.0 or 1.2 charge the
     * original price.
     */
    fun fullPrice(): Int {
        var count = 0
        if (chapters!!.isNotEmpty()) {
            chapters!!.forEach {
                if (it.isLock) {
                    var discount = discount!!
                    if (!(discount > 0.0 && discount < 1.0)) discount = 1.0
                    count += FormatUtils.calcDiscountedPrice(it.origPrice!!, discount)
                }
            }
        }
        return count
    }

}
