package com.seltavan.app.home.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.library.adapter.SearchRecommendAdapter
import app.presenter2.SearchPresenter
import app.update.ItemJumper
import app.view.SearchView
import com.seltavan.app.bean.info.LibraryInfo
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.app.databinding.FragmentSearchBinding
import com.seltavan.book.R
import com.seltavan.comm.base.BasePresenterFragment
import com.seltavan.comm.util.DialogViewBindingProperty
import com.seltavan.comm.util.FragmentViewBindingProperty

/**
 * 首页->搜索
 */
class SearchFragment(region: LibraryInfo): BasePresenterFragment<SearchPresenter>(R.layout.fragment_search), SearchView, View.OnClickListener {
    private var region: LibraryInfo = region
    private val viewBinding: FragmentSearchBinding by if ((this as Fragment) is DialogFragment) {
        DialogViewBindingProperty {
            FragmentSearchBinding.bind(it.requireView())
        }
    } else {
        FragmentViewBindingProperty {
            FragmentSearchBinding.bind(it.requireView())
        }
    }
    private lateinit var adapter: SearchRecommendAdapter

    override fun initListeners() {
        super.initListeners()
        // Results arrive through showRecommendations, which writes into adapter, so initViews must
        // already have created it.
        presenter.searchRec2(region.regionId)
    }

    override fun initData() {
        super.initData()
        // This relies on initViews having run. Reading the lateinit adapter earlier throws
        // UninitializedPropertyAccessException.
        adapter.o0 { _, _, position ->
            val item = adapter.J(position) as LibraryItem
            // The cast above throws if the adapter holds anything but a LibraryItem. "activity as
            // Context" throws once the fragment is detached.
            ItemJumper.openLibraryItem(item, activity as Context)
        }
    }

    override fun initViews() {
        super.initViews()
        adapter = SearchRecommendAdapter()
        viewBinding.listView.layoutManager = GridLayoutManager(context, 2)
        viewBinding.listView.adapter = adapter
        // Disabled so the grid hands scrolling to an enclosing scroll container instead of
        // scrolling on its own.
        viewBinding.listView.isNestedScrollingEnabled = false
    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {

        }
    }

    override fun showTabs(tabs: List<LibraryInfo>) {

    }

    override fun showEsBooks(esBookList: ArrayList<LibraryItem>, total: Int) {

    }

    override fun onBookSelected(item: LibraryItem) {

    }

    override fun showRecommendations(recs: List<LibraryItem>) {
        adapter.j0(recs)
    }

    override fun showError(message: String) {

    }

    override fun hideLoading() {

    }

}
