/*
 * Collects a feedback text and an optional phone number, caps the text at 200 counted characters
 * and turns the submit button on or off by that count. The activity is its own click listener and
 * TextWatcher. afterTextChanged sets whether tvSubmit is enabled, and that same state later
 * decides whether leaving needs a ConfirmDialog. Submitting checks both fields, then posts a
 * thank-you toast and finish() one second later on the main handler.
 */
package com.velvania.app.activity

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import c4.FeedbackBinding
import com.seltavan.book.R
import com.velvania.comm.util.ClickUtil
import com.velvania.comm.util.Logger
import com.velvania.comm.util.MainHandler
import com.velvania.comm.util.StringUtils
import h4.BaseActivity
import h4.ConfirmDialog
import k4.ToastUtils

class FeedbackActivity : BaseActivity() , OnClickListener, TextWatcher{
    private lateinit var binding: FeedbackBinding
    private lateinit var tvSubmit: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()

    }

    private fun initViews() {
        binding.titleBar.backView.setOnClickListener(this)

        binding.etContent.setCursorVisible(true)
        tvSubmit = binding.tvAction
        // Submit starts disabled until afterTextChanged sees at least 5 counted characters. Its
        // enabled state also means "there is unsaved input" for handleBackPress.
        tvSubmit.setEnabled(false)
        tvSubmit.setOnClickListener(this)
        binding.etContent.setOnClickListener(this)
        binding.etContent.addTextChangedListener(this)
    }

    override fun onClick(v: View) {

        // When ClickUtil.isFastClick() reports true, the whole click is dropped, including back
        // and cursor taps.
        if (ClickUtil.isFastClick()) {
            return
        }

        when {
            v.id == R.id.tvAction -> {
                submitFeedback()
            }

            v.id == R.id.et_content -> {
                binding.etContent.setCursorVisible(true)
            }

            v === binding.titleBar.backView -> {
                handleBackPress()
            }

        }
    }

    private fun submitFeedback() {
        // The phone number is optional. It is checked with StringUtils.isMobile only when it is
        // non-empty after trimming characters at or below a space.
        val phone = binding.etPhone.text.toString().trim { it <= ' ' }
        if (StringUtils.isNotEmpty(phone)) {
            if (!StringUtils.isMobile(phone)) {
                ToastUtils.show("请输入正确的手机号")
                return
            }
        }

        val fd = binding.etContent.text.toString()

        // The emptiness check uses the text after StringUtils.trimAll, so content that trimAll
        // reduces to nothing is rejected.
        val fdTrimmed: String = StringUtils.trimAll(fd)
        if (StringUtils.isEmpty(fdTrimmed)) {
            ToastUtils.show("请输入您的宝贵建议")
            return
        }

        // Only toasts and closes after 1000 ms. The delayed runnable is posted on the shared main
        // handler and is not removed in onDestroy.
        MainHandler.getHandler().postDelayed({
            ToastUtils.show("已成功提交，感谢您的反馈")
            finish()
        }, 1000)
    }


    /**
     * Time of the last over-limit toast, in SystemClock.elapsedRealtime milliseconds. It starts at
     * 0, so the first overflow toasts.
     */
    private var lastToastTime = 0L

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun afterTextChanged(s: Editable) {
        try {
            // length counts characters after trimAll. diff is how many characters trimAll dropped,
            // used below to keep the cut in raw-text terms.
            val length = StringUtils.trimAll(s.toString()).length
            val diff = s.length - length
            Logger.debug(TAG, "afterTextChanged() called with: length = [$length]")
            if (length > 200) {
                if ((SystemClock.elapsedRealtime() - lastToastTime > 3000)) {
                    ToastUtils.show("最多输入200字哦~")
                    lastToastTime = SystemClock.elapsedRealtime()
                }
                // Keeps 200 + diff raw characters. For example, 205 counted plus 10 dropped
                // characters gives s.length 215 and diff 10, so the first 210 characters stay.
                // setText fires this watcher again on the shortened text.
                val newInput = s.subSequence(0, 200 + diff).toString()
                binding.etContent.setText(newInput)
                binding.etContent.setSelection(200)
                binding.tvCount.setTextColor(Color.RED)
                binding.tvCount.text = "${StringUtils.trimAll(newInput).length}/200"
                tvSubmit.setEnabled(true)
                return
            }

            // Bands: under 5 disables submit, 5 to 199 enables it with the normal color, and
            // exactly 200 enables it with a red counter.
            if (length == 200) {
                tvSubmit.setEnabled(true)
                binding.tvCount.setTextColor(Color.RED)
            } else {
                if (length < 5) {
                    tvSubmit.setEnabled(false)
                    binding.tvCount.setTextColor(resources.getColor(R.color.text_3))
                } else {
                    tvSubmit.setEnabled(true)
                    binding.tvCount.setTextColor(resources.getColor(R.color.text_3))
                }
            }

            binding.tvCount.text = "${StringUtils.trimAll(s.toString()).length}/200"
        } catch (e: Exception) {
            Logger.error(TAG, "afterTextChanged() called with: e = $e")
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * An enabled submit button means there is enough typed text, so the user is asked to confirm.
     * Otherwise back() runs directly. The returned true is not read by either caller.
     */
    private fun handleBackPress(): Boolean {
        if (tvSubmit.isEnabled()) {
            showExitDialog()
        } else {
            back()
        }
        return true
    }

    private fun showExitDialog() {
        val dialog: ConfirmDialog = createExitConfirmDialog()
        dialog.setOnConfirmListener { d, _ ->
            d.dismiss()
            back()
        }
        dialog.show()

    }

    private fun createExitConfirmDialog(): ConfirmDialog {
        val message1 = "确定要退出吗？"
        val message2 = "意见反馈将不会保存哦~"
        return ConfirmDialog(this, message1, message2)
    }

    companion object {
        private val TAG: String = FeedbackActivity::class.java.simpleName
    }
}
