/*
 * Shows a bottom popup with two toggles, follow and protect, styled from colorStyle. Each toggle
 * is saved through SPUtils and reported to the listener. Both start from the stored values when
 * the popup is created. A tap flips the icon's selected state, saves the new value, updates the
 * icon, then calls the listener. addInnerContent must run before onCreate, because onCreate reads
 * the binding it makes.
 */
package com.seltavan.app.read.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.BottomPopupView
import com.seltavan.app.read.enums.ColorStyle
import app.ui.binding.ReadingLightDialogBinding

/**
 * colorStyle and listener are lateinit and must be assigned before onCreate() runs, or reading them
 * throws.
 */
class ReadingLightDialog(context: Context) : BottomPopupView(context) {

    private lateinit var viewBinding: ReadingLightDialogBinding

    lateinit var colorStyle: ColorStyle

    lateinit var listener: ReadingLightListener

    interface ReadingLightListener {
        fun onFollowChanged(follow: Boolean)
        fun onProtectChanged(protect: Boolean)
    }

    override fun onCreate() {
        super.onCreate()
        // The window flag is added before the navigation bar colour is set so that the colour
        // takes effect.
        viewBinding.llContent.background = ContextCompat.getDrawable(context, colorStyle.chapterDialog)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window!!.navigationBarColor = ContextCompat.getColor(context, colorStyle.toolColor)
        viewBinding.barLight.setColor(colorStyle)
        viewBinding.tvFollow.setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        viewBinding.tvProtect.setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        // Both icons are tinted with the same font colour as the text above.
        viewBinding.ivLow.clearColorFilter()
        viewBinding.ivHigh.clearColorFilter()
        viewBinding.ivLow.setColorFilter(ContextCompat.getColor(context, colorStyle.fontColor))
        viewBinding.ivHigh.setColorFilter(ContextCompat.getColor(context, colorStyle.fontColor))
        viewBinding.ivFrame.setImageResource(colorStyle.dialogRect)
        viewBinding.ivFollow.setImageResource(colorStyle.switchButton)
        viewBinding.ivProtect.setImageResource(colorStyle.switchButton)
        // Follow-system defaults to on and protection to off when never stored, as in the reader.
        // The keys must match the ones written in the click handlers below.
        val isFollow = SPUtils.getInstance().getBoolean("read_follow", true)
        val isProtect = SPUtils.getInstance().getBoolean("read_protect", false)
        // Opening the popup only shows the stored values; the listener is not called until a row
        // is tapped.
        viewBinding.ivFollow.isSelected = isFollow
        viewBinding.ivProtect.isSelected = isProtect
        viewBinding.llFollow.setOnClickListener {
            // The new value is the opposite of the icon's current selected state, so repeated taps
            // alternate even though storage is read only once.
            val follow = !viewBinding.ivFollow.isSelected
            // The value is saved before the listener runs, so a listener that reads the same key
            // sees the new value.
            SPUtils.getInstance().put("read_follow", follow)
            viewBinding.ivFollow.isSelected = follow
            listener.onFollowChanged(follow)
        }
        viewBinding.llProtect.setOnClickListener {
            // Same order as the follow toggle: flip, save, update the icon, notify.
            val protect = !viewBinding.ivProtect.isSelected
            SPUtils.getInstance().put("read_protect", protect)
            viewBinding.ivProtect.isSelected = protect
            listener.onProtectChanged(protect)
        }
    }

    /**
     * Runs before onCreate and fills the lateinit viewBinding; the root fills the width and wraps
     * its height.
     */
    override fun addInnerContent() {
        viewBinding = ReadingLightDialogBinding.inflate(LayoutInflater.from(context)).also {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bottomPopupContainer.addView(it.root, params)
        }
    }
}
