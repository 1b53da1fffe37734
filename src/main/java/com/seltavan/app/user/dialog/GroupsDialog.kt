package com.seltavan.app.user.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import com.seltavan.app.bean.info.RackInfo
import adapter.GroupsAdapter
import databinding.GroupsDialogBinding

/**
 * 说明: 选择分组 弹出框
 */
class GroupsDialog(context: Context, var groups: ArrayList<RackInfo>, var listener: GroupsListener): BottomPopupView(context) {

    interface GroupsListener{
        fun onGroupSelected(rackId: String)
        fun onDefaultGroup()
    }

    private lateinit var mBinding: GroupsDialogBinding
    private lateinit var mAdapter: GroupsAdapter

    override fun N() {
        mBinding = GroupsDialogBinding.inflate(LayoutInflater.from(context))
        val p= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        u.addView(mBinding.root,p)
    }

    override fun B() {
        super.B()
        mAdapter = GroupsAdapter()
        mBinding.rvGroups.layoutManager = LinearLayoutManager(mBinding.rvGroups.context, LinearLayoutManager.VERTICAL, false)
        mBinding.rvGroups.adapter = mAdapter
        // position 0 is the default group entry
        mAdapter.m(RackInfo(-1,true))
        mAdapter.n(groups)
        mBinding.tvCancel.setOnClickListener {
            q()
        }
        mAdapter.q0 { _, _, position ->
            if (position == 0) {
                listener.onDefaultGroup()
            } else {
                // Positions 1 and up map to groups shifted by one.
                val info = mAdapter.L(position)
                // rackId is sent as a String, e.g. 12 becomes "12".
                listener.onGroupSelected(info.rackId.toString())
            }
            q()
        }
    }
}
