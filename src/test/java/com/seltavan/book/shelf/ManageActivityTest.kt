/*
 * Tests ManageActivity, the bulk editor of the shelf, against the stub server. setUp signs in,
 * shelves books 1 to 3 and waits for three rows. Rows are selected by tapping the first one in
 * adapter data that matches a predicate, and actions run from the bottom buttons. After each
 * action, reloaded waits until the refreshed list has the given row count and the extra condition
 * holds.
 */
package com.seltavan.book.shelf

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ManageAdapter
import com.seltavan.app.user.activity.ManageActivity
import com.seltavan.app.user.dialog.AddGroupDialog
import com.seltavan.app.user.dialog.GroupsDialog
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManageActivityTest {

    private lateinit var activity: ManageActivity
    private lateinit var list: RecyclerView
    private val adapter get() = list.adapter as ManageAdapter

    @Before
    fun setUp() {
        TestSupport.startServer()
        ShelfData.signIn()
        ShelfData.shelve(1, 2, 3)
        activity = Robolectric.buildActivity(ManageActivity::class.java).setup().get()
        list = activity.findViewById(R.id.rvContent)
        TestSupport.waitUntil { ShelfViews.count(list) == 3 }
    }

    private fun tap(id: Int) = activity.findViewById<android.view.View>(id).performClick()

    /**
     * Taps the first row whose item matches, which toggles that row's selection.
     */
    private fun select(match: (com.seltavan.app.bean.info.RackInfo) -> Boolean) =
        ShelfViews.tapRow(list, adapter.data.indexOfFirst(match))

    private fun reloaded(count: Int, done: () -> Boolean) = TestSupport.waitUntil { ShelfViews.count(list) == count && done() }

    @Test
    fun groupsAreMadeFilledEmptiedAndBooksPinnedAndRemoved() {
        tap(R.id.tvAdd)
        val add = ShelfViews.popup<AddGroupDialog>(activity)
        add.findViewById<EditText>(R.id.etName).setText("追更")
        add.findViewById<TextView>(R.id.tvConfirm).performClick()
        // A new group adds a fourth row.
        reloaded(4) { adapter.data.any { it.isGroup && it.bookName == "追更" } }

        select { it.bookId == 1 }
        select { it.bookId == 2 }
        tap(R.id.tvIn)
        val groups = ShelfViews.popup<GroupsDialog>(activity).findViewById<RecyclerView>(R.id.rvGroups)
        // Row 1 of the groups dialog is taken as the new group. The next assertions confirm it
        // holds books 1 and 2, which leaves two rows: the group and book 3.
        ShelfViews.tapRow(groups, 1)
        reloaded(2) { true }
        assertEquals(listOf(1, 2), ShelfData.racks().first { it.isGroup }.childList!!.map { it.bookId }.sorted())

        select { it.isGroup }
        // Moving the group's books out leaves three plain rows and no group.
        tap(R.id.tvOut)
        reloaded(3) { adapter.data.none { it.isGroup } }

        select { it.bookId == 3 }
        // Pinning book 3 puts it first and marks it rank-top.
        tap(R.id.llTop)
        reloaded(3) { adapter.data[0].bookId == 3 && adapter.data[0].isRankTop }

        select { it.bookId == 2 }
        // Deleting book 2 leaves books 1 and 3 on the server's shelf.
        tap(R.id.tvDelete)
        reloaded(2) { true }
        assertEquals(listOf(1, 3), ShelfData.racks().map { it.bookId }.sorted())
    }

    @Test
    fun buttonsFollowWhatIsSelected() {
        // The group is created on the server after the activity has loaded, so refreshData is
        // needed before it appears.
        ShelfData.group("收藏")
        activity.refreshData()
        reloaded(4) { adapter.data.any { it.isGroup } }
        val moveIn = activity.findViewById<TextView>(R.id.tvIn)
        val moveOut = activity.findViewById<TextView>(R.id.tvOut)
        val top = activity.findViewById<TextView>(R.id.tvTop)

        select { it.bookId == 1 }
        assertTrue(moveIn.isEnabled)
        assertFalse(moveOut.isEnabled)
        assertEquals("置顶", top.text.toString())
        // a group in the selection cannot be moved into a group; an empty group cannot be emptied
        select { it.isGroup }
        assertFalse(moveIn.isEnabled)
        assertFalse(moveOut.isEnabled)

        // Select all switches its own label to cancel-all and enables delete. A second press
        // clears the selection, and delete is disabled again.
        tap(R.id.tvAll)
        assertEquals("取消全选", activity.findViewById<TextView>(R.id.tvAll).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.tvDelete).isEnabled)
        tap(R.id.tvAll)
        assertFalse(activity.findViewById<TextView>(R.id.tvDelete).isEnabled)
    }
}
