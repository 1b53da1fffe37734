/*
 * Shows a two-page screen: a horizontal tab strip above a ViewPager2, plus a search icon that
 * opens SearchActivity. initViews adds tab labels and pages in the same order, so tab 0 is
 * ClassifyFragment and tab 1 is RepoRankFragment. A tab click only moves the pager. Every page
 * change, whether from a click or a swipe, then goes through pageChangeListener, which updates the
 * tab strip.
 */
package com.seltavan.app.home.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.adapter.TextListAdapter
import app.ui.binding.SearchBinding
import com.seltavan.app.home.activity.SearchActivity
import com.seltavan.book.R
import com.seltavan.comm.base.BaseFragment
import com.seltavan.comm.util.DialogViewBindingProperty
import com.seltavan.comm.util.FragmentViewBindingProperty

/**
 * 书库
 */
class RepoFragment: BaseFragment(R.layout.fragment_repo), View.OnClickListener {
    /**
     * The delegate is picked by runtime type, but both branches bind from requireView(), so
     * viewBinding can be read only after the fragment's view exists.
     */
    private val viewBinding: SearchBinding by if ((this as Fragment) is DialogFragment) {
        DialogViewBindingProperty {
            SearchBinding.bind(it.requireView())
        }
    } else {
        FragmentViewBindingProperty {
            SearchBinding.bind(it.requireView())
        }
    }
    private lateinit var tabAdapter: TextListAdapter
    private lateinit var viewPagerAdapter: FragmentStateAdapter

    override fun initData() {
        super.initData()
        viewBinding.ivSearch.setOnClickListener(this)
    }

    override fun initViews() {
        super.initViews()
        tabAdapter = TextListAdapter(0)
        viewBinding.viewTab.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        viewBinding.viewTab.adapter = tabAdapter
        tabAdapter.addData("书库")
        tabAdapter.addData("排行榜")
        viewBinding.viewPager.isUserInputEnabled = true
        // With two pages, a limit of 2 keeps both alive instead of recreating one on each swipe.
        viewBinding.viewPager.offscreenPageLimit = 2
        viewPagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    ClassifyFragment()
                } else {
                    RepoRankFragment()
                }
            }
            // Must equal the number of tab labels added above, or tab positions stop matching
            // pages.
            override fun getItemCount(): Int {
                return 2
            }
        }
        viewBinding.viewPager.adapter = viewPagerAdapter
        viewBinding.viewPager.setCurrentItem(0, true)
        // On the first run, removing the callback does nothing, but it keeps the callback from
        // being attached twice if initViews runs again.
        viewBinding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        viewBinding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        tabAdapter.setOnItemClickListener { _, _, position ->
            viewBinding.viewPager.setCurrentItem(position)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ivSearch -> {
                startActivity(Intent(activity, SearchActivity::class.java))
            }
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Offset 0 puts the selected tab at the strip's left edge; the cast holds because
            // initViews sets a LinearLayoutManager.
            tabAdapter.setSelectedPosition(position)
            (viewBinding.viewTab.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(position, 0)
        }
    }
}
