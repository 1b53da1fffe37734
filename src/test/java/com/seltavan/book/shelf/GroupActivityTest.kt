/*
 * Tests GroupActivity opened on one shelf group, against the stub server. setUp signs in, shelves
 * books 1 to 3, creates two groups and puts books 1 and 2 into the second. It then opens that
 * group and waits until its two rows are drawn. Actions go through real clicks on rows and popup
 * dialogs, and results are checked by reading the shelf back from the server through ShelfData as
 * well as from the screen.
 */
package com.seltavan.book.shelf

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ManageAdapter
import app.update.ChapterFileCache
import com.seltavan.app.bean.NovelRequest
import com.seltavan.app.read.activity.BookActivity
import com.seltavan.app.read.activity.ReadingActivity
import com.seltavan.app.user.activity.GroupActivity
import com.seltavan.app.user.dialog.AddGroupDialog
import com.seltavan.app.user.dialog.DismissDialog
import com.seltavan.app.user.dialog.GroupOptionDialog
import com.seltavan.app.user.dialog.GroupsDialog
import com.seltavan.app.user.dialog.RackOptionDialog
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupActivityTest {

    private lateinit var activity: GroupActivity
    private lateinit var list: RecyclerView
    /**
     * Read through the list each time, so it always gives the list's current adapter.
     */
    private val adapter get() = list.adapter as ManageAdapter

    @Before
    fun setUp() {
        TestSupport.startServer()
        ShelfData.signIn()
        ShelfData.shelve(1, 2, 3)
        ShelfData.group("完本")
        ShelfData.group("追更")
        ShelfData.intoGroup("追更", 1, 2)
        // The group's rackId comes from the shelf list, where a group's name is held in bookName.
        val group = ShelfData.racks().first { it.bookName == "追更" }
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupActivity::class.java)
            .putExtra("group_id", group.rackId).putExtra("group_name", "追更")
        activity = Robolectric.buildActivity(GroupActivity::class.java, intent).setup().get()
        list = activity.findViewById(R.id.rvContent)
        TestSupport.waitUntil { ShelfViews.count(list) == 2 }
    }

    /**
     * Only group entries match, not books, and the result is null once the group is dissolved.
     */
    private fun group(name: String) = ShelfData.racks().firstOrNull { it.isGroup && it.bookName == name }

    /**
     * Opens the option menu of the book's row, found by the book's position in adapter data, and
     * returns that popup.
     */
    private fun options(bookId: Int): RackOptionDialog {
        ShelfViews.rows(list)
        list.findViewHolderForAdapterPosition(adapter.data.indexOfFirst { it.bookId == bookId })!!
            .itemView.findViewById<View>(R.id.ivOptionVertical).performClick()
        return ShelfViews.popup(activity)
    }

    @Test
    fun theGroupIsListedRenamedPinnedAndDissolved() {
        // Tapping a book row opens the reader on that book.
        ShelfViews.tapRow(list, 0)
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(ReadingActivity::class.java.name, it.component!!.className)
            assertEquals(adapter.data[0].bookId.toString(), it.getStringExtra("book_id"))
        }

        // Renaming through the more menu must change the group's name on the server and in the
        // title bar.
        activity.findViewById<View>(R.id.ivMore).performClick()
        ShelfViews.popup<GroupOptionDialog>(activity).findViewById<TextView>(R.id.tvRename).performClick()
        val rename = ShelfViews.popup<AddGroupDialog>(activity)
        rename.findViewById<EditText>(R.id.etName).setText("新书")
        rename.findViewById<TextView>(R.id.tvConfirm).performClick()
        TestSupport.waitUntil { group("新书") != null }
        assertTrue(TestSupport.visibleText(activity.findViewById(R.id.titleBar)).contains("新书"))

        activity.findViewById<View>(R.id.ivMore).performClick()
        ShelfViews.popup<GroupOptionDialog>(activity).findViewById<TextView>(R.id.tvTop).performClick()
        TestSupport.waitUntil { group("新书")!!.isRankTop }

        activity.findViewById<View>(R.id.ivMore).performClick()
        // Dissolving asks for confirmation first. It then closes the screen and removes the group,
        // and books 1 and 2 remain on the shelf itself.
        ShelfViews.popup<GroupOptionDialog>(activity).findViewById<TextView>(R.id.tvDismiss).performClick()
        ShelfViews.popup<DismissDialog>(activity).findViewById<TextView>(R.id.tvConfirm).performClick()
        TestSupport.waitUntil { activity.isFinishing }
        assertEquals(null, group("新书"))
        assertTrue(ShelfData.racks().map { it.bookId }.containsAll(listOf(1, 2)))
    }

    @Test
    fun eachBookOptionDoesWhatItsLabelSays() {
        // A fresh menu is opened for each option below. The download option waits for the menu to
        // load the book's chapter list, then the first free chapter must land in the file cache.
        var dialog = options(1)
        TestSupport.waitUntil { dialog.chapters.isNotEmpty() }
        dialog.findViewById<TextView>(R.id.tvDownload).performClick()
        val free = dialog.chapters.first { !it.isPay }
        TestSupport.waitUntil { ChapterFileCache.hasChapterFile(free, "1") }

        dialog = options(1)
        val next = dialog.findViewById<TextView>(R.id.tvAutoNext)
        // Each auto-subscribe switch is clicked only after it becomes enabled, and its effect is
        // checked on the server.
        TestSupport.waitUntil { next.isEnabled }
        next.performClick()
        TestSupport.waitUntil { ShelfData.call(NovelRequest("1")) { ShelfData.book.getAutoSubscribe(it) }.isOpen() == "1" }

        dialog = options(1)
        val latest = dialog.findViewById<TextView>(R.id.tvAutoLatest)
        TestSupport.waitUntil { latest.isEnabled }
        latest.performClick()
        TestSupport.waitUntil { ShelfData.call(NovelRequest("1")) { ShelfData.book.getBookDetail(it) }.book!!.isAutoSub == "1" }

        options(1).findViewById<TextView>(R.id.tvRankTop).performClick()
        // Pinning inside a group marks the book in the group's childList rather than at shelf
        // level.
        TestSupport.waitUntil { ShelfData.racks().first { it.bookName == "追更" }.childList!!.first { it.bookId == 1 }.isRankTop }

        // The book-info header opens BookActivity for book 1.
        options(1).findViewById<View>(R.id.llBookInfo).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(BookActivity::class.java.name, it.component!!.className)
            assertEquals("1", it.getStringExtra("book_id"))
        }

        // The target group's row is found by its first visible text. Afterwards that group holds
        // only book 1, and this screen shows one row.
        options(1).findViewById<TextView>(R.id.tvMove).performClick()
        val groups = ShelfViews.popup<GroupsDialog>(activity).findViewById<RecyclerView>(R.id.rvGroups)
        val target = ShelfViews.rows(groups).indexOfFirst { TestSupport.visibleText(it).firstOrNull() == "完本" }
        ShelfViews.tapRow(groups, target)
        TestSupport.waitUntil { group("完本")!!.childList!!.map { it.bookId } == listOf(1) && ShelfViews.count(list) == 1 }

        // Removing book 2 takes it off the shelf entirely, which leaves this group empty.
        options(2).findViewById<TextView>(R.id.tvRemove).performClick()
        TestSupport.waitUntil { ShelfData.racks().none { it.bookId == 2 } && group("追更")!!.childList!!.isEmpty() }
    }
}
