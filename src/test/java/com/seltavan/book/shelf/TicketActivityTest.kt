/*
 * Checks the ticket screen. It shows the remaining recommendation and month tickets read from the
 * stub. Its three rows open the two explanation pages in WebActivity and the vote record screen.
 */
package com.seltavan.book.shelf

import android.view.View
import android.widget.TextView
import com.seltavan.app.home.activity.web.WebActivity
import com.seltavan.app.user.activity.TicketActivity
import com.seltavan.app.user.activity.VoteActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketActivityTest {

    @Test
    fun showsTheTicketCountsAndOpensTheExplainPagesAndVotes() {
        TestSupport.startServer()
        ShelfData.signIn()
        // One recommendation ticket is spent first, so the day count shows 3 minus 1.
        ShelfData.vote(1, month = false, count = 1)
        val activity = Robolectric.buildActivity(TicketActivity::class.java).setup().get()
        val day = activity.findViewById<TextView>(R.id.tvDayCount)
        // a new user gets 3 recommendation tickets a day and no month tickets
        TestSupport.waitUntil { day.text.toString() == "2" }
        // The month count stays at 0, since the user starts with none and spent none.
        assertEquals("0", activity.findViewById<TextView>(R.id.tvMonthCount).text.toString())

        val shadow = shadowOf(activity)
        activity.findViewById<View>(R.id.rlRec).performClick()
        // Each click's intent is taken off the queue before the next click, so each check sees
        // only its own tap.
        shadow.nextStartedActivity.let {
            assertEquals(WebActivity::class.java.name, it.component!!.className)
            assertEquals("https://api.reader.example/app-fiction/explain/recommend", it.getStringExtra("url"))
        }
        activity.findViewById<View>(R.id.rlMonth).performClick()
        // The month row opens the web screen too, with the other explanation address.
        assertEquals("https://api.reader.example/app-fiction/explain/ticket", shadow.nextStartedActivity.getStringExtra("url"))
        activity.findViewById<View>(R.id.rlRecord).performClick()
        // The record row opens the vote list.
        assertEquals(VoteActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }
}
