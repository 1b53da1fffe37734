/*
 * Shows a chapter list in a bottom popup, styled from a ColorStyle, and reports the tapped chapter
 * to a listener before closing. addInnerContent inflates the binding and adds it to the popup
 * container. onCreate reads that binding, so the popup must call addInnerContent first. onCreate
 * sets the content height, builds the adapter and layout manager, styles the window and views,
 * wires clicks, then scrolls to the current chapter.
 */
package com.seltavan.app.read.dialog

import app.reader.adapter.ChapterListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.BottomPopupView
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.read.enums.ColorStyle
import app.ui.binding.ChaptersDialogBinding

/**
 * chapters and chapter are read once in onCreate, so assigning them afterwards does not change the
 * adapter already built.
 */
class ChaptersDialog(
    context: Context,
    var chapters: ArrayList<Chapter>,
    var chapter: Chapter?,
    var colorStyle: ColorStyle,
    var bookId: String,
    var listener: OnChapterSelectedListener,
) : BottomPopupView(context) {

    /**
     * Assigned in addInnerContent; reading it before then throws.
     */
    private lateinit var viewBinding: ChaptersDialogBinding

    /**
     * Only set in onCreate, so reading it before the popup is created throws.
     */
    lateinit var mAdapter: ChapterListAdapter

    interface OnChapterSelectedListener {
        fun onChapterSelected(chapter: Chapter, position: Int)
    }

    override fun onCreate() {
        super.onCreate()
        viewBinding.llContent.layoutParams.also {
            // Multiply before dividing: 519 / 702 alone is 0 in integer math. If the screen height
            // is 1404, height is 1404 * 519 / 702 = 1038.
            it.height = ScreenUtils.getScreenHeight() * 519 / 702
        }.let {
            viewBinding.llContent.layoutParams = it
        }
        mAdapter = ChapterListAdapter(chapters, chapter, colorStyle, bookId)
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvList.layoutManager = manager
        viewBinding.rvList.adapter = mAdapter
        viewBinding.llContent.background = ContextCompat.getDrawable(context, colorStyle.chapterDialog)
        // This flag must be set for the navigation bar colour on the next line to be drawn; the !!
        // throws if the dialog has no window.
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window!!.navigationBarColor = ContextCompat.getColor(context, colorStyle.toolColor)
        // The chapter comes from the adapter at the tapped position, and the listener runs before
        // dismiss.
        mAdapter.setOnItemClickListener { _, _, position ->
            listener.onChapterSelected(mAdapter.getItem(position), position)
            dismiss()
        }
        viewBinding.ivFrame.setImageResource(colorStyle.dialogRect)
        viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        // Scroll to the current chapter, or to the top when it is not in the list
        chapter?.let { chapter ->
            for (i in 0 until chapters.size) {
                // Matching is by chapterId, not identity. If chapters[3] has the same id, the list
                // scrolls to 3 with a 0 offset, so that row sits at the top, and return skips the
                // final scroll.
                if (chapter.chapterId == chapters[i].chapterId) {
                    manager.scrollToPositionWithOffset(i, 0)
                    return
                }
            }
        }
        // Reached when chapter is null, when no id matches, or when the list is empty.
        manager.scrollToPositionWithOffset(0, 0)
    }

    /**
     * The root is added with wrap_content height; onCreate later sets the height on llContent.
     */
    override fun addInnerContent() {
        viewBinding = ChaptersDialogBinding.inflate(LayoutInflater.from(context)).also {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bottomPopupContainer.addView(it.root, params)
        }
    }
}
