/*
 * Feedback form with a content field and a contact field. initViews starts the submit button
 * disabled and dimmed. In initListeners, a TextWatcher keeps a character counter, and
 * combineLatest over both fields' text changes enables the button only when both are non-empty.
 * Submitting sends the trimmed texts to the presenter; onSuccess shows a thank-you toast and then
 * closes the page.
 */
package com.seltavan.app.user.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.mvp.base.BaseMvpActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.seltavan.book.R
import app.view.SuggestView
import app.ui.binding.ActivitySuggestBinding
import app.presenter.SuggestPresenter
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxbinding4.widget.textChanges

class SuggestActivity : BaseMvpActivity<SuggestPresenter>() ,SuggestView,View.OnClickListener{

    private lateinit var mBinding: ActivitySuggestBinding

    override fun initData() {
        super.initData()
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.etSuggest.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows e.g. "12/500"; it only counts characters and sets no limit on input.
                mBinding.tvCount.text = "${s.toString().length}/500"
            }

        })

        val contentObservable: Observable<CharSequence> = mBinding.etSuggest.textChanges()
        val contactObservable: Observable<CharSequence> = mBinding.etContact.textChanges()
        // combineLatest emits once each field has emitted, and textChanges emits the current text
        // on subscribe, so the button state is set straight away.
        Observable.combineLatest(contentObservable, contactObservable
        ) { c, n ->
            return@combineLatest !TextUtils.isEmpty(c) && !TextUtils.isEmpty(n)
        }.subscribe{
            mBinding.tvSubmit.isEnabled = it
            mBinding.tvSubmit.alpha = if (it) 1F else 0.7F
        }
        mBinding.tvSubmit.setOnClickListener (this)

    }

    private fun closePage() {
        finish()
    }

    override fun initViews() {
        super.initViews()
        mBinding.tvSubmit.isEnabled = false
        mBinding.tvSubmit.alpha = 0.7F
        KeyboardUtils.showSoftInput(mBinding.etSuggest)
    }

    override fun createContentView(): View {
        mBinding = ActivitySuggestBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onSuccess() {
        ToastUtils.showShort("感谢您的反馈")
        // Closes the page 250 ms later, posted through the content field.
        mBinding.etSuggest.postDelayed({ closePage() }, 250)
    }

    override fun createPresenter(): SuggestPresenter {
        return SuggestPresenter(this)
    }

    override fun showMessage(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onClick(v: View?) {
        // v is asserted non-null; this listener is registered only on tvSubmit.
        val id = v!!.id
        when (id) {
            R.id.tvSubmit -> {
                val content = mBinding.etSuggest.getEditableText().toString().trim()
                val contact = mBinding.etContact.getEditableText().toString().trim()
                presenter.submitSuggest(content, contact)
            }
            else -> {
            }
        }
    }

}
