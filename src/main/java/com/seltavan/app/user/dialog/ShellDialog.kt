/*
 * Builds a small popup attached to an anchor view, offering shelf management, a sort toggle and a
 * layout mode switch. Labels are read from the SPUtils flags showVertical and sortUpdate each time
 * the popup initialises. Each click hands off to ShellDialogListener and then dismisses.
 */
package com.seltavan.app.user.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.AttachPopupView
import app.ui.binding.DialogShellBinding

class ShellDialog(context: Context,  var listener: ShellDialogListener) :
    AttachPopupView(context) {
    private lateinit var mBinding: DialogShellBinding

    interface ShellDialogListener {
        fun manage()

        fun toggleSort()

        fun setVerticalMode(value: Boolean)

    }

    override fun initPopupContent() {
        super.initPopupContent()
        val vertical =
            com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("showVertical", false)
        mBinding.tvMode.text = if (vertical) "图墙模式" else "列表模式"
        val sortUpdate =
            com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("sortUpdate", false)
        mBinding.tvSort.text = if (sortUpdate) "按阅读时间" else "按更新时间"
        mBinding.tvManage.setOnClickListener {
            listener.manage()
            dismiss()
        }
        mBinding.tvSort.setOnClickListener {
            val sortUpdate =
                com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("sortUpdate", false)

            // The flag is flipped in storage before toggleSort is called, so the listener can read
            // the new value.
            com.blankj.utilcode.util.SPUtils.getInstance().put("sortUpdate", !sortUpdate)
            listener.toggleSort()
            dismiss()
        }
        mBinding.tvMode.setOnClickListener {
            val vertical =
                com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("showVertical", false)
            // Unlike sort, this does not write showVertical; it only passes the negated value,
            // leaving storage to the listener.
            listener.setVerticalMode(!vertical)
            dismiss()
        }
    }

    override fun addInnerContent() {
        mBinding = DialogShellBinding.inflate(LayoutInflater.from(context))
        // Fixed popup size of 131 by 149 dp, converted to pixels.
        val params = ViewGroup.LayoutParams(SizeUtils.dp2px(131f),
            SizeUtils.dp2px(149F))
        attachPopupContainer.addView(mBinding.root, params)
    }
}
