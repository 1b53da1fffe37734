package com.seltavan.app.user.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import base.BaseMvpActivity
import com.blankj.utilcode.util.m_2
import com.seltavan.book.R
import contract.SuggestView
import databinding.ActivitySuggestBinding
import presenter.SuggestPresenter
import rx.Observable
import rxview.TextChangeEvents
import toast.ToastHelper

class SuggestActivity : BaseMvpActivity<SuggestPresenter>() ,SuggestView,View.OnClickListener{

    private lateinit var mBinding: ActivitySuggestBinding

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        mBinding.etSuggest.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the typed length against 500, so 12 characters read "12/500".
                mBinding.tvCount.text = "${s.toString().length}/500"
            }

        })

        val contentObservable: Observable<CharSequence?> = TextChangeEvents.textChanges(mBinding.etSuggest)
        val contactObservable: Observable<CharSequence?> = TextChangeEvents.textChanges(mBinding.etContact)
        // Submit is enabled only when both fields are non-empty. Whitespace alone counts as
        // non-empty here, but onClick trims before sending.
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

    override fun initView() {
        super.initView()
        // Starts disabled at 0.7 alpha, the same look used when either field is empty.
        mBinding.tvSubmit.isEnabled = false
        mBinding.tvSubmit.alpha = 0.7F
        m_2.d(mBinding.etSuggest)
    }

    override fun createView(): View {
        mBinding = ActivitySuggestBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onSuccess() {
        ToastHelper.show("感谢您的反馈")
        // The page closes 250 ms after the thank-you toast is shown.
        mBinding.etSuggest.postDelayed({ closePage() }, 250)
    }

    override fun createPresenter(): SuggestPresenter {
        return SuggestPresenter(this)
    }

    override fun showMessage(msg: String) {
        ToastHelper.show(msg)
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        when (id) {
            R.id.tvSubmit -> {
                // Both values are trimmed, so surrounding spaces are never sent.
                val content = mBinding.etSuggest.getEditableText().toString().trim()
                val contact = mBinding.etContact.getEditableText().toString().trim()
                presenter.submitSuggest(content, contact)
            }
            else -> {
            }
        }
    }

}
