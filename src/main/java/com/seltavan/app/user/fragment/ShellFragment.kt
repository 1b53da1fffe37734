/*
 * Hosts two pages in a ViewPager2, the shelf (RackFragment) and the reading history
 * (HistoryFragment), under a horizontal strip of text tabs. Tab labels are added in the same order
 * as createFragment's positions, so tab index and page index match. The strip and the pager are
 * kept in step both ways: tapping a tab sets the pager item, and PageChangeListener highlights and
 * scrolls to the matching tab when a page is selected. The manage button opens HistoryActivity
 * from either page.
 */
package com.seltavan.app.user.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.adapter.TextListAdapter
import app.ui.binding.ManageBinding
import com.seltavan.app.home.fragment.HistoryFragment
import com.seltavan.app.user.activity.HistoryActivity
import com.seltavan.book.R
import com.seltavan.comm.base.BaseFragment
import com.seltavan.comm.util.viewBindingFragment

class ShellFragment : BaseFragment(R.layout.fragment_shell), View.OnClickListener {

    private val viewBinding by viewBindingFragment(ManageBinding::bind)
    private lateinit var tabAdapter: TextListAdapter
    private lateinit var viewPagerAdapter: FragmentStateAdapter
    private val pageChangeListener = PageChangeListener()

    override fun initListeners() {
        super.initListeners()
    }

    override fun initData() {
        super.initData()
        viewBinding.tvManage.setOnClickListener(this)
    }

    override fun initViews() {
        super.initViews()
        tabAdapter = TextListAdapter(0)
        viewBinding.viewTab.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            adapter = tabAdapter
        }
        // The order matters: label 0 pairs with page 0 (shelf) and label 1 with page 1 (history).
        tabAdapter.addData("书架")
        tabAdapter.addData("阅读记录")
        viewBinding.viewPager.isUserInputEnabled = true
        // With only two pages, a limit of 2 keeps both page fragments created while the user
        // swipes between them.
        viewBinding.viewPager.offscreenPageLimit = 2
        viewPagerAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                // Must equal the number of tab labels, or a tab would point at a page that does
                // not exist.
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0){
                    RackFragment()
                }else{
                    HistoryFragment()
                }
            }
        }
        viewBinding.viewPager.adapter = viewPagerAdapter
        viewBinding.viewPager.setCurrentItem(0, true)
        // Unregistering first means a repeated initViews call does not attach the same callback
        // twice.
        viewBinding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        viewBinding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        // A tab tap only moves the pager. The tab highlight is then updated by onPageSelected, so
        // swipes and taps share one path.
        tabAdapter.setOnItemClickListener { _, _, position ->
            viewBinding.viewPager.setCurrentItem(position)
        }

    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tvManage) {
            startActivity(Intent(context, HistoryActivity::class.java))
        }
    }

    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The tab style follows the page; manage stays available on both pages.
            tabAdapter.setSelectedPosition(position)
            val layoutManager = viewBinding.viewTab.layoutManager as LinearLayoutManager
            // An offset of 0 scrolls the selected tab to the left edge of the strip.
            layoutManager.scrollToPositionWithOffset(position, 0)
        }

    }
}
