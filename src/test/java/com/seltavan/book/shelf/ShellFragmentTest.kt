/*
 * Exercises the shelf tab of the main screen end to end against the stub server. Each test starts
 * from the state built in setUp: a signed-in user who read book 3 then book 1 and shelved books 1
 * and 2, with the main activity on tab 1. Tests reach the shelf and history pages through the
 * shell fragment's child fragment manager and drive them through ShelfViews. They check both the
 * screen and the server state, the latter through ShelfData.
 */
package com.seltavan.book.shelf

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.ManageAdapter
import app.adapter.RackAdapter
import com.blankj.utilcode.util.SPUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltavan.app.home.activity.MainActivity
import com.seltavan.app.home.fragment.HistoryFragment
import com.seltavan.app.read.activity.ReadingActivity
import com.seltavan.app.user.activity.GroupActivity
import com.seltavan.app.user.activity.HistoryActivity
import com.seltavan.app.user.fragment.RackFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The shelf tab of the main screen: shelf and reading-history pages. */
@RunWith(RobolectricTestRunner::class)
class ShellFragmentTest {

    private lateinit var activity: MainActivity
    private lateinit var shell: ShellFragment

    @Before
    fun setUp() {
        TestSupport.startServer()
        ShelfData.signIn()
        // Reading 3 before 1 makes book 1 the most recent history record, which the history test
        // relies on.
        ShelfData.read(3)
        ShelfData.read(1)
        // Shelving happens before the activity starts, so the shelf's first load already sees
        // books 1 and 2.
        ShelfData.shelve(1, 2)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.setCurrentTab(1)
        // The fragment for the new tab is attached later, so the test waits for its view before
        // using it.
        TestSupport.waitUntil { activity.supportFragmentManager.fragments.any { it is ShellFragment && it.view != null } }
        shell = activity.supportFragmentManager.fragments.filterIsInstance<ShellFragment>().first()
    }

    /**
     * Returns the first child page of type T and throws if none is attached, so callers wait for
     * the page first.
     */
    private inline fun <reified T> page(): T =
        shell.childFragmentManager.fragments.filterIsInstance<T>().first()

    private fun pager() = shell.requireView().findViewById<ViewPager2>(R.id.viewPager)

    /** The confirm button of the ConfirmDialog a long press opens. */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()

