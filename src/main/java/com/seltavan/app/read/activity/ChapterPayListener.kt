/*
 * Connects the reader's pay prompts to its presenter and to the recharge screen. onPay buys a
 * chapter in place and updates the activity's vipFlag and autoPay. onBuy opens PayActivity with
 * the book, the chapter and a view type.
 */
package com.seltavan.app.read.activity

import android.content.Intent
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.user.activity.PayActivity
import app.listener.PayClickListener

/**
 * 阅读页面的章节购买回调
 */
class ChapterPayListener(private val activity: ReadingActivity) : PayClickListener {

    /**
     * 购买指定章节
     * @param chapter 指定的章节
     * @param autoBuy 是否同时开启自动购买
     */
    override fun onPay(chapter: Chapter, autoBuy: Boolean) {
        // The VIP flag is set only for a single purchase. With autoBuy it is left unchanged.
        if (!autoBuy) {
            activity.vipFlag = true
        }
        val presenter = activity.presenter
        val bookId = activity.bookId
        // The chapter's sort value is passed alongside the chapter itself.
        presenter.buyChapter(bookId, chapter, chapter.chapterSort)
        // Auto-buy for the book is switched on only after the purchase request for this chapter is
        // issued.
        if (autoBuy) {
            presenter.setAutoPay(bookId, true)
        }
        // Overwritten on every purchase, so a single purchase after an auto-buy one sets autoPay
        // back to false.
        activity.autoPay = autoBuy
    }

    /**
     * 需要购买，可以直接跳转购买
     * @param chapter 用户需要购买的章节
     */
    override fun onBuy(chapter: Chapter) {
        // Started from the reading activity, so the recharge screen opens above the reader.
        val intent = Intent(activity, PayActivity::class.java)
        val bookId: String = activity.bookId
        intent.putExtra("book_id", bookId)
        // Every extra is passed as a string, including the numeric chapter id.
        intent.putExtra("chapter_id", chapter.chapterId.toString())
        intent.putExtra("view_type", "2")
        activity.startActivity(intent)
    }

}
