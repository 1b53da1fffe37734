package com.seltavan.app.user.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VoteAdapter
import app.presenter.VotePresenter
import app.view.VoteView
import app.mvp.base.BaseMvpActivity
import app.ui.binding.VoteActivityBinding

/**
 * 说明: 投票记录
 */
class VoteActivity : BaseMvpActivity<VotePresenter>(),VoteView{

    private lateinit var mBinding : VoteActivityBinding
    private lateinit var mAdapter : VoteAdapter

    override fun createContentView(): View {
        mBinding = VoteActivityBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.freshView.setOnRefreshListener{
            // A refresh resets the page (pageIndex) to 1 so later load-more calls continue from the
            // first page.
            pageIndex = 1
            presenter.loadVotes(pageIndex, mBinding.freshView, mAdapter)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Each load-more asks for the next page, e.g. the first one after a refresh requests
            // page 2.
            pageIndex += 1
            presenter.loadVotes(pageIndex, mBinding.freshView, mAdapter)
        }
    }

    override fun initViews() {
        super.initViews()

        mAdapter = VoteAdapter()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.adapter = mAdapter
        // The first page loads once the adapter exists (the base runs initData before initViews).
        presenter.loadVotes(pageIndex, mBinding.freshView, mAdapter)

    }

    override fun createPresenter(): VotePresenter = VotePresenter(this)


}
