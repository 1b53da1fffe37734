/*
 * Shows recommended library items in a two-column grid and opens a tapped item through ItemJumper.
 * initListeners asks the presenter for recommendations for the region given in the arguments. The
 * presenter answers through the SearchView callbacks, and only showSearchRec changes the screen.
 */
package com.seltavan.app.home.fragment

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.library.adapter.SearchRecommendAdapter
import app.presenter2.SearchPresenter
import app.update.ItemJumper
import ui.SearchView
import com.seltavan.app.bean.info.LibraryInfo
import com.seltavan.app.bean.info.LibraryItem
import app.ui.binding.RvListBinding
import com.seltavan.book.R
import com.seltavan.comm.base.BasePresenterFragment
import com.seltavan.comm.util.DialogViewBindingProperty
import com.seltavan.comm.util.FragmentViewBindingProperty

/**
 * 首页->搜索
 */
class SearchFragment: BasePresenterFragment<SearchPresenter>(R.layout.fragment_search), SearchView, View.OnClickListener {
    // The region id comes in the arguments, so the page survives being recreated.
    private val regionId: Int get() = requireArguments().getInt("region")
    private val viewBinding: RvListBinding by if ((this as Fragment) is DialogFragment) {
        DialogViewBindingProperty {
            RvListBinding.bind(it.requireView())
        }
    } else {
        FragmentViewBindingProperty {
            RvListBinding.bind(it.requireView())
        }
    }
    private lateinit var adapter: SearchRecommendAdapter

    /**
     * regionId reads the arguments on each access. requireArguments() throws if the fragment has
     * none, and a missing "region" key yields 0.
     */
    override fun initListeners() {
        super.initListeners()
        // Results arrive through showSearchRec, which writes into adapter, so initViews must
        // already have created it.
        presenter.searchRec(regionId)
    }

    override fun initData() {
        super.initData()
        // The clicked position is looked up in the adapter's current list, which is whatever
        // showSearchRec last set.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // requireActivity() throws once the fragment is detached.
            ItemJumper.openLibraryItem(item, requireActivity())
        }
    }

    override fun initViews() {
        super.initViews()
        adapter = SearchRecommendAdapter()
        // Span count 2 puts two recommendations in each row.
        viewBinding.rvList.layoutManager = GridLayoutManager(context, 2)
        viewBinding.rvList.adapter = adapter
        // Turned off so the list does not pass its scrolls to a scrolling parent as nested scroll
        // events.
        viewBinding.rvList.isNestedScrollingEnabled = false
    }

    override fun createPresenter(): SearchPresenter {
        // Passing this as the view makes the presenter report back through the SearchView
        // callbacks below.
        return SearchPresenter(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {

        }
    }

    override fun showSearchTabs(tabs: List<LibraryInfo>) {

    }

    override fun showSearchResult(esBookList: ArrayList<LibraryItem>, page: Int) {

    }

    override fun showRecommend(item: LibraryItem?) {

    }

    override fun showSearchRec(recs: List<LibraryItem>) {
        // The whole response goes to the adapter in one setList call, and this is what fills the
        // grid.
        adapter.setList(recs)
    }

    override fun onRackFailed(message: String?) {

    }

    override fun onRackAdded() {

    }

}
