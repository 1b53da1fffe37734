/*
 * Shows a paged list of deletable history records in which the user marks rows through each row's
 * delete icon and then deletes the marked ones in one action. initViews builds the adapter and
 * asks the presenter for the first page, and the load-more listener asks for later pages by
 * advancing the inherited pageIndex. Selection lives in the adapter's selectedIds as recordId
 * strings, and updateDeleteButton mirrors its size on the delete button. onDeleteSuccess clears
 * the selection and reloads from page 1.
 */
package com.seltavan.app.user.activity

import app.adapter.HistoryDeleteAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltavan.book.R
import app.ui.binding.HistoryBinding
import app.presenter2.HistoryPresenter
import app.view.HistoryView
import app.mvp.base.BaseMvpActivity

class HistoryActivity : BaseMvpActivity<HistoryPresenter>(), HistoryView, View.OnClickListener {

    /**
     * Holds the loaded rows and the selectedIds collection that the click handlers, the delete
     * button label and the delete filter all read.
     */
    private lateinit var mAdapter: HistoryDeleteAdapter
    private lateinit var viewBinding: HistoryBinding

    override fun createContentView(): View {
        viewBinding = HistoryBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun createPresenter(): HistoryPresenter {
        return HistoryPresenter(this)
    }

    override fun initViews() {
        super.initViews()
        mAdapter = HistoryDeleteAdapter()
        viewBinding.rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvList.adapter = mAdapter
        mAdapter.addChildClickViewIds(R.id.ivDelete)
        // The first page loads once the adapter exists (the base runs initData before initViews).
        presenter.loadDeletableHistory(pageIndex, viewBinding.refreshLayout, mAdapter)
    }

    override fun initListeners() {
        super.initListeners()
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // pageIndex is advanced before the request, so each load-more call asks for the page
            // after the last one requested.
            pageIndex += 1
            presenter.loadDeletableHistory(pageIndex, viewBinding.refreshLayout, mAdapter)
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivDelete) {
                // Keys are recordId as a string, the same form the delete filter in onClick
                // matches against.
                mAdapter.toggleSelection(mAdapter.getItem(position).recordId.toString())
                updateDeleteButton()
            }
        }
        viewBinding.tvAll.setOnClickListener(this)
        viewBinding.tvDelete.setOnClickListener(this)
    }

    override fun onDeleteSuccess() {
        mAdapter.selectedIds.clear()
        // Resetting to 1 makes later load-more calls continue from page 2 of the reloaded list
        // rather than from the old page count.
        pageIndex = 1
        presenter.loadDeletableHistory(pageIndex, viewBinding.refreshLayout, mAdapter)
        viewBinding.tvDelete.text = "删除"
    }

    override fun onRequestFailed(code: Int, msg: String?) {

    }

    override fun onDeleteFailed(msg: String?) {

    }

    /**
     * With 3 selected the label gets a "(3)" suffix and the button is enabled; with 0 the plain
     * label returns and the button is disabled.
     */
    fun updateDeleteButton() {
        val count = mAdapter.selectedIds.size
        val text = if (count > 0) "删除(${mAdapter.selectedIds.size})" else "删除"
        viewBinding.tvDelete.text = text
        viewBinding.tvDelete.isEnabled = count > 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAll -> {
                // Clearing first means every toggle below starts from an empty selection, so the
                // outcome does not depend on what was marked before.
                mAdapter.selectedIds.clear()
                mAdapter.data.forEach {
                    mAdapter.toggleSelection(it.recordId.toString())
                }
                updateDeleteButton()
            }
            R.id.tvDelete -> {
                // Each selected record is deleted on the server; every success reloads the list.
                mAdapter.data.filter { mAdapter.selectedIds.contains(it.recordId.toString()) }.forEach {
                    presenter.deleteRecord(it.recordId, it.bookId)
                }
            }
        }
    }
}
