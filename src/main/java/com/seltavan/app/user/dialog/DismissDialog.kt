package com.seltavan.app.user.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lxj.xpopup.core.BottomPopupView
import databinding.DismissDialogBinding

/**
 * 说明: 解散弹窗
 */
class DismissDialog(context: Context, var listener: DismissListener): BottomPopupView(context) {

    interface DismissListener{
        fun onDismiss()
    }

    private lateinit var mBinding: DismissDialogBinding

    override fun N() {
        mBinding = DismissDialogBinding.inflate(LayoutInflater.from(context))
        val p= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        u.addView(mBinding.root,p)
    }

    override fun B() {
        super.B()
        mBinding.tvConfirm.setOnClickListener {
            // The listener runs before q(). Cancel below calls q() without notifying the listener.
            listener.onDismiss()
            q()
        }
        mBinding.tvCancel.setOnClickListener {
            q()
        }
    }
}
