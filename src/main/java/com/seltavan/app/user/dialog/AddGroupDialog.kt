/*
 * A bottom popup that asks for a group name. On confirm it creates a new group when group is null,
 * or renames the given group. addInnerContent inflates the layout into the popup container, and
 * initPopupContent then wires the confirm button and a text watcher, so the binding must exist
 * before that. The trimmed name goes to AddGroupListener, and a blank entry does nothing.
 */
package com.seltavan.app.user.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lxj.xpopup.core.BottomPopupView
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.book.R
import androidx.core.content.ContextCompat
import app.ui.binding.AddGroupDialogBinding

/**
 * 说明: 创建/重命名 分组
 */
class AddGroupDialog(context: Context, var group:RackInfo?, var listener: AddGroupListener): BottomPopupView(context) {

    interface AddGroupListener{
        fun onGroupAdded(groupName:String)
        fun onGroupRenamed(groupName:String,id: Int)
    }

    private lateinit var mBinding: AddGroupDialogBinding

    override fun addInnerContent() {
        mBinding = AddGroupDialogBinding.inflate(LayoutInflater.from(context))
        val p = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomPopupContainer.addView(mBinding.root,p)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        mBinding.tvConfirm.setOnClickListener {
            val name: String = mBinding.etName.editableText.toString().trim()
            if (!TextUtils.isEmpty(name)) {
                if (group == null) {
                    listener.onGroupAdded(name)
                } else {
                    // group is a var, so it cannot be smart-cast; the null check just above is
                    // what guards this !!.
                    listener.onGroupRenamed(name,group!!.rackId)
                }
                // dismiss() is reached only after the listener has received a non-empty name.
                dismiss()
            }
        }
        group?.apply {
            mBinding.tvTitle.text = "重命名分组"
            // In rename mode the hint shows the current group's bookName.
            mBinding.etName.hint = bookName
        }
        mBinding.etName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(e: Editable?) {
                val name = e.toString().trim()
                // Whitespace-only text counts as empty and turns the confirm text grey7. Only the
                // colour changes here; the empty check in the click handler is what stops a blank
                // submit.
                mBinding.tvConfirm.setTextColor(ContextCompat.getColor(context, if(TextUtils.isEmpty(name)) R.color.grey7 else R.color.grey3))
            }
        })
    }
}
