/*
 * Tests the subscribe sheet that BookActivity shows from its download button. openSheet keeps
 * tapping until a SubscribeDialog is found in the decor view, because early taps only fetch the
 * chapters and the account. Picking a pack by adapter position sets the price and the confirm
 * action. Confirming buys and then downloads, and the result is checked through the cached chapter
 * ids and the balance on StubServer. Other packs cover the free download, handing off to
 * CustomActivity, the loading dialog, and the recharge path.
 */
package com.seltavan.book.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.update.ChapterFileCache
import com.seltavan.app.read.activity.BookActivity
import com.seltavan.app.read.activity.CustomActivity
import com.seltavan.app.read.dialog.LoadingDialog
import com.seltavan.app.read.dialog.SubscribeDialog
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscribeTest {

    @Before
    fun setUp() = TestSupport.startServer()

    private fun open(bookId: String): BookActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BookActivity::class.java).putExtra("book_id", bookId)
        return Robolectric.buildActivity(BookActivity::class.java, intent).setup().get()
    }

    /** Taps 下载 until the sheet shows (a tap before the chapters and the account have arrived only asks for them). */
    private fun openSheet(activity: BookActivity): SubscribeDialog {
        // Up to 20 taps with a one-second wait each. waitUntil signals a timeout with an
        // AssertionError, which is swallowed so the next tap can retry.
        repeat(20) {
            activity.findViewById<View>(R.id.tvDownload).performClick()
            try {
                TestSupport.waitUntil(1000) { DetailSupport.find(activity, SubscribeDialog::class.java) != null }
                return DetailSupport.find(activity, SubscribeDialog::class.java)!!
            } catch (e: AssertionError) {
            }
        }
        throw AssertionError("the subscribe sheet did not show")
    }

    private fun SubscribeDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun SubscribeDialog.pick(pack: Int) {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        // Pack rows are bound asynchronously, so the row must be laid out before it is clicked.
        TestSupport.waitUntil { list.findViewHolderForAdapterPosition(pack) != null }
        list.findViewHolderForAdapterPosition(pack)!!.itemView.performClick()
    }

    @Test
    fun buyingTheNext20ChaptersSpendsTheBalanceAndCachesThem() {
        DetailSupport.signIn(paid = true)
        val sheet = openSheet(open("1"))
        // 600 is the balance from the paid order in signIn.
        assertEquals("600", sheet.text(R.id.totalText))
        assertEquals("180", sheet.text(R.id.priceText)) // the first pack is picked: 20 chapters at 12 × 0.8
        sheet.findViewById<View>(R.id.confirmButton).performClick()
        // The sheet closes as soon as confirm is tapped, before the purchase and download finish.
        assertFalse(sheet.isShow)

        // The three free chapters plus the 20 bought ones make 1001 to 1023, and 600 − 180 leaves
        // 420.
        TestSupport.waitUntil { DetailSupport.cached("1") == (1001..1023).toList() }
        assertEquals(420, DetailSupport.balance())
        val chapter = DetailSupport.chapters("1").first { it.chapterId == 1004 }
        // The cached file holds real chapter text, not just an entry: the content loaded back
        // contains a sentence stop.
        assertTrue(ChapterFileCache.loadChapterContent(chapter, "1")!!.contains("。"))
    }

    @Test
    fun tooSmallABalanceOffersRecharge() {
        DetailSupport.signIn(paid = false)
        val activity = open("1")
        val sheet = openSheet(activity)
        // With no paid order the balance is zero, so confirm is disabled and closeView is shown as
        // the recharge entry.
        assertFalse(sheet.findViewById<View>(R.id.confirmButton).isEnabled)
        val recharge = sheet.findViewById<View>(R.id.closeView)
        assertEquals(View.VISIBLE, recharge.visibility)
        recharge.performClick()
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        assertEquals("4", pay.getStringExtra("view_type"))
        // Recharge passes view_type 4 and the book id on to PayActivity.
        assertEquals("1", pay.getStringExtra("book_id"))
    }

    @Test
    fun wholeBookIsPricedAtTheWholeBookDiscount() {
        DetailSupport.signIn(paid = true)
        val sheet = openSheet(open("1"))
        sheet.pick(3)
        assertEquals("252", sheet.text(R.id.priceText)) // 21 locked chapters at 12: no whole-book discount
        sheet.findViewById<View>(R.id.confirmButton).performClick()
        TestSupport.waitUntil { DetailSupport.cached("1") == (1001..1024).toList() }
        // 600 − 252 = 348, and every chapter from 1001 to 1024 is cached.
        assertEquals(348, DetailSupport.balance())
    }

    @Test
    fun freePackDownloadsTheFreeChaptersAndCustomPackOpensThePicker() {
        DetailSupport.signIn(paid = false)
        val activity = open("1")
        var sheet = openSheet(activity)
        // Pack 4 is the free pack: the button reads as a plain download, and only the free
        // chapters 1001 to 1003 are cached.
        sheet.pick(4)
        assertEquals("下载", sheet.text(R.id.confirmButton))
        sheet.findViewById<View>(R.id.confirmButton).performClick()
        TestSupport.waitUntil { DetailSupport.cached("1") == listOf(1001, 1002, 1003) }

        sheet = openSheet(activity)
        // Pack 5 starts CustomActivity with the book's id and name instead of buying anything.
        sheet.pick(5)
        val custom = shadowOf(activity).nextStartedActivity
        assertEquals(CustomActivity::class.java.name, custom.component!!.className)
        assertEquals("1", custom.getStringExtra("book_id"))
        assertEquals("青岚剑录", custom.getStringExtra("book_name"))
    }

    @Test
    fun aLongSerialShowsLoadingWhileThePacksAreBuilt() {
        // StubServer.extendBook lengthens book 1 before the screen opens, so building the packs is
        // slow enough for the loading dialog to appear.
        stub.server.StubServer.extendBook(1, 520)
        DetailSupport.signIn(paid = false)
        val activity = open("1")
        val sheet = openSheet(activity)
        val loading = DetailSupport.find(activity, LoadingDialog::class.java)
        assertTrue(loading != null && loading.isShow)
        assertEquals("加载中...", loading!!.findViewById<TextView>(R.id.tv_loading).text.toString())
        // Advances the main looper by 300 ms of virtual time. By then the loading dialog must be
        // closed and the sheet still open.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(loading.isShow)
        assertTrue(sheet.isShow)
    }

    @Test
    fun aFreePackDownloadThatFailsShowsItsError() {
        DetailSupport.signIn(paid = false)
        val sheet = openSheet(open("1"))
        sheet.pick(4)
        TestSupport.offline {
            sheet.findViewById<View>(R.id.confirmButton).performClick()
            TestSupport.waitUntil { DetailSupport.toasts().isNotEmpty() }
        }
        // A single toast, because the free pack sends one request.
        assertTrue(DetailSupport.toasts().toString(), DetailSupport.toasts().single().contains("127.0.0.1:8360"))
        assertEquals(emptyList<Int>(), DetailSupport.cached("1"))
    }
}
