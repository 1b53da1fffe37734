package com.seltavan.app.user.activity

import app.adapter.HistoryDeleteAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltavan.book.R
import app.ui.binding.HistoryBinding
import app.presenter2.HistoryPresenter
import historyview.HistoryView
import app.mvp.base.BaseMvpActivity

/**
 * Keeps a set of selected record ids for batch deletion, and loads history one page at a time into
 * the adapter.
 */
class HistoryActivity : BaseMvpActivity<HistoryPresenter>(), HistoryView, View.OnClickListener {

    private lateinit var mAdapter: HistoryDeleteAdapter
    private lateinit var viewBinding: HistoryBinding

    override fun createContentView(): View {
        viewBinding = HistoryBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun createPresenter(): HistoryPresenter {
        return HistoryPresenter(this)
    }

    override fun initView() {
        super.initView()
        mAdapter = HistoryDeleteAdapter()
        viewBinding.listView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.listView.adapter = mAdapter
        mAdapter.i(R.id.ivDelete)
    }

    override fun initData() {
        super.initData()
        presenter.loadMoreHistory(page, viewBinding.viewRefresh, mAdapter)
    }

    override fun initListener() {
        super.initListener()
        mAdapter.K().u {
            // Advances the page before requesting it, so each load-more fetches the next page
            // after the last one loaded.
            page += 1
            presenter.loadMoreHistory(page, viewBinding.viewRefresh, mAdapter)
        }
        mAdapter.l0 { _, view, position ->
            if (view.id == R.id.ivDelete) {
                // Selection is keyed by the record id as a string, which is the same form the
                // select-all handler uses.
                mAdapter.toggleSelection(mAdapter.J(position).recordId.toString())
                updateDeleteButton()
            }
        }
        viewBinding.allText.setOnClickListener(this)
        viewBinding.deleteText.setOnClickListener(this)
    }

    override fun onDeleteSuccess() {
        // Clears the selection before reloading, so ids of deleted records do not stay in the set.
        mAdapter.selectedIds.clear()
        // Goes back to the first page because the list is rebuilt after a delete.
        page = 1
        presenter.loadMoreHistory(page, viewBinding.viewRefresh, mAdapter)
        viewBinding.deleteText.text = "删除"
    }

    override fun onRequestFailed(code: Int, msg: String?) {

    }

    override fun onDeleteFailed(msg: String?) {

    }

    fun updateDeleteButton() {
        // For example, 3 selected ids give "删除(3)" and an enabled button, while 0 gives "删除" and a
        // disabled button.
        val count = mAdapter.selectedIds.size
        val text = if (count > 0) "删除(${mAdapter.selectedIds.size})" else "删除"
        viewBinding.deleteText.text = text
        viewBinding.deleteText.isEnabled = count > 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAll -> {
                // Clears first, so every id is toggled starting from an empty set.
                mAdapter.selectedIds.clear()
                mAdapter.z().forEach {
                    mAdapter.toggleSelection(it.recordId.toString())
                }
                updateDeleteButton()
            }
        }
    }
}
