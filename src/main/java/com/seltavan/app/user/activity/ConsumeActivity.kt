package com.seltavan.app.user.activity

import android.view.View
import app.adapter.ConsumeAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvp.base.BaseMvpActivity
import app.ui.binding.ActivityConsumeBinding
import app.view.ConsumesView
import app.presenter.ConsumesPresenter

class ConsumeActivity : BaseMvpActivity<ConsumesPresenter>(), ConsumesView {
    private lateinit var viewBinding: ActivityConsumeBinding
    lateinit var mAdapter: ConsumeAdapter

    override fun createContentView(): View {
        viewBinding = ActivityConsumeBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        mAdapter = ConsumeAdapter()

        viewBinding.rvContent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvContent.adapter = mAdapter
    }

    override fun initViews() {
        super.initViews()
        // Pull-to-refresh resets pageIndex to 1 and reloads the first page.
        viewBinding.freshView.setOnRefreshListener {
            pageIndex = 1
            presenter.loadConsumes(pageIndex, viewBinding.freshView, mAdapter)
        }

        // Load-more pre-increments pageIndex, so after a refresh the next request asks for 2, then 3.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            presenter.loadConsumes(++pageIndex, viewBinding.freshView, mAdapter)
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The first load uses the current pageIndex; mAdapter is lateinit and must already be assigned
        // in initData.
        presenter.loadConsumes(pageIndex, viewBinding.freshView, mAdapter)
    }

    override fun createPresenter(): ConsumesPresenter {
        return ConsumesPresenter(this)
    }
}
