/*
 * Checks that the vote record screen lists the signed-in user's votes from the stub, latest first,
 * each with the book title and the number of recommendation tickets.
 */
package com.seltavan.book.shelf

import androidx.recyclerview.widget.RecyclerView
import com.seltavan.app.user.activity.VoteActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoteActivityTest {

    @Test
    fun voteRecordsAreListedNewestFirst() {
        TestSupport.startServer()
        ShelfData.signIn()
        ShelfData.vote(1, month = false, count = 1)
        // The second vote, two tickets for book 2, must come out on top.
        ShelfData.vote(2, month = false, count = 2)
        val activity = Robolectric.buildActivity(VoteActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        TestSupport.waitUntil { ShelfViews.count(list) == 2 }
        val rows = ShelfViews.rows(list)
        // Only the first visible text of each row is compared, which carries the title and the
        // ticket count.
        assertEquals("《长街灯火》 推荐票×2", TestSupport.visibleText(rows[0]).first())
        assertEquals("《青岚剑录》 推荐票×1", TestSupport.visibleText(rows[1]).first())
    }
}