    @Test
    fun tabsSwitchPagesAndManageOpensTheHistoryList() {
        val tabs = shell.requireView().findViewById<RecyclerView>(R.id.viewTab)
        // Tapping the second tab moves the pager to page 1.
        ShelfViews.tapRow(tabs, 1)
        TestSupport.waitUntil { pager().currentItem == 1 }
        val rows = ShelfViews.rows(tabs)
        // The selected tab's text is 22/18 the size of the other's, within 0.01, and only the
        // selected tab shows its indicator.
        assertEquals(22f / 18f, rows[1].findViewById<TextView>(R.id.tvItem).textSize / rows[0].findViewById<TextView>(R.id.tvItem).textSize, 0.01f)
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.ivIndicator).visibility)
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.ivIndicator).visibility)

        val manage = shell.requireView().findViewById<View>(R.id.tvManage)
        assertEquals(View.VISIBLE, manage.visibility)
        manage.performClick()
        // On the history page the manage button is shown and opens the history list screen.
        assertEquals(HistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theShelfOpensBooksAddsFromTheStoreRemovesAndReloads() {
        TestSupport.waitUntil { shell.childFragmentManager.fragments.any { it is RackFragment && it.view != null } }
        val list = page<RackFragment>().requireView().findViewById<RecyclerView>(R.id.rvList)
        // the two books, then the add tile
        TestSupport.waitUntil { ShelfViews.count(list) == 3 }
        // The first row is book 2, so the reading screen receives "2" as book_id.
        ShelfViews.tapRow(list, 0)
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(ReadingActivity::class.java.name, it.component!!.className)
            assertEquals("2", it.getStringExtra("book_id"))
        }

        // The stored set of shelved ids is captured before the removal, to show it held both
        // books.
        val before = SPUtils.getInstance().getStringSet("racks")
        // The long press opens the confirm dialog, and confirming removes the first row's book,
        // book 2.
        ShelfViews.rows(list)[0].performLongClick()
        confirm()
        // The server must drop to book 1 and the list to 2 items, that book plus the add tile.
        TestSupport.waitUntil { ShelfData.racks().map { it.bookId } == listOf(1) && ShelfViews.count(list) == 2 }
        // The stored id set can change after the server does, so it gets its own wait.
        TestSupport.waitUntil { SPUtils.getInstance().getStringSet("racks") == setOf("1") }
        assertEquals(setOf("1", "2"), before)

        // A book shelved outside the screen appears only after the refresh that follows.
        ShelfData.shelve(4)
        (page<RackFragment>().requireView() as SmartRefreshLayout).autoRefresh()
        // Each poll advances the main looper by 300 ms, so delayed work started by the refresh can
        // run.
        TestSupport.waitUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); ShelfViews.count(list) == 3 }

        // Position 2 is the add tile after books 1 and 4; tapping it switches the main screen's
        // pager to page 0.
        ShelfViews.tapRow(list, 2)
        TestSupport.waitUntil { activity.findViewById<ViewPager2>(R.id.viewPager).currentItem == 0 }
    }

    @Test
    fun aGroupTileOpensItsGroup() {
        // The group is created and book 1 moved into it before the list is read, and the refresh
        // makes sure the list reflects that.
        ShelfData.group("追更")
        ShelfData.intoGroup("追更", 1)
        TestSupport.waitUntil { shell.childFragmentManager.fragments.any { it is RackFragment && it.view != null } }
        val list = page<RackFragment>().requireView().findViewById<RecyclerView>(R.id.rvList)
        (page<RackFragment>().requireView() as SmartRefreshLayout).autoRefresh()
        TestSupport.waitUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); (list.adapter as RackAdapter).data.any { it.isGroup } }
        // The group tile's position is looked up, not fixed, since its place among the rows is not
        // asserted.
        ShelfViews.tapRow(list, (list.adapter as RackAdapter).data.indexOfFirst { it.isGroup })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GroupActivity::class.java.name, intent.component!!.className)
        // The captured intent starts GroupActivity directly, so it gets the same extras the tile
        // sent.
        val group = Robolectric.buildActivity(GroupActivity::class.java, intent).setup().get()
        val books = group.findViewById<RecyclerView>(R.id.rvContent)
        TestSupport.waitUntil { ShelfViews.count(books) == 1 }
        // The group holds exactly one book, book 1.
        assertEquals(1, (books.adapter as ManageAdapter).data[0].bookId)
    }

    @Test
    fun historyOpensAtItsChapterAddsToTheShelfAndDeletes() {
        ShelfViews.tapRow(shell.requireView().findViewById(R.id.viewTab), 1)
        TestSupport.waitUntil { shell.childFragmentManager.fragments.any { it is HistoryFragment && it.view != null } }
        val list = page<HistoryFragment>().requireView().findViewById<RecyclerView>(R.id.rvList)
        TestSupport.waitUntil { ShelfViews.count(list) == 2 }
        // The records read from the server give the chapter id the screen should pass on.
        val records = ShelfData.history()
        // most recently read first: book 1 (on the shelf), then book 3
        var rows = ShelfViews.rows(list)
        // Book 1 is on the shelf, so its row shows the added mark.
        assertTrue(rows[0].findViewById<View>(R.id.tvAdded).isShown)
        ShelfViews.tapRow(list, 1)
        shadowOf(activity).nextStartedActivity.let {
            assertEquals("3", it.getStringExtra("book_id"))
            // The default of -1 makes a missing extra fail the comparison.
            assertEquals(records[1].readChapterId, it.getIntExtra("chapter_id", -1))
        }

        // rows still holds the views bound before the add, which is why the wait looks the row up
        // again.
        rows[1].findViewById<View>(R.id.tvAdd).performClick()
        TestSupport.waitUntil { ShelfViews.rows(list)[1].findViewById<View>(R.id.tvAdded).isShown }
        assertTrue(ShelfData.racks().any { it.bookId == 3 })

        // Rows are read again after the add, so the long press hits the current views.
        rows = ShelfViews.rows(list)
        // Deleting the first record, book 1, must leave only book 3 on the server and one row on
        // screen.
        rows[0].performLongClick()
        confirm()
        TestSupport.waitUntil { ShelfData.history().map { it.bookId } == listOf(3) && ShelfViews.count(list) == 1 }
    }
}
