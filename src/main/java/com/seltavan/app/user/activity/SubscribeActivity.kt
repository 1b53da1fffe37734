/*
 * Lists the works that have auto-subscribe on, page by page, and lets the user switch it off for
 * each one. pageIndex is shared state: initViews loads the current page, pull-to-refresh resets it
 * to 1, and load-more increments it before the request. The presenter receives the refresh layout
 * and the adapter to fill. Tapping an item's close button opens a confirm dialog; confirming calls
 * closeAutoBuy, and the success callback removes that row and reloads page 1 if the list is then
 * empty.
 */
package com.seltavan.app.user.activity

import app.adapter.SubscribeAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvp.base.BaseMvpActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltavan.app.bean.info.SubscribeInfo
import com.seltavan.book.R
import com.seltavan.comm.dialog.CommonDialog
import app.view.SubscribeView
import app.ui.binding.ActivitySubscribeBinding
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import app.presenter.SubscribePresenter

/**
 * 自动订阅
 */
class SubscribeActivity : BaseMvpActivity<SubscribePresenter>() ,SubscribeView{
    /**
     * Created in initViews; initListeners reads its loadMoreModule, so it must be set before
     * initListeners runs.
     */
    private lateinit var mAdapter: SubscribeAdapter

    private lateinit var mBinding: ActivitySubscribeBinding

    override fun createContentView(): View {
        mBinding = ActivitySubscribeBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.freshView.setOnRefreshListener { onRefresh() }
        mAdapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
        // Registers tvClose for child clicks; without it the listener below is never called for
        // that view.
        mAdapter.addChildClickViewIds(R.id.tvClose)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val info = mAdapter.getItem(position)
            if (view.id == R.id.tvClose) {
                XPopup.Builder(this@SubscribeActivity).isDestroyOnDismiss(true)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .enableDrag(true)
                    .hasShadowBg(true)
                    .asCustom(
                        CommonDialog(
                            this@SubscribeActivity,
                            "关闭自动订阅下一章？",
                            "关闭后，阅读该作品时，系统将不再为你自动订阅下一章",
                            "取消", "关闭",
                            ClearDialogListener(this@SubscribeActivity, info, position)
                        )
                    ).show()
            }
        }
    }

    private fun onRefresh() {
        // Goes back to page 1 so the refreshed list starts over.
        pageIndex = 1
        presenter.loadList(pageIndex, mBinding.freshView, mAdapter)
    }

    private fun onLoadMore() {
        // Pre-increment: the counter moves to the next page before the request, e.g. from 2 to 3.
        presenter.loadList(++pageIndex, mBinding.freshView, mAdapter)
    }

    override fun initViews() {
        super.initViews()
        mAdapter = SubscribeAdapter()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.adapter = mAdapter
        // pageIndex is the page, shared with onRefresh and onLoadMore. The presenter gets the refresh
        // layout and adapter to put the result into.
        presenter.loadList(pageIndex, mBinding.freshView, mAdapter)
    }

    override fun createPresenter(): SubscribePresenter {
        return SubscribePresenter(this)
    }

    override fun showSubscribeList(
        list: List<SubscribeInfo>,
        page: Int,
        layout: SmartRefreshLayout,
        adapter: BaseQuickAdapter<SubscribeInfo, BaseViewHolder>,
        pageSize: Int
    ) {
        // Calls the interface's default implementation explicitly; the activity adds nothing of
        // its own.
        super<SubscribeView>.showSubscribeList(list, page, layout, adapter, pageSize)
    }

    override fun onCloseAutoBuySuccess(position: Int) {
        ToastUtils.showShort("关闭自动购买成功")
        // The bounds check skips removal when the stored position no longer fits the list, e.g.
        // after a refresh shrank it.
        if (position >= 0 && position < mAdapter.data.size) {
            mAdapter.removeAt(position)
        }
        // Removing the last row reloads from page 1 instead of leaving an empty list.
        if (mAdapter.data.isEmpty()) {
            pageIndex = 1
            presenter.loadList(pageIndex, mBinding.freshView, mAdapter)
        }
    }

    /**
     * Keeps the activity, the item and its position so that onConfirm can call the presenter;
     * onCancel does nothing.
     */
    private class ClearDialogListener(private var activity: SubscribeActivity, info: SubscribeInfo?, position: Int) : CommonDialog.CommonDialogListener {
        private var info: SubscribeInfo? = null
        private var position = 0
        override fun onCancel() {
        }
        override fun onConfirm() {
            // info is asserted non-null, so a null item would throw here; the position goes to the
            // presenter together with the resource id.
            activity.presenter.closeAutoBuy(info!!.resourceId.toString(),position)
        }
        init {
            this.info = info
            this.position = position
        }
    }
}
