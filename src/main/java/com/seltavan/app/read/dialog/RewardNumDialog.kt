/*
 * Collects a whole-number reward amount in a centred popup, passes it to
 * RewardNumListener.onReward, then closes. The confirm button starts disabled and half
 * transparent. A text watcher enables it at full opacity whenever the trimmed input is non-empty,
 * so confirming with blank input does nothing.
 */
package com.seltavan.app.read.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.seltavan.comm.base.BaseCenterPopup
import app.ui.binding.RewardNumBinding

class RewardNumDialog(
    context: Context,
    var listener: RewardNumListener,
) : BaseCenterPopup(context) {

    interface RewardNumListener {
        fun onReward(num: Int)
    }

    private lateinit var mBinding: RewardNumBinding

    override fun buildContentView(): View {
        mBinding = RewardNumBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun initPopupContent() {
        super.initPopupContent()
        mBinding.btnConfirm.isEnabled = false
        mBinding.btnConfirm.alpha = 0.5f
        // The click checks the trimmed text again; for an input of " 12 " the listener receives
        // 12.
        mBinding.btnConfirm.setOnClickListener {
            val numStr = mBinding.etNum.getEditableText().toString().trim()
            if (!TextUtils.isEmpty(numStr)) {
                val num = Integer.parseInt(numStr)
                listener.onReward(num)
                dismiss()
            }
        }
        mBinding.etNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Only the final text matters, so the other two watcher callbacks are empty; input of
            // only spaces trims to empty and keeps the button disabled at 0.5 alpha.
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString().trim()
                mBinding.btnConfirm.alpha = if (TextUtils.isEmpty(str)) 0.5f else 1f
                mBinding.btnConfirm.isEnabled = !TextUtils.isEmpty(str)
            }

        })
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
