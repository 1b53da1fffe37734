package app.mvp.base

import androidx.core.view.get
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout

interface PagedLoadListener<T> : LoadView {

    object PagedLoadHelper {
        /**
         * Page numbering starts at 1: only page 1 calls setList and may show the empty layout; later
         * pages call addData instead.
         */
        fun <T> applyResult(listener: PagedLoadListener<T>, list: List<T>, page: Int, pageSize: Int, layout: SmartRefreshLayout?, adapter: BaseQuickAdapter<T, BaseViewHolder>, emptyLayoutId: Int) {
            if (null != layout) {
                layout.finishRefresh()
            }
            if (page == 1) {//第一页
                if (list.isEmpty()) {
                    adapter.setList(ArrayList())
                    adapter.setEmptyView(emptyLayoutId)
                } else {
                    adapter.setList(list)
                    // A short page ends loading the same way an empty later page does: with
                    // pageSize 20, 13 items takes loadMoreEnd(false), 20 takes loadMoreComplete().
                    if (list.size < pageSize) {
                        adapter.loadMoreModule.loadMoreEnd(false)//加载完成，不更新
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()//加载完成
                    }
                }
            } else {
                // An empty later page calls neither addData nor setEmptyView, only loadMoreEnd(false).
                if (list.isEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd(false)//加载完成，不更新
                } else {
                    adapter.addData(list)
                    if (list.size < pageSize) {
                        adapter.loadMoreModule.loadMoreEnd(false)//加载完成，不更新
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()//加载完成
                    }
                }
            }
        }

        fun <T> applyPageResult(listener: PagedLoadListener<T>, list: List<T>, page: Int, layout: SmartRefreshLayout?, adapter: BaseQuickAdapter<T, BaseViewHolder>, emptyLayoutId: Int) {
            if (null != layout) {
                layout.finishRefresh()
            }
            if (page == 1) {//第一页
                if (list.isEmpty()) {
                    adapter.setList(ArrayList())

                    //尝试设置数据为空时的页面
                    if (adapter.hasEmptyView()) {
                        // get(0) throws when emptyLayout has no children; any exception here is swallowed,
                        // so the empty state is simply not shown.
                        try {
                            val view = adapter.emptyLayout?.get(0)
                            if (view is LoadingView) {
                                view.showEmpty()
                            }
                        } catch (ex: Exception) {

                        }
                    } else {
                        adapter.setEmptyView(emptyLayoutId)
                    }
                } else {
                    adapter.setList(list)
                    // Page size is fixed at 20 here: 19 items takes loadMoreEnd(false), 20 or more
                    // takes loadMoreComplete().
                    if (list.size < 20) {
                        adapter.loadMoreModule.loadMoreEnd(false)//加载完成，不更新
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()//加载完成
                    }

                    //尝试设置第一页展示的视图
                    if (adapter.hasEmptyView()) {
                        try {
                            val view = adapter.emptyLayout?.get(0)
                            if (view is LoadingView) {
                                view.showContent()
                            }
                        } catch (ex: Exception) {

                        }
                    }
                }
            } else {
                if (list.isEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd(false)//加载完成，不更新
                } else {
                    adapter.addData(list)
                    if (list.size < 20) {
                        adapter.loadMoreModule.loadMoreEnd(false)//加载完成，不更新
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()//加载完成
                    }
                }
            }

        }
    }

    /**
     * 处理分页查询时，对结果的各种处理
     */
    fun finishLoad(list: List<T>, page: Int, pageSize: Int, layout: SmartRefreshLayout?, adapter: BaseQuickAdapter<T, BaseViewHolder>, emptyLayoutId: Int) {
        PagedLoadHelper.applyResult(this, list, page, pageSize, layout, adapter, emptyLayoutId)
    }

    /**
     * 处理分页查询时，对结果的各种处理，页面大小固定为20
     */
    fun finishLoadPage(list: List<T>, page: Int, layout: SmartRefreshLayout?, adapter: BaseQuickAdapter<T, BaseViewHolder>, emptyLayoutId: Int) {
        PagedLoadHelper.applyPageResult(this, list, page, layout, adapter, emptyLayoutId)
    }
}
