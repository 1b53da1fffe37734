/*
 * A bottom popup that lists groups to choose from, with one extra leading entry ahead of the
 * passed groups. initPopupContent builds the adapter, adds that entry and then the groups, and
 * maps taps to GroupsListener; every tap dismisses the popup.
 */
package com.seltavan.app.user.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import com.seltavan.app.bean.info.RackInfo
import app.adapter.GroupsAdapter
import app.ui.binding.GroupsDialogBinding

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

    override fun addInnerContent() {
        mBinding = GroupsDialogBinding.inflate(LayoutInflater.from(context))
        val p= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomPopupContainer.addView(mBinding.root,p)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        mAdapter = GroupsAdapter()
        mBinding.rvGroups.layoutManager = LinearLayoutManager(mBinding.rvGroups.context, LinearLayoutManager.VERTICAL, false)
        mBinding.rvGroups.adapter = mAdapter
        // position 0 is the add entry (isAdd), which opens the new-group dialog
        mAdapter.addData(RackInfo(-1,true))
        // The passed groups follow the leading entry, so the group at list index i sits at adapter
        // position i + 1.
        mAdapter.addData(groups)
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                // The leading entry calls onDefaultGroup instead of onGroupSelected.
                listener.onDefaultGroup()
            } else {
                val info = mAdapter.getItem(position)
                // rackId is passed to the listener as a String.
                listener.onGroupSelected(info.rackId.toString())
            }
            dismiss()
        }
    }
}
