/*
 * Tests the rank screen as a channel link opens it, with book_type, rank_code and count_type
 * extras. The outer tab list selects a page fragment, found by its ViewPager2 tag "f1". Inside
 * that page, the rank type tabs, the category chips and the count popup all re-filter the same
 * book list. The test then checks that the search icon opens SearchActivity.
 */
package com.seltavan.book.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltavan.app.home.activity.RankActivity
import com.seltavan.app.home.activity.SearchActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tall screen keeps all five ranked books and every chip laid out, which the text helpers
 * need.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class RankTest {

    @Before
    fun setUp() = TestSupport.startServer()

    @Test
    fun linkOpensTheSideAndFiltersItNamesAndCountIsPickedInThePopup() {
        // as a "排行" link of the 女生 channel starts it: 畅销榜, 月榜
        val intent = Intent(RuntimeEnvironment.getApplication(), RankActivity::class.java)
            .putExtra("book_type", "4").putExtra("rank_code", "sub").putExtra("count_type", "2")
        // The extras passed to setup() decide which outer tab, rank type and count are chosen
        // first.
        val activity = Robolectric.buildActivity(RankActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<RecyclerView>(R.id.viewTab)
        // Two outer tabs must exist, and the second one's indicator must be showing before its
        // page is read.
        TestSupport.waitUntil { tabs.childCount == 2 && tabs.getChildAt(1).findViewById<View>(R.id.ivIndicator).visibility == View.VISIBLE }
        // "f1" is the fragment at pager position 1; the !! fails fast if that page has not been
        // created.
        val page = activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        // These views are looked up inside the page, because the activity may hold views with the
        // same ids elsewhere.
        val types = page.findViewById<RecyclerView>(R.id.viewTab)
        val books = page.findViewById<RecyclerView>(R.id.viewList)
        val count = page.findViewById<TextView>(R.id.tvCount)
        // The list is polled until it holds five rows, and only then is the order compared.
        TestSupport.waitUntil { books.texts(R.id.tvTitle).size == 5 }
        // The exact order checks the ranking as well as the channel filter.
        assertEquals(listOf("锦绣闺途", "九霄折花", "晚风与你", "春山有信", "月下江湖行"), books.texts(R.id.tvTitle))
        // The second rank type is marked, and all the others are not.
        assertEquals(listOf(false, true, false, false), (0 until 4).map { types.getChildAt(it).findViewById<View>(R.id.tvItem).isSelected })
        // count_type "2" must show as "月榜" before anything is tapped.
        assertEquals("月榜", count.text.toString())
        // The hint line states how the chosen rank type is ordered.
        assertEquals("按订阅人数排行", page.findViewById<TextView>(R.id.tvHint).text.toString())

        // category 现代言情
        val classifies = page.findViewById<RecyclerView>(R.id.viewParams)
        // Picking 现代言情 narrows the list within the same rank type and count.
        classifies.row(R.id.tvItem, "现代言情").performClick()
        // Only two of the five books remain after the filter, still in ranked order.
        TestSupport.waitUntil { books.texts(R.id.tvTitle) == listOf("晚风与你", "春山有信") }

        // the count type, in its popup
        count.performClick()
        // The count picker is a Dialog, so it is taken from ShadowDialog rather than from the view
        // tree.
        val popup = ShadowDialog.getLatestDialog()
        val rows = popup.findViewById<RecyclerView>(R.id.rvList)
        TestSupport.waitUntil { rows.texts(R.id.tvItem) == listOf("周榜", "月榜", "总榜") }
        // The check mark sits on row 1, the count that was chosen at launch.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById<View>(R.id.ivItem).visibility)
        rows.getChildAt(2).performClick()
        // Choosing a row must close the popup by itself, with no separate dismiss.
        TestSupport.waitUntil { !popup.isShowing }
        // The label is read after the popup closes, and it shows the new choice.
        assertEquals("总榜", count.text.toString())

        // another rank type: 人气榜 by readers
        types.row(R.id.tvItem, "人气榜").performClick()
        // Changing the rank type resets the count label to "周榜", so the wait covers both the list
        // and the label.
        TestSupport.waitUntil { books.texts(R.id.tvTitle) == listOf("晚风与你", "春山有信") && count.text.toString() == "周榜" }

        activity.findViewById<View>(R.id.ivSearch).performClick()
        // The search icon only starts SearchActivity; no extras are checked.
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
