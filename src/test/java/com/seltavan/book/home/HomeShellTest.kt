/*
 * Tests the main screen's tab bar: each tab must switch the ViewPager2 page, mark only itself as
 * selected, and show the right fragment class. Fragments are found through the "f" plus position
 * tags that ViewPager2's FragmentStateAdapter gives them. The test also waits for the default pay
 * channel to be saved to SPUtils during startup.
 */
package com.seltavan.book.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.seltavan.app.home.activity.MainActivity
import com.seltavan.app.home.fragment.ClassifyFragment
import com.seltavan.app.home.fragment.LibraryFragment
import com.seltavan.app.user.fragment.MineFragment
import com.seltavan.app.user.fragment.ShellFragment
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * This class keeps the default screen size, since the four tabs fit without a tall qualifier.
 */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    /**
     * The server must be running before MainActivity is set up, because the tabs and the pay
     * channel are loaded on start.
     */
    @Before
    fun setUp() = TestSupport.startServer()

    @Test
    fun tabBarSwitchesPagesAndMarksTheSelectedTab() {
        // setup() drives the activity to resumed, so the tab list and the pager exist once it
        // returns.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<RecyclerView>(R.id.recyclerView)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // The tab rows appear only after their adapter lays them out, so the test polls until all
        // four exist.
        TestSupport.waitUntil { tabs.childCount == 4 }
        assertEquals(listOf("书城", "书架", "分类", "我的"), (0 until 4).map { tabs.getChildAt(it).findViewById<TextView>(R.id.tvTab).text.toString() })

        val pages = listOf(LibraryFragment::class.java, ShellFragment::class.java, ClassifyFragment::class.java, MineFragment::class.java)
        // Tabs are visited out of order as 3, 1, 2, 0, so every switch must clear a selection that
        // was made earlier.
        for (i in listOf(3, 1, 2, 0)) {
            tabs.getChildAt(i).performClick()
            // The pager's page and the tab's selected state change after the click, so both are
            // polled together.
            TestSupport.waitUntil { pager.currentItem == i && tabs.getChildAt(i).isSelected }
            // Filtering the selected indices to exactly [i] shows that the previously chosen tab
            // has been cleared.
            assertEquals(listOf(i), (0 until 4).filter { tabs.getChildAt(it).isSelected })
            // The "f$i" tag assumes the adapter uses the default item ids, which are equal to the
            // positions.
            assertTrue(pages[i].isInstance(main.supportFragmentManager.findFragmentByTag("f$i")))
        }
        // the default pay channel is loaded on start
        TestSupport.waitUntil { SPUtils.getInstance().getString("default_pay").isNotEmpty() }
    }
}
