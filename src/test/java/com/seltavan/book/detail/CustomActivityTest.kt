/*
 * Exercises the chapter picker, CustomActivity, for book 1. Tapping rows selects chapters and
 * updates the price and the button label. The button then buys the locked chapters and downloads
 * everything selected into ChapterFileCache. The outcome is checked through DetailSupport: the
 * cached chapter ids and the account balance on StubServer. open() waits until both the rows and
 * the balance are shown, because the price and whether the button is enabled depend on the
 * balance.
 */
package com.seltavan.book.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.seltavan.app.read.activity.CustomActivity
import com.seltavan.app.user.activity.PayActivity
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomActivityTest {

    @Before
    fun setUp() = TestSupport.startServer()

    private fun open(): CustomActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomActivity::class.java)
            .putExtra("book_id", "1").putExtra("book_name", "青岚剑录")
        val activity = Robolectric.buildActivity(CustomActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvChapters)
        // Row 4 is the furthest row these tests tap. The balance text fills only after the account
        // answer arrives.
        TestSupport.waitUntil { list.findViewHolderForAdapterPosition(4) != null && activity.text(R.id.tvBalance).isNotEmpty() }
        return activity
    }

    private fun CustomActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun CustomActivity.tap(position: Int) =
        findViewById<RecyclerView>(R.id.rvChapters).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun subscribingPickedChaptersBuysThenDownloadsThem() {
        DetailSupport.signIn(paid = true)
        val activity = open()
        // 600 is the balance credited by the paid order in signIn.
        assertEquals("600", activity.text(R.id.tvBalance))
        activity.tap(3)
        activity.tap(4)
        // Rows 3 and 4 are the locked chapters 1004 and 1005, together 18, which leaves 600 − 18 =
        // 582 after buying.
        assertEquals("18", activity.text(R.id.tvPrice))
        assertEquals("订阅下载", activity.text(R.id.tvSubscribe))
        assertTrue(activity.findViewById<View>(R.id.tvSubscribe).isEnabled)

        activity.findViewById<View>(R.id.tvSubscribe).performClick()
        // The three free chapters are downloaded along with the two bought ones, so the cache
        // holds 1001 through 1005.
        TestSupport.waitUntil { DetailSupport.cached("1") == listOf(1001, 1002, 1003, 1004, 1005) }
        assertEquals(582, DetailSupport.balance())
    }

    @Test
    fun freeSelectionOnlyDownloadsAndAShortBalanceOffersRecharge() {
        DetailSupport.signIn(paid = false)
        val activity = open()
        activity.tap(0)
        // Row 0 is a free chapter, so the price stays 0 and the button only downloads.
        assertEquals("0", activity.text(R.id.tvPrice))
        assertEquals("下载", activity.text(R.id.tvSubscribe))
        activity.findViewById<View>(R.id.tvSubscribe).performClick()
        TestSupport.waitUntil { DetailSupport.cached("1") == listOf(1001, 1002, 1003) }
        // Downloading free chapters spends nothing, so the unpaid reader's balance stays at zero.
        assertEquals(0, DetailSupport.balance())

        activity.findViewById<View>(R.id.tvAll).performClick()
        assertEquals("189", activity.text(R.id.tvPrice)) // 21 locked chapters at 9
        // 189 exceeds the zero balance, so subscribing is disabled and tvPay leads to PayActivity
        // with view_type 4.
        assertFalse(activity.findViewById<View>(R.id.tvSubscribe).isEnabled)
        activity.findViewById<View>(R.id.tvPay).performClick()
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        assertEquals("4", pay.getStringExtra("view_type"))
    }

    @Test
    fun aDownloadThatFailsShowsItsError() {
        DetailSupport.signIn(paid = false)
        val activity = open()
        activity.tap(0)
        TestSupport.offline {
            activity.findViewById<View>(R.id.tvSubscribe).performClick()
            TestSupport.waitUntil { DetailSupport.toasts().isNotEmpty() }
        }
        // the free and the paid chapters go out as two requests, and each failure shows
        assertTrue(DetailSupport.toasts().toString(), DetailSupport.toasts().all { it.contains("127.0.0.1:8360") })
        // With both requests failed, nothing reaches the cache.
        assertEquals(emptyList<Int>(), DetailSupport.cached("1"))
    }
}
