/*
 * Shows the user's bookshelf as a three-column grid, where the user can open books, open groups or
 * remove entries. RackPresenter loads the shelf on every resume and on pull-to-refresh. It answers
 * through showRackList, which replaces the adapter data and then appends the shared addBookItem
 * placeholder. A tap is handled by the kind of entry: placeholder, group or book. A long press on
 * a real entry asks for confirmation, then removes the entry from the grid and through the
 * presenter.
 */
package com.seltavan.app.user.fragment

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.RackAdapter
import com.seltavan.app.bean.info.RackInfo
import app.ui.binding.ListBinding2
import com.seltavan.app.home.activity.MainActivity
import com.seltavan.app.read.activity.ReadingActivity
import com.seltavan.app.user.activity.GroupActivity
import com.seltavan.book.R
import com.seltavan.comm.base.BasePresenterFragment
import com.seltavan.comm.util.viewBindingFragment
import app.mvp.base.ConfirmDialog
import app.presenter.RackPresenter
import app.view.RackView

class RackFragment : BasePresenterFragment<RackPresenter>(R.layout.fragment_rack), RackView {
    private val viewBinding by viewBindingFragment(ListBinding2::bind)
    // Trailing placeholder entry; tapping it switches MainActivity to its first tab
    private val addBookItem = RackInfo(0, true)
    private val rackList: MutableList<RackInfo> = ArrayList()
    private val rackAdapter: RackAdapter = RackAdapter()

    override fun initListeners() {
        super.initListeners()
    }

    override fun initData() {
        super.initData()
        viewBinding.smartRefresh.setOnRefreshListener {
            presenter.loadRacks()
        }
    }

    override fun initViews() {
        super.initViews()
        viewBinding.rvList.apply {
            // Three columns, so the shelf and the trailing placeholder fill the rows left to
            // right.
            layoutManager = GridLayoutManager(context, 3)
            adapter = rackAdapter
        }
        rackAdapter.setOnItemClickListener { _, _, position ->
            val rackInfo = rackAdapter.data[position]
            // The placeholder is checked first, so it is never treated as a group or a book.
            if (rackInfo == addBookItem) {
                (activity as MainActivity).setCurrentTab(0)
            } else if (rackInfo.isGroup) {
                // 分组：打开分组页
                startActivity(Intent(requireContext(), GroupActivity::class.java)
                    .putExtra("group_id", rackInfo.rackId).putExtra("group_name", rackInfo.bookName))
            } else {
                val intent = Intent(requireContext(), ReadingActivity::class.java)
                // The book id is sent as a String, while the chapter id keeps its own type; the
                // reading screen must read each with the matching type.
                intent.putExtra("book_id", rackInfo.bookId.toString())
                intent.putExtra("book_name", rackInfo.bookName)
                intent.putExtra("chapter_id", rackInfo.readChapterId)
                startActivity(intent)
            }
        }
        rackAdapter.setOnItemLongClickListener { _, _, position ->
            val rackInfo = rackAdapter.data[position]
            // A long press on the placeholder is consumed without a dialog, so the placeholder
            // cannot be removed.
            if (rackInfo == addBookItem) {
                return@setOnItemLongClickListener true
            }
            val confirmDialog = ConfirmDialog(
                context, "确定移除书架吗？", ""
            )
            confirmDialog.show()
            // Removal happens only on the positive button. The grid row is removed first, then the
            // presenter is given the book id as a String.
            confirmDialog.setPositiveListener { dialog, _ ->
                rackAdapter.removeAt(position)
                presenter.removeRack(rackInfo.bookId.toString())
                dialog.dismiss()
            }
            // Returning true marks the long press as handled.
            return@setOnItemLongClickListener true
        }
    }


    override fun onResume() {
        super.onResume()
        presenter.loadRacks()
    }

    override fun createPresenter() = RackPresenter(this)

    override fun showRackList(racks: List<RackInfo>) {
        // Stops the refresh indicator whether the load came from pull-to-refresh or from onResume.
        viewBinding.smartRefresh.finishRefresh()
        rackAdapter.setList(racks)
        // Appended after setList, so the placeholder is always the last cell. For example, 5 shelf
        // entries give 6 cells, with the placeholder at position 5.
        rackAdapter.addData(addBookItem)
    }
}
