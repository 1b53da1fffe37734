package com.seltavan.app.read.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.p_2
import com.lxj.xpopup.core.BottomPopupView
import com.seltavan.app.read.enums.ColorStyle
import app.ui.binding.ReadingLightDialogBinding

/**
 * colorStyle and listener are lateinit and must be assigned before C() runs, or reading them
 * throws.
 */
class ReadingLightDialog protected constructor() : BottomPopupView(null) {

    private lateinit var viewBinding: ReadingLightDialogBinding

    lateinit var colorStyle: ColorStyle

    lateinit var listener: ReadingLightListener

    interface ReadingLightListener {
        fun onFollowChanged(isTrue: Boolean)
        fun onProtectChanged(isTrue: Boolean)
    }

    override fun C() {
        super.C()
        viewBinding.content.background = ContextCompat.getDrawable(context, colorStyle.chapterDialog)
        // Set the flag first; navigationBarColor is ignored without it.
        r.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        r.window!!.navigationBarColor = ContextCompat.getColor(context, colorStyle.toolColor)
        viewBinding.styleBar.setColor(colorStyle)
        viewBinding.followText.setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        viewBinding.protectText.setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        viewBinding.title.setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        viewBinding.low.clearColorFilter()
        viewBinding.high.clearColorFilter()
        viewBinding.low.setColorFilter(ContextCompat.getColor(context, colorStyle.fontColor))
        viewBinding.high.setColorFilter(ContextCompat.getColor(context, colorStyle.fontColor))
        viewBinding.frame.setImageResource(colorStyle.dialogRect)
        viewBinding.follow.setImageResource(colorStyle.button)
        viewBinding.protect.setImageResource(colorStyle.button)
        // Both flags default to false when never stored. The keys must match the ones written in
        // the click handlers below.
        val isFollow = p_2.d().b("read_follow", false)
        val isProtect = p_2.d().b("read_protect", false)
        viewBinding.follow.isSelected = isFollow
        viewBinding.protect.isSelected = isProtect
        viewBinding.followLayout.setOnClickListener {
            // The new value is the view's selected state flipped, not a fresh read of the stored
            // flag. It is persisted and shown before the listener is told, so the listener already
            // sees the stored value.
            val isTrue = !viewBinding.follow.isSelected
            p_2.d().v("read_follow", isTrue)
            viewBinding.follow.isSelected = isTrue
            listener.onFollowChanged(isTrue)
        }
        viewBinding.protectLayout.setOnClickListener {
            val isTrue = !viewBinding.protect.isSelected
            p_2.d().v("read_protect", isTrue)
            viewBinding.protect.isSelected = isTrue
            listener.onProtectChanged(isTrue)
        }
    }

    override fun O() {
        viewBinding = ReadingLightDialogBinding.inflate(LayoutInflater.from(context)).also {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            z.addView(it.root, params)
        }
    }
}
