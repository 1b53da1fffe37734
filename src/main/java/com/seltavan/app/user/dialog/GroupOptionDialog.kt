package com.seltavan.app.user.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lxj.xpopup.core.BottomPopupView
import com.seltavan.app.bean.info.RackInfo
import databinding.GroupOptionDialogBinding

/**
 * 说明: 分组管理 弹出框
 */
class GroupOptionDialog(context: Context, var rack: RackInfo, var listener: GroupOptionListener): BottomPopupView(context) {

    interface GroupOptionListener{
        fun dismiss()
        fun onDelete()
        fun onTopToggled(isRankTop: Boolean)
    }

    private lateinit var mBinding: GroupOptionDialogBinding

    override fun N() {
        mBinding = GroupOptionDialogBinding.inflate(LayoutInflater.from(context))
        val p= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        u.addView(mBinding.root,p)
    }

    override fun B() {
        super.B()
        // The label shows the current top state, and the click sends the opposite value.
        mBinding.tvTop.text = if(rack.isRankTop) "取消置顶分组" else "置顶分组"
        mBinding.tvDelete.setOnClickListener {
            // Each action notifies the listener before q(). Cancel only calls q().
            listener.onDelete()
            q()
        }
        mBinding.tvTop.setOnClickListener {
            // For example, isRankTop true sends false. rack itself is not changed here, so the
            // listener must apply the new state.
            listener.onTopToggled(!rack.isRankTop)
            q()
        }
        mBinding.tvDismiss.setOnClickListener {
            listener.dismiss()
            q()
        }
        mBinding.tvCancel.setOnClickListener {
            q()
        }
    }
}
