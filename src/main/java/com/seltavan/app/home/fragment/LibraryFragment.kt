/*
 * Builds the library screen as a horizontal tab strip over a ViewPager2, with one PagerFragment
 * per channel once ChannelPresenter returns the channel list. Tabs and pages come from the same
 * list, so tab index equals page index. Tab clicks drive the pager, and PageChangeListener drives
 * the tab selection back. tabAdapter is created in initViews and is relied on by initListeners and
 * the page callback. Tapping the search view opens SearchActivity.
 */
package com.seltavan.app.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.PagerSearchBinding
import com.seltavan.app.bean.info.ChannelInfo
import com.seltavan.app.home.activity.SearchActivity
import com.seltavan.book.R
import com.seltavan.comm.base.BasePresenterFragment
import com.seltavan.comm.util.viewBindingFragment
import app.view.ChannelView
import app.library.adapter.TabAdapter
import app.presenter2.ChannelPresenter

class LibraryFragment : BasePresenterFragment<ChannelPresenter>(R.layout.fragment_library), ChannelView,
    View.OnClickListener {

    private val viewBinding by viewBindingFragment(PagerSearchBinding::bind)
    private lateinit var tabAdapter: TabAdapter
    private lateinit var viewPagerAdapter: FragmentStateAdapter
    private val pageChangeListener = PageChangeListener()

    // Keeps the tab strip in sync with the selected page
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            tabAdapter.setSelectedPosition(position)
            (viewBinding.viewTab.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.viewSearch.setOnClickListener(this)
        tabAdapter.setOnItemClickListener { _, _, position ->
            viewBinding.viewPager.setCurrentItem(position, true)
        }
    }

    override fun initData() {
        super.initData()
        presenter.loadChannels()
    }

    override fun initViews() {
        super.initViews()
        tabAdapter = TabAdapter(0)
        viewBinding.viewTab.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        viewBinding.viewTab.adapter = tabAdapter
    }

    override fun onChannelsLoaded(channelList: ArrayList<ChannelInfo>) {
        tabAdapter.setList(channelList)
        // The tab list is set before the pages are built, so the tab strip already holds the
        // channels when the callback starts selecting them.
        setupPages(channelList)
    }

    private fun setupPages(channelList: ArrayList<ChannelInfo>) {
        viewBinding.viewPager.isUserInputEnabled = true
        // Keeps up to two pages on each side alive, so swiping to a nearby channel does not
        // rebuild its fragment.
        viewBinding.viewPager.offscreenPageLimit = 2
        viewPagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Each page takes its channel id from the list at the same index and passes it
                // through arguments under "channel", which PagerFragment reads in initData.
                val channelInfo = channelList[position]
                val fragment = PagerFragment()
                fragment.arguments = Bundle().apply {
                    putInt("channel", channelInfo.channelId)
                }
                return fragment
            }

            override fun getItemCount(): Int = channelList.size
        }
        viewBinding.viewPager.adapter = viewPagerAdapter
        viewBinding.viewPager.setCurrentItem(0, true)
        // Removing before adding leaves exactly one registration if channels load again, so
        // onPageSelected is not run twice per page change.
        viewBinding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        viewBinding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun onClick(view: View?) {
        // The !! throws if a null view is ever passed.
        if (view!!.id == R.id.viewSearch) {
            startActivity(Intent(activity, SearchActivity::class.java))
        }
    }

    override fun createPresenter(): ChannelPresenter = ChannelPresenter(this)
}
