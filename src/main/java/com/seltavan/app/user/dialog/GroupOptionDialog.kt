/*
 * A bottom popup of actions for one RackInfo: rename, pin or unpin, and disband, each reported to
 * GroupOptionListener before the popup closes. The layout is inflated in addInnerContent, and the
 * buttons are labelled and wired in initPopupContent.
 */
package com.seltavan.app.user.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lxj.xpopup.core.BottomPopupView
import com.seltavan.app.bean.info.RackInfo
import app.ui.binding.GroupOptionDialogBinding

/**
 * 说明: 分组管理 弹出框
 */
class GroupOptionDialog(context: Context, var rack: RackInfo, var listener: GroupOptionListener): BottomPopupView(context) {

    interface GroupOptionListener{
        fun onDisband()
        fun onRename()
        fun onTopToggled(isRankTop: Boolean)
    }

    private lateinit var mBinding: GroupOptionDialogBinding

    override fun addInnerContent() {
        mBinding = GroupOptionDialogBinding.inflate(LayoutInflater.from(context))
        val p= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomPopupContainer.addView(mBinding.root,p)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // The label follows the current state: a pinned rack shows the unpin text.
        mBinding.tvTop.text = if(rack.isRankTop) "取消置顶分组" else "置顶分组"
        mBinding.tvRename.setOnClickListener {
            // Each action notifies the listener before dismiss(). Cancel only dismisses.
            listener.onRename()
            dismiss()
        }
        mBinding.tvTop.setOnClickListener {
            // Sends the requested new state, so isRankTop true sends false; rack itself is not
            // changed here.
            listener.onTopToggled(!rack.isRankTop)
            dismiss()
        }
        mBinding.tvDismiss.setOnClickListener {
            listener.onDisband()
            dismiss()
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
