/*
 * Hosts two ranking pages, labelled 男生 and 女生, behind a horizontal tab strip and a ViewPager2.
 * Both pages are RankFragment instances, told apart only by a "book_type" argument. Tab clicks and
 * swipes both end in pageChangeListener, which keeps the tab highlight and strip scroll in step
 * with the pager.
 */
package com.seltavan.app.home.fragment

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.adapter.TextListAdapter
import app.ui.binding.ViewPagerTabBinding
import com.seltavan.book.R
import com.seltavan.comm.base.BaseFragment
import com.seltavan.comm.util.DialogViewBindingProperty
import com.seltavan.comm.util.FragmentViewBindingProperty

/**
 * 书库->排行
 */
class RepoRankFragment : BaseFragment(R.layout.fragment_repo_rank) {
    /**
     * Both branches bind from requireView(), so viewBinding is readable only after the view is
     * created.
     */
    private val viewBinding: ViewPagerTabBinding by if ((this as Fragment) is DialogFragment) {
        DialogViewBindingProperty {
            ViewPagerTabBinding.bind(it.requireView())
        }
    } else {
        FragmentViewBindingProperty {
            ViewPagerTabBinding.bind(it.requireView())
        }
    }
    private lateinit var tabAdapter: TextListAdapter
    private lateinit var viewPagerAdapter: FragmentStateAdapter

    override fun initListeners() {
        super.initListeners()
    }

    override fun initData() {
        super.initData()
    }

    override fun initViews() {
        super.initViews()
        tabAdapter = TextListAdapter(0)
        viewBinding.viewTab.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        viewBinding.viewTab.adapter = tabAdapter
        tabAdapter.addData("男生")
        tabAdapter.addData("女生")
        viewBinding.viewPager.isUserInputEnabled = true
        // A limit of 2 covers both pages, so neither RankFragment is destroyed while switching
        // tabs.
        viewBinding.viewPager.offscreenPageLimit = 2
        viewPagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // The type goes into the arguments Bundle, so a page restored by
                // FragmentStateAdapter still has it. Position 0 gets "1", and position 1 (or any
                // later one) gets "4".
                return RankFragment().apply {
                    arguments = Bundle().apply {
                        putString("book_type", if (position == 0) "1" else "4")
                    }
                }
            }
            override fun getItemCount(): Int {
                return 2
            }
        }
        viewBinding.viewPager.adapter = viewPagerAdapter
        viewBinding.viewPager.setCurrentItem(0, true)
        // Unregistering before registering means a repeated initViews call leaves only one
        // callback attached.
        viewBinding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        viewBinding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        tabAdapter.setOnItemClickListener { _, _, position ->
            viewBinding.viewPager.setCurrentItem(position)
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Also runs for tab clicks, since the click listener only changes the pager's current
            // item.
            tabAdapter.setSelectedPosition(position)
            (viewBinding.viewTab.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(position, 0)
        }
    }
}
