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
import m0.b_2
import databinding.AddGroupDialogBinding

/**
 * 说明: 创建/重命名 分组
 */
class AddGroupDialog(context: Context, var group:RackInfo?, var listener: AddGroupListener): BottomPopupView(context) {

    interface AddGroupListener{
        fun onGroupAdded(groupName:String)
        fun onGroupRenamed(groupName:String,id: Int)
    }

    private lateinit var mBinding: AddGroupDialogBinding

    override fun N() {
        mBinding = AddGroupDialogBinding.inflate(LayoutInflater.from(context))
        val p = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        u.addView(mBinding.root,p)
    }

    override fun B() {
        super.B()
        mBinding.tvConfirm.setOnClickListener {
            // The name is trimmed, so whitespace-only input counts as empty and the click does
            // nothing.
            val name: String = mBinding.etName.editableText.toString().trim()
            if (!TextUtils.isEmpty(name)) {
                // A null group means create. Otherwise this is a rename of that group's rackId.
                if (group == null) {
                    listener.onGroupAdded(name)
                } else {
                    listener.onGroupRenamed(name,group!!.rackId)
                }
                // q() is reached only after the listener has received a non-empty name.
                q()
            }
        }
        group?.apply {
            mBinding.tvTitle.text = "重命名分组"
            // The current bookName is a hint, not text, so the field starts empty and a new name
            // must be typed.
            mBinding.etName.hint = bookName
        }
        mBinding.etName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(e: Editable?) {
                val name = e.toString().trim()
                // This colour follows the same trimmed-empty rule as the confirm click: grey7 when
                // empty, grey3 otherwise.
                mBinding.tvConfirm.setTextColor(b_2.b(context, if(TextUtils.isEmpty(name)) R.color.grey7 else R.color.grey3))
            }
        })
    }
}
