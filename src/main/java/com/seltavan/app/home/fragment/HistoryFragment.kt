package com.seltavan.app.home.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.FragmentHistoryBinding
import com.seltavan.app.bean.info.History
import com.seltavan.app.read.activity.ReadingActivity
import com.seltavan.book.R
import com.seltavan.comm.base.BasePresenterFragment
import com.seltavan.comm.util.viewBindingFragment
import contract.HistoryView
import app.mvp.base.ConfirmDialog
import app.adapter.HistoryAdapter
import app.presenter2.HistoryPresenter

class HistoryFragment : BasePresenterFragment<HistoryPresenter>(R.layout.fragment_history), HistoryView {

    private val viewBinding by viewBindingFragment(FragmentHistoryBinding::bind)
    lateinit var mAdapter: HistoryAdapter

    // Book ids whose add-to-rack request is still pending
    private val addingIds = ArrayList<String>()

    override fun initListeners() {
        super.initListeners()
        mAdapter.K().u {
            // Advances the page counter first, so the request fetches the next page.
            pageIndex++
            presenter.loadHistory(pageIndex, viewBinding.viewRefresh, mAdapter)
        }
        viewBinding.viewRefresh.y {
            // Pull-to-refresh restarts paging from page 1.
            pageIndex = 1
            presenter.loadHistory(pageIndex, viewBinding.viewRefresh, mAdapter)
        }
        mAdapter.o0 { _, _, position ->
            val history = mAdapter.J(position)
            val intent = Intent(requireContext(), ReadingActivity::class.java)
            intent.putExtra("book_id", history.bookId.toString())
            intent.putExtra("book_name", history.bookName)
            intent.putExtra("chapter_id", history.readChapterId)
            startActivity(intent)
        }
        mAdapter.i(R.id.tvAdd)
        mAdapter.l0 { _, v, position ->
            val history = mAdapter.J(position)
            if (v.id == R.id.tvAdd) {
                // Ignores taps while this book's add-to-rack request is pending; the id is removed
                // again only in onRackAdded or onRackAddFailed.
                if (addingIds.contains(history.bookId.toString())) return@l0
                addingIds.add(history.bookId.toString())
                presenter.addRack4(mAdapter.J(position).bookId.toString(), position)
            }
        }
        mAdapter.q0 { _, _, position ->
            val history = mAdapter.z()[position] as? History ?: return@q0 true
            val dialog = ConfirmDialog(context, "\u786e\u5b9a\u5220\u9664\u9605\u8bfb\u8bb0\u5f55\u5417\uff1f", "")
            dialog.show()
            dialog.setPositiveListener { dialog, which ->
                mAdapter.Z(position)
                presenter.deleteRecord(history.recordId, history.bookId)
                dialog.dismiss()
            }
            true
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initViews() {
        super.initViews()
        // mAdapter is lateinit; initListeners and onResume use it, so this must run before them.
        mAdapter = HistoryAdapter()
        viewBinding.rvList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        viewBinding.rvList.adapter = mAdapter
        viewBinding.rvList.itemAnimator?.v(0L)
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets paging to page 1 and reloads.
        pageIndex = 1
        presenter.loadHistory(pageIndex, viewBinding.viewRefresh, mAdapter)
    }

    override fun onRackAdded(position: Int, bookId: String) {
        // The list may have been reloaded or shortened since the tap, so an out-of-range position
        // is ignored instead of indexing past the end.
        if (position in 0 until mAdapter.z().size) {
            addingIds.remove(bookId)
            // Setting "1" marks the row as already on the rack before it is redrawn.
            mAdapter.J(position).rack = "1"
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun onRackAddFailed(bookId: String) {
        addingIds.remove(bookId)
    }

    override fun onLoadFinished() {}

    override fun createPresenter(): HistoryPresenter = HistoryPresenter(this)
}
