package com.seltavan.app.user.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.VoteAdapter
import presenter.VotePresenter
import contract.VoteView
import base.BaseMvpActivity
import databinding.VoteActivityBinding

/**
 * 说明: 投票记录
 */
class VoteActivity : BaseMvpActivity<VotePresenter>(),VoteView{

    private lateinit var mBinding : VoteActivityBinding
    private lateinit var mAdapter : VoteAdapter

    override fun getLayoutView(): View {
        mBinding = VoteActivityBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
        super.initData()
        // mAdapter is only assigned in initView, so this call needs initView to have run first or
        // the lateinit access throws.
        presenter.loadVotes(page, mBinding.freshView, mAdapter)
    }

    override fun initListener() {
        super.initListener()
        mBinding.freshView.y{
            // A refresh resets page to 1 so later load-more calls continue from the first page.
            page = 1
            presenter.loadVotes(page, mBinding.freshView, mAdapter)
        }
        mAdapter.M().u {
            // Each load-more asks for the next page, e.g. the first one after a refresh requests
            // page 2.
            page += 1
            presenter.loadVotes(page, mBinding.freshView, mAdapter)
        }
    }

    override fun initView() {
        super.initView()

        mAdapter = VoteAdapter()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.adapter = mAdapter

    }

    override fun createPresenter(): VotePresenter = VotePresenter(this)


}
