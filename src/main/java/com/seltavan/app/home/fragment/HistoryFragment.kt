/*
 * Shows the user's reading history as a paged, pull-to-refresh list, handing loading, add-to-rack
 * and delete requests to HistoryPresenter and getting results back through the HistoryView
 * callbacks. The inherited pageIndex is shared by load-more, refresh and onResume. A tap opens the
 * reader at the saved chapter. The add button is guarded by addingIds until the presenter reports
 * success or failure, and a long press deletes the record after confirmation.
 */
package com.seltavan.app.home.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListBinding
import com.seltavan.app.read.activity.ReadingActivity
import com.seltavan.book.R
import com.seltavan.comm.base.BasePresenterFragment
import com.seltavan.comm.util.viewBindingFragment
import app.view.HistoryView
import app.mvp.base.ConfirmDialog
import app.adapter.HistoryAdapter
import app.presenter2.HistoryPresenter

class HistoryFragment : BasePresenterFragment<HistoryPresenter>(R.layout.fragment_history), HistoryView {

    private val viewBinding by viewBindingFragment(ListBinding::bind)
    /**
     * Created in initViews, so every handler in initListeners needs initViews to have run first,
     * or the lateinit access throws.
     */
    lateinit var mAdapter: HistoryAdapter

    // Book ids whose add-to-rack request is still pending
    private val addingIds = ArrayList<String>()

    override fun initListeners() {
        super.initListeners()
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Load-more moves the shared page counter forward before requesting, while refresh and
            // onResume reset it to 1; after two load-mores the counter is 3 until the next reset.
            pageIndex++
            presenter.loadHistory(pageIndex, viewBinding.refreshLayout, mAdapter)
        }
        viewBinding.refreshLayout.setOnRefreshListener {
            pageIndex = 1
            presenter.loadHistory(pageIndex, viewBinding.refreshLayout, mAdapter)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val history = mAdapter.getItem(position)
            val intent = Intent(requireContext(), ReadingActivity::class.java)
            intent.putExtra("book_id", history.bookId.toString())
            intent.putExtra("book_name", history.bookName)
            // The stored chapter id lets the reader open where the user stopped, and the book id
            // travels as a string.
            intent.putExtra("chapter_id", history.readChapterId)
            startActivity(intent)
        }
        mAdapter.addChildClickViewIds(R.id.tvAdd)
        mAdapter.setOnItemChildClickListener { _, v, position ->
            val history = mAdapter.getItem(position)
            if (v.id == R.id.tvAdd) {
                // A second tap while the first request is pending is dropped, so one book never
                // gets two add requests; the id is released in onRackAdded or onRackAddFailed.
                if (addingIds.contains(history.bookId.toString())) return@setOnItemChildClickListener
                addingIds.add(history.bookId.toString())
                presenter.addRack(mAdapter.getItem(position).bookId.toString(), position)
            }
        }
        mAdapter.setOnItemLongClickListener { _, _, position ->
            val history = mAdapter.data[position]
            val dialog = ConfirmDialog(context, "确定删除阅读记录吗？", "")
            dialog.show()
            dialog.setPositiveListener { dialog, which ->
                mAdapter.removeAt(position)
                presenter.deleteRecord(history.recordId, history.bookId)
                dialog.dismiss()
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initViews() {
        super.initViews()
        mAdapter = HistoryAdapter()
        viewBinding.rvList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        viewBinding.rvList.adapter = mAdapter
        // With no change animation, the notifyItemChanged in onRackAdded redraws the row without a
        // crossfade.
        viewBinding.rvList.itemAnimator?.changeDuration = 0L
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground reloads from the first page, for example after leaving
        // the reader.
        pageIndex = 1
        presenter.loadHistory(pageIndex, viewBinding.refreshLayout, mAdapter)
    }

    override fun onRackAdded(position: Int, bookId: String) {
        addingIds.remove(bookId)
        // The list may have been reloaded or shortened since the tap, so the row is found again by
        // its book id; a book no longer listed is left alone.
        val index = mAdapter.data.indexOfFirst { it.bookId.toString() == bookId }
        if (index >= 0) {
            mAdapter.getItem(index).setRack("1")
            mAdapter.notifyItemChanged(index)
        }
    }

    override fun onRackAddFailed(bookId: String) {
        // Only the pending flag is cleared and the row stays as it was, so the add button works
        // again.
        addingIds.remove(bookId)
    }

    override fun onLoadFinished() {}

    override fun createPresenter(): HistoryPresenter = HistoryPresenter(this)
}
