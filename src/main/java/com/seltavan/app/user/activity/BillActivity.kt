package com.seltavan.app.user.activity

import android.view.View
import app.adapter.BillAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvp.base.BaseMvpActivity
import app.ui.binding.BillActivityBinding
import app.view.BillsView
import app.presenter.BillsPresenter

class BillActivity : BaseMvpActivity<BillsPresenter>(), BillsView {
    lateinit var viewBinding: BillActivityBinding
    lateinit var mAdapter: BillAdapter

    override fun createContentView(): View {
        viewBinding = BillActivityBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        mAdapter = BillAdapter()

        viewBinding.rvContent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvContent.adapter = mAdapter
    }

    override fun initViews() {
        super.initViews()
        // Pull-to-refresh resets pageIndex to 1 and reloads the first page.
        viewBinding.freshView.setOnRefreshListener {
            pageIndex = 1
            presenter.loadBills(pageIndex, viewBinding.freshView, mAdapter)
        }

        // Load-more pre-increments pageIndex, so after a refresh the next request uses 2, then 3.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            presenter.loadBills(++pageIndex, viewBinding.freshView, mAdapter)
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The first load uses whatever pageIndex currently holds; mAdapter must already be set by
        // initData.
        presenter.loadBills(pageIndex, viewBinding.freshView, mAdapter)
    }

    override fun createPresenter(): BillsPresenter {
        return BillsPresenter(this)
    }
}
