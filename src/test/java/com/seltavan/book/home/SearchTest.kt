/*
 * Tests the search screen: its hot-search region tabs, the keyword results with highlighted
 * matches and a recommended book on top, the shelf button, and the saved search history. The
 * region pages hold RecyclerViews with the same rvList id as the results, so results() picks the
 * list that is a direct child of the content root. History is cleared before each test, so only
 * the searches made within a test can appear. Searches go through search(), which fills the field
 * and taps the button just as a user would.
 */
package com.seltavan.book.home

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.update.SearchHistory
import app.api.UserApi
import com.seltavan.app.home.activity.SearchActivity
import com.seltavan.comm.httpclient.HttpClient
import com.seltavan.app.read.activity.BookActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.book.detail.DetailSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall qualifier leaves room for the recommended book and the results rows to be laid out
 * together.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SearchTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        // History is persisted across launches, so it is cleared here to keep tests apart.
        SearchHistory.clearSearchHistory()
    }

    /**
     * Each call builds a fresh activity, which is how the tests check what a new visit shows.
     */
    private fun open() = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    /** The results list (the region pages hold lists of the same id). */
    private fun results(activity: SearchActivity): RecyclerView {
        // findViewById would return the first rvList in tree order, which could belong to a region
        // page, so only direct children of the root are searched.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // first throws NoSuchElementException if the layout has no direct child with the rvList
        // id.
        return (0 until root.childCount).map { root.getChildAt(it) }.first { it.id == R.id.rvList } as RecyclerView
    }

    /**
     * The text is set before the tap, so the button reads the new key.
     */
    private fun search(activity: SearchActivity, key: String) {
        activity.findViewById<EditText>(R.id.etSearch).setText(key)
        activity.findViewById<View>(R.id.tvSearch).performClick()
    }

    @Test
    fun regionsShowTheirBooksAndAKeyFindsHighlightedResultsUnderTheRecommendedBook() {
        // A signed-in account is needed, because the shelf added to later is read back through
        // UserApi.
        DetailSupport.signIn(paid = false)
        val activity = open()
        val tabs = activity.findViewById<RecyclerView>(R.id.rvTab)
        // Region names come from the server, so the tab list is polled for them.
        TestSupport.waitUntil { tabs.texts(R.id.tvItem) == listOf("男生热搜", "女生热搜") }
        tabs.getChildAt(1).performClick()
        // The lambda looks the fragment up again on every poll, because page "f1" is created only
        // after the tab switch.
        val women = { activity.supportFragmentManager.findFragmentByTag("f1")?.view?.findViewById<RecyclerView>(R.id.rvList) }
        TestSupport.waitUntil { women()?.texts(R.id.tvTitle) == listOf("锦绣闺途", "九霄折花", "晚风与你", "月下江湖行", "春山有信") }
        women()!!.row(R.id.tvTitle, "晚风与你").performClick()
        // Tapping a region's book starts its detail page with a string book_id, here "8" for 晚风与你.
        assertEquals("8", shadowOf(activity).nextStartedActivity.getStringExtra("book_id"))

        search(activity, "剑")
        val results = results(activity)
        TestSupport.waitUntil { results.texts(R.id.tvTop) == listOf("青岚剑录", "月下江湖行") }
        // Once results show, the option area with history and regions is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llOption).visibility)
        val title = results.row(R.id.tvTop, "青岚剑录").findViewById<TextView>(R.id.tvTop).text as Spanned
        // One colour span is expected, and it starts at index 2 of 青岚剑录 (青 0, 岚 1, 剑 2), which is
        // where the key 剑 is.
        assertEquals(listOf(2), title.getSpans(0, title.length, ForegroundColorSpan::class.java).map { title.getSpanStart(it) })
        // the recommended book on top: the most read 男生 book not found
        assertEquals("雾港疑案", results.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())

        // its button puts it on the reader's shelf
        val rack = results.getChildAt(0).findViewById<TextView>(R.id.tvRack)
        // The tap sends a shelf request; the button's colour change is the visible sign that the
        // request succeeded.
        rack.performClick()
        // The colour is polled, because it changes only after the request returns.
        TestSupport.waitUntil { rack.currentTextColor == activity.getColor(R.color.color_aaa) }
        // A service is built from the shared HttpClient, so the shelf is read with the same
        // account.
        val api = HttpClient.getInstance().create(UserApi::class.java)
        // DetailSupport.await blocks until the request completes, and the shelf must hold only
        // book 3, the one just added.
        assertEquals(listOf(3), DetailSupport.await(HttpClient.getInstance().request { api.getRack(it) }).bookRackList!!.map { it.bookId })

        // Rows are found by their tvTop text, because the recommended book uses tvTitle instead.
        results.row(R.id.tvTop, "月下江湖行").performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BookActivity::class.java.name, started.component!!.className)
        // 月下江湖行 opens with book_id "7".
        assertEquals("7", started.getStringExtra("book_id"))
    }

    @Test
    fun historyIsKeptAndClearedAndAnEmptyKeyDoesNotSearch() {
        var activity = open()
        // A fresh visit after clearing has no history, so that block is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llHistory).visibility)
        // A key of only spaces is taken as empty, so the search does not run.
        search(activity, "   ")
        TestSupport.waitUntil { true } // runs what the tap may have queued
        // The options stay visible, so no results page replaced them.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llOption).visibility)
        // The empty key is not saved to history either.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llHistory).visibility)

        // The results list is found once and reused by the loop, because it stays the same view.
        val results = results(activity)
        // 剑 is searched twice, so a repeated key must move to the front instead of being stored a
        // second time.
        for ((key, first) in listOf("剑" to "青岚剑录", "山" to "春山有信", "剑" to "青岚剑录")) {
            search(activity, key)
            // Each search waits for its own first result before the next one starts, so the
            // results cannot overlap.
            TestSupport.waitUntil { results.texts(R.id.tvTop).firstOrNull() == first }
        }

        // a new visit shows the history, newest first; a label searches again
        activity = open()
        // History labels are plain TextViews inside a ViewGroup, not a RecyclerView.
        val history = activity.findViewById<ViewGroup>(R.id.viewHistory)
        // With 剑 then 山 then 剑, the newest-first list is [剑, 山], which has no duplicate.
        assertEquals(listOf("剑", "山"), (0 until history.childCount).map { (history.getChildAt(it) as TextView).text.toString() })
        // Label 1 is 山, so tapping it must search that key again.
        history.getChildAt(1).performClick()
        val again = results(activity)
        // contains is used because only one known title of the 山 results matters here.
        TestSupport.waitUntil { again.texts(R.id.tvTop).contains("逆流而上") }
        // nothing found: the note
        search(activity, "zzz")
        // A key with no match shows the tvEmpty note rather than an empty list alone.
        TestSupport.waitUntil { activity.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }

        // The delete icon clears the stored history and hides its block at once.
        activity.findViewById<View>(R.id.ivDelete).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llHistory).visibility)
        // getChildAt returns null on an empty ViewGroup, so null shows that a new visit has no
        // labels.
        assertNull(open().findViewById<ViewGroup>(R.id.viewHistory).getChildAt(0))
    }
}
