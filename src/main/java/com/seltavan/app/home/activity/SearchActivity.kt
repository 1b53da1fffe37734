/*
 * Drives the search screen through SearchPresenter. At start it shows the saved history and asks
 * for recommendation regions, which become a horizontal tab strip kept in step with a ViewPager2
 * of SearchFragments. Submitting a key from the search button, the keyboard action or a history
 * label stores it, resets to page 1 and asks the presenter. Results come back through
 * showSearchResult and showRecommend, and load-more asks for the next page of the same key. The
 * recommended book's header offers shelf and read actions, which onRackAdded and onRackFailed
 * answer.
 */
package com.seltavan.app.home.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.adapter.TextListAdapter
import app.classify.BookItemView
import app.library.adapter.SearchResultAdapter
import app.mvp.base.BaseMvpActivity
import app.presenter2.SearchPresenter
import app.ui.binding.SearchBinding2
import app.update.ItemJumper
import app.update.SearchHistory
import com.blankj.utilcode.util.ToastUtils
import com.seltavan.app.bean.info.LibraryInfo
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.app.home.fragment.SearchFragment
import com.seltavan.app.read.activity.ReadingActivity
import ui.SearchView

/**
 * 搜索: recommendation regions as tabs with their books, the search history, and the results of a
 * key (paged by 20, the key highlighted) with the recommended book on top of page 1.
 */
class SearchActivity : BaseMvpActivity<SearchPresenter>(), SearchView, View.OnClickListener, BookItemView.Listener {

    private lateinit var binding: SearchBinding2
    private lateinit var tabAdapter: TextListAdapter
    private lateinit var resultAdapter: SearchResultAdapter
    /**
     * Header for the recommended book. It is null when the last recommendation was absent, and
     * showEmpty uses that to decide whether the list stays visible.
     */
    private var bookItemView: BookItemView? = null
    /**
     * Regions behind both the tab strip and the pager. showSearchTabs replaces the list as a
     * whole, so the pager's count and fragments follow it.
     */
    private var tabs: List<LibraryInfo> = ArrayList()
    /**
     * Key of the current search. It is kept so load-more pages ask for the same key even if the
     * field has been edited since.
     */
    private var key = ""
    /**
     * Last page requested; each new search resets it to 1 and load-more raises it.
     */
    private var page = 1

    override fun createContentView(): View {
        binding = SearchBinding2.inflate(layoutInflater)
        return binding.root
    }

    override fun createPresenter(): SearchPresenter = SearchPresenter(this)

    override fun initData() {
        super.initData()
        // The history shows at once from local storage, while the tabs arrive later through
        // showSearchTabs.
        showHistory()
        presenter.searchTabs()
    }

