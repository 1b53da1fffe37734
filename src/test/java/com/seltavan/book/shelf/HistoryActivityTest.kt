/*
 * Tests HistoryActivity's multi-select deletion of reading records against the stub server. setUp
 * records reads of books 1, 2 and 3 in that order. Each test waits for three rows, then toggles
 * the per-row delete markers. The delete button's label tracks how many rows are selected.
 */
package com.seltavan.book.shelf

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltavan.app.user.activity.HistoryActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        ShelfData.signIn()
        ShelfData.read(1)
        ShelfData.read(2)
        ShelfData.read(3)
    }

    @Test
    fun selectedRecordsAreDeletedOnTheServer() {
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        TestSupport.waitUntil { ShelfViews.count(list) == 3 }
        // most recently read first: 3, 2, 1
        ShelfViews.rows(list)[0].findViewById<android.view.View>(R.id.ivDelete).performClick()
        ShelfViews.rows(list)[2].findViewById<android.view.View>(R.id.ivDelete).performClick()
        val delete = activity.findViewById<TextView>(R.id.tvDelete)
        assertEquals("删除(2)", delete.text.toString())

        // Deleting removes both records on the server, leaves only book 2, and resets the label to
        // the word without a count.
        delete.performClick()
        TestSupport.waitUntil { ShelfData.history().size == 1 && ShelfViews.count(list) == 1 }
        assertEquals(listOf(2), ShelfData.history().map { it.bookId })
        assertEquals("删除", delete.text.toString())
    }

    @Test
    fun selectAllCountsEveryRowAndTogglingTwiceUnselects() {
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        TestSupport.waitUntil { ShelfViews.count(list) == 3 }
        val delete = activity.findViewById<TextView>(R.id.tvDelete)
        // Select all counts all three rows. Toggling row 1 off and then on again moves the count
        // to 2 and back to 3.
        activity.findViewById<TextView>(R.id.tvAll).performClick()
        assertEquals("删除(3)", delete.text.toString())
        ShelfViews.rows(list)[1].findViewById<android.view.View>(R.id.ivDelete).performClick()
        assertEquals("删除(2)", delete.text.toString())
        ShelfViews.rows(list)[1].findViewById<android.view.View>(R.id.ivDelete).performClick()
        assertEquals("删除(3)", delete.text.toString())
    }
}
