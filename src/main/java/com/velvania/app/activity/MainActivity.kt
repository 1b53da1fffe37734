/*
 * Hosts a two-tab bottom bar (home, mine) over a ViewPager2 that cannot be swiped, keeping both in
 * sync through the shared tabs list. Tapping a tab sets the pager item. The page callback then
 * writes curPosition and every tab's isSelected flag and refreshes the adapter. setupTabs must run
 * before setupViewPager, because the page callback uses the lateinit tabAdapter.
 */
package com.velvania.app.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import c4.MainBinding
import com.velvania.app.bean.TabInfo
import com.velvania.app.home.HomeFragment
import com.velvania.app.mine.MineFragment
import com.velvania.comm.util.Logger
import com.velvania.comm.util.MainHandler
import e4.TabAdapter
import h4.BaseActivity

class MainActivity : BaseActivity() {

    /**
     * Shared by TabAdapter and the fragment adapter. Its size is the page count and the grid span,
     * and each entry's isSelected drives the bar's highlight.
     */
    private val tabs = ArrayList<TabInfo>()
    /**
     * Starts at 0, so the first tab is marked selected before any page event arrives.
     */
    private var curPosition = 0

    private lateinit var fragmentAdapter: FragmentStateAdapter
    private lateinit var tabAdapter: TabAdapter

    private lateinit var binding: MainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val listOf = mutableListOf<TabInfo>()
        listOf.add(TabInfo("home", "首页"))
        listOf.add(TabInfo("mine", "我的"))

        setupTabs(listOf)
        setupViewPager(binding.viewPager)
    }



    private fun setupTabs(list: List<TabInfo>) {
        Logger.debug("MainActivity", "setTabView() called with: list = ${list.size}")
        tabs.clear()
        tabs.addAll(list)

         tabs.forEachIndexed { index, sc ->
             sc.isSelected = curPosition == index
        }
        tabAdapter = TabAdapter(tabs)
        binding.rvTab.apply {
            // The span count equals the number of tabs, so all tabs sit in a single row.
            layoutManager = GridLayoutManager(this@MainActivity, tabs.size)
            adapter = tabAdapter.apply {
                O { adapter, view, position ->
                    Logger.debug(
                        "MainActivity",
                        "setTabView() position = $position, viewPager: ${binding.viewPager.currentItem}, curPosition: ${curPosition}"
                    )
                    // false jumps without a smooth scroll. The change is reported through
                    // pageChangeCallback, which updates the selection flags.
                    binding.viewPager.setCurrentItem(position, false)

                    // If the value from adapter.y(position) is not a TabInfo, the lambda stops
                    // after switching the page and skips selectTab.
                    val item = adapter.y(position) as? TabInfo
                    if (item == null) {
                        return@O
                    }

                    // selectTab is deferred to the main handler and skipped if the activity is
                    // finishing or destroyed by the time the runnable runs.
                    MainHandler.getHandler().post {
                        if (isFinishingOrDestroyed()) {
                            return@post
                        }
                        tabAdapter.selectTab(position)

                    }
                }
            }
        }
    }


    private  val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            dispatchPageSelected(position)
        }
    }

    private fun setupViewPager(viewPager: ViewPager2) {
        Logger.debug("MainActivity", "MainActivity setViewPager() called viewPager: $viewPager")
        // With swiping off, pages change only through setCurrentItem calls such as the tab
        // handler's.
        viewPager.setUserInputEnabled(false)
        fragmentAdapter = object : FragmentStateAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                // Only the "home" type maps to HomeFragment. Every other type, here "mine", gets a
                // MineFragment.
                return if (tabs[position].tabType == "home") {
                    HomeFragment()
                } else {
                    MineFragment()
                }
            }

            override fun getItemCount(): Int {
                return tabs.size
            }
        }
        viewPager.adapter = fragmentAdapter
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun dispatchPageSelected(position: Int) {
        Logger.debug("MainActivity", "MainActivity onPageSelected() called with: position = $position")
        // Rewrites all flags so exactly the page at position is selected, then redraws the whole
        // tab list.
        curPosition = position
        tabs.forEachIndexed {  index, sc ->
            sc.isSelected = index == position
        }
        tabAdapter.notifyDataSetChanged()
    }

    companion object

}