    override fun initViews() {
        super.initViews()
        tabAdapter = TextListAdapter(0)
        binding.rvTab.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvTab.adapter = tabAdapter
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = SearchFragment().apply {
                // Each page fragment gets only its region id. tabs is read when the fragment is
                // created, so it must be assigned before the adapter is notified.
                arguments = Bundle().apply { putInt("region", tabs[position].regionId) }
            }

            override fun getItemCount(): Int = tabs.size
        }
        // Starts with an empty keyword; search sets the real one before the first page is
        // requested.
        resultAdapter = SearchResultAdapter("")
        binding.rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvList.adapter = resultAdapter
    }

    override fun initListeners() {
        super.initListeners()
        binding.ivBack.setOnClickListener(this)
        binding.tvSearch.setOnClickListener(this)
        binding.ivDelete.setOnClickListener(this)
        binding.ivHistoryExpand.setOnClickListener(this)
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            // Returning true only for the search action consumes it; other editor actions fall
            // through to default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        binding.viewHistory.setOnLabelClickListener { _, data, _ ->
            binding.etSearch.setText(data.toString())
            // The label text is put in the field first, so search reads it like typed input.
            search()
        }
        // Tab clicks move the pager and page changes move the tab highlight, so swipes and clicks
        // stay in step.
        tabAdapter.setOnItemClickListener { _, _, position -> binding.viewPager.currentItem = position }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabAdapter.setSelectedPosition(position)
            }
        })
        resultAdapter.setOnItemClickListener { _, _, position ->
            ItemJumper.openLibraryItem(resultAdapter.getItem(position), this)
        }
        resultAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is raised before asking, so with page 2 shown the next call requests page 3
            // for the stored key.
            page++
            presenter.search(page, key, resultAdapter)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.ivBack -> finish()
            binding.tvSearch -> search()
            binding.ivDelete -> {
                // Clears the stored history; showHistory then hides the history block because the
                // list is now empty.
                SearchHistory.clearSearchHistory()
                showHistory()
            }
            binding.ivHistoryExpand -> {
                // Only the labels toggle; the surrounding history block stays.
                binding.viewHistory.visibility = if (binding.viewHistory.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }

    /** Searches page 1 of the typed key; an empty key does not search. */
    private fun search() {
        // The text is trimmed, so input of only spaces counts as empty and does not search.
        val text = binding.etSearch.text.toString().trim()
        if (TextUtils.isEmpty(text)) return
        key = text
        // The key is saved to history before any result arrives, whether or not the search
        // succeeds.
        SearchHistory.addSearchHistory(key)
        showHistory()
        // The adapter gets the keyword before the new data, so the new rows bind with it.
        resultAdapter.keyword = key
        page = 1
        // Results come back through showSearchResult and showRecommend.
        presenter.search(page, key, resultAdapter)
    }

    private fun showHistory() {
        val history = SearchHistory.getSearchHistory()
        binding.viewHistory.setLabels(history)
        // The whole history block is hidden when no history is stored.
        binding.llHistory.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showSearchTabs(tabs: List<LibraryInfo>) {
        this.tabs = tabs
        tabAdapter.setList(tabs.map { it.name ?: "" })
        // Notifying the pager makes it rebuild its pages for the new region list.
        binding.viewPager.adapter?.notifyDataSetChanged()
    }

    override fun showSearchResult(esBookList: ArrayList<LibraryItem>, page: Int) {
        // llOption is hidden once any result page arrives.
        binding.llOption.visibility = View.GONE
        // Page 1 replaces the list and later pages append to it.
        if (page == 1) {
            resultAdapter.setList(esBookList)
        } else {
            resultAdapter.addData(esBookList)
        }
        // Fewer than 20 rows marks the last page: 20 rows keep load-more on, while 7 end it.
        // Passing false keeps the end-of-list footer visible.
        if (esBookList.size < 20) {
            resultAdapter.loadMoreModule.loadMoreEnd(false)
        } else {
            resultAdapter.loadMoreModule.loadMoreComplete()
        }
        showEmpty()
    }

    override fun showRecommend(item: LibraryItem?) {
        // The old header is removed first, so a new search never stacks two recommendations, and a
        // null item leaves no header.
        resultAdapter.removeAllHeaderView()
        bookItemView = item?.let { BookItemView(this, it, this) }
        bookItemView?.let { resultAdapter.addHeaderView(it) }
        showEmpty()
    }

    /** The results and the recommended book; the empty note when nothing was found. */
    private fun showEmpty() {
        // The list stays visible while there is a header, even with no rows. The empty note
        // depends only on rows, so the note and the header can show together.
        binding.rvList.visibility = if (resultAdapter.data.isEmpty() && bookItemView == null) View.GONE else View.VISIBLE
        binding.tvEmpty.visibility = if (resultAdapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onRackClick(bookId: String) {
        // The presenter adds the book, and its answer comes back through onRackAdded or
        // onRackFailed.
        presenter.addRack(bookId)
    }

    override fun onReadClick(item: LibraryItem) {
        val intent = Intent(this, ReadingActivity::class.java)
        // Reading opens directly with the book id and name extras, without going through the
        // detail screen.
        intent.putExtra("book_id", item.bookId)
        intent.putExtra("book_name", item.bookName)
        startActivity(intent)
    }

    override fun onRackAdded() {
        // Only the header is updated; the result rows are left as they are.
        bookItemView?.updateSelection(true)
        ToastUtils.showShort("已加入书架")
    }

    override fun onRackFailed(message: String?) {
        ToastUtils.showShort(message)
    }
}
