/*
 * Callbacks from a chapter's pay view; each receives the chapter it concerns.
 */
package app.listener

import com.seltavan.app.bean.info.Chapter

/** What a chapter's pay view asks for: buy the chapter (with auto-buy on or off), or top up. */
interface PayClickListener {
    fun onPay(chapter: Chapter, autoBuy: Boolean)
    fun onBuy(chapter: Chapter)
}
