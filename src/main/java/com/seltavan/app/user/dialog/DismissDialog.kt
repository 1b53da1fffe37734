/*
 * A bottom popup that confirms disbanding. Confirm reports through DismissListener.onDismiss and
 * Cancel just closes it. addInnerContent inflates the layout into the popup container, and
 * initPopupContent, which uses that binding, wires both buttons.
 */
package com.seltavan.app.user.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lxj.xpopup.core.BottomPopupView
import app.ui.binding.DismissDialogBinding

/**
 * 说明: 解散弹窗
 */
class DismissDialog(context: Context, var listener: DismissListener): BottomPopupView(context) {

    interface DismissListener{
        fun onDismiss()
    }

    private lateinit var mBinding: DismissDialogBinding

    override fun addInnerContent() {
        mBinding = DismissDialogBinding.inflate(LayoutInflater.from(context))
        val p= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomPopupContainer.addView(mBinding.root,p)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        mBinding.tvConfirm.setOnClickListener {
            // The listener runs before dismiss(). Cancel below dismisses without notifying the listener.
            listener.onDismiss()
            dismiss()
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
