/*
 * Collects a feedback text and an optional phone number. It caps the text at 200 trimmed
 * characters and enables submit only from 5 trimmed characters upward. The enabled state of
 * tvSubmit doubles as the "has content" flag: back and the title-bar back view show an exit
 * confirmation only when it is on. Submitting validates the fields, then after one second shows a
 * success toast and finishes; no data is sent in this code.
 */
package com.seltavan.app.user.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.mvp.base.BaseActivity
import app.mvp.base.ConfirmDialog
import app.ui.binding.FeedbackFragmentBinding
import com.seltavan.book.R
import com.seltavan.comm.util.ClickThrottle
import com.seltavan.comm.util.Logger
import com.seltavan.comm.util.MainThreadHandler
import com.seltavan.comm.util.TextValidator
import com.blankj.utilcode.util.ToastUtils

class FeedbackActivity : BaseActivity(), View.OnClickListener, TextWatcher {
    companion object {
        private val TAG = FeedbackActivity::class.java.simpleName
    }

    private lateinit var viewBinding: FeedbackFragmentBinding
    private lateinit var tvSubmit: TextView
    private var lastToastTime: Long = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = FeedbackFragmentBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // This must run after setContentView, because it assigns the lateinit tvSubmit that
        // confirmBack and afterTextChanged read.
        initViews()
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        confirmBack()
    }

    fun confirmBack(): Boolean {
        // An enabled submit means at least 5 trimmed characters are present, so leaving asks for
        // confirmation first. Otherwise handleBack runs at once.
        if (tvSubmit.isEnabled) {
            showExitDialog()
        } else {
            handleBack()
        }
        // It always reports the back event as handled.
        return true
    }

    fun initViews() {
        viewBinding.titleBar.getBackView().setOnClickListener(this)
        viewBinding.etContent.isCursorVisible = true
        tvSubmit = viewBinding.tvAction
        // Submit starts disabled until afterTextChanged counts 5 or more trimmed characters.
        tvSubmit.isEnabled = false
        tvSubmit.setOnClickListener(this)
        viewBinding.etContent.setOnClickListener(this)
        viewBinding.etContent.addTextChangedListener(this)
    }

    fun showExitDialog() {
        val confirmDialog = ConfirmDialog(this, "确定要退出吗？", "意见反馈将不会保存哦~")
        confirmDialog.setPositiveListener { dialog, which ->
            onConfirmExit(dialog, which)
        }
        confirmDialog.show()
    }

    private fun onConfirmExit(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        handleBack()
    }

    fun submitFeedback() {

        // 校验手机号
        val phone: CharSequence = viewBinding.etPhone.text.toString()
        val result = phone.trim { it <= ' ' }.toString()
        // The phone is optional. An empty value passes, but a non-empty value must pass
        // isMobileNumber.
        if (TextValidator.isNotEmpty(result) && !TextValidator.isMobileNumber(result)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }

        if (TextValidator.isEmpty(TextValidator.trim(viewBinding.etContent.text.toString()))) {
            ToastUtils.showShort("请输入您的宝贵建议")
            return
        }

        // The success toast and finish run 1000 ms later on the main handler.
        MainThreadHandler.getMainHandler().postDelayed({ onSubmitSuccess() }, 1000)
    }

    private fun onSubmitSuccess() {
        ToastUtils.showShort("已成功提交，感谢您的反馈")
        finish()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        try {
            val length = TextValidator.trim(s.toString()).length

            // extraLen is how many characters trimming removed. For example, 205 raw characters
            // trimmed to 201 give extraLen 4, so the cut below keeps the first 204 raw characters.
            val extraLen = s.length - length

            Logger.debugTagged(TAG, "afterTextChanged() called with: length = [" + length + "]")
            if (length > 200) {
                // The over-limit toast appears at most once per 3000 ms of elapsedRealtime,
                // however often the user types.
                if (SystemClock.elapsedRealtime() - lastToastTime > 3000) {
                    ToastUtils.showShort("最多输入200字哦~")
                    lastToastTime = SystemClock.elapsedRealtime()
                }
                val subSequence = s.subSequence(0, extraLen + 200).toString()

                // setText runs afterTextChanged again on the shortened text; this pass sets the
                // counter to the same trimmed count, and the return below skips the rest.
                viewBinding.etContent.setText(subSequence)
                // The cut text holds extraLen + 200 characters, so position 200 is always in
                // range.
                viewBinding.etContent.setSelection(200)
                viewBinding.tvCount.setTextColor(Color.RED)

                viewBinding.tvCount.text = TextValidator.trim(subSequence).length.toString() + "/200"
                tvSubmit.isEnabled = true
                return
            } else if (length == 200) {
                tvSubmit.isEnabled = true
                viewBinding.tvCount.setTextColor(Color.RED)
            } else if (length < 5) {
                tvSubmit.isEnabled = false
                viewBinding.tvCount.setTextColor(resources.getColor(R.color.text_3))
            } else {
                tvSubmit.isEnabled = true
                viewBinding.tvCount.setTextColor(resources.getColor(R.color.text_3))
            }

            viewBinding.tvCount.text = TextValidator.trim(s.toString()).length.toString() + "/200"
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so the counter and the submit state keep
            // their previous values.
            Logger.errorTagged(TAG, "afterTextChanged() called with: e = " + e)
        }
    }

    override fun onClick(v: View) {
        // Clicks that ClickThrottle counts as too frequent are dropped before any branch runs.
        if (ClickThrottle.isFrequentClick()) {
            return
        }
        if (v.id == R.id.tvAction) {
            submitFeedback()
        } else if (v.id == R.id.et_content) {
            viewBinding.etContent.isCursorVisible = true
        } else if (v === viewBinding.titleBar.getBackView()) {
            confirmBack()
        }
    }
}
