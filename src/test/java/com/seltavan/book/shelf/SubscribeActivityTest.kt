/*
 * Checks that closing auto-subscribe from the subscription list asks for confirmation first. After
 * confirming, only that book is switched off on the server. Books 1 and 2 are switched on through
 * ShelfData before the screen opens, so the list starts with two rows.
 */
package com.seltavan.book.shelf

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltavan.app.bean.NovelRequest
import com.seltavan.app.user.activity.SubscribeActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SubscribeActivityTest {

    @Test
    fun closingAutoSubscribeAsksThenTurnsItOff() {
        TestSupport.startServer()
        ShelfData.signIn()
        ShelfData.autoSubscribe(1, "1", true)
        ShelfData.autoSubscribe(2, "1", true)
        // The screen is built after the server state is set, so its first load lists both books.
        val activity = Robolectric.buildActivity(SubscribeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        TestSupport.waitUntil { ShelfViews.count(list) == 2 }
        // newest first: book 2, then book 1
        ShelfViews.rows(list)[0].findViewById<TextView>(R.id.tvClose).performClick()
        // The close tap opens a dialog whose title asks about closing auto-subscribe of the next
        // chapter, matching switch type "1".
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("关闭自动订阅下一章？", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Confirming sends the switch-off, and the row count drops to one once the change lands.
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()

        TestSupport.waitUntil { ShelfViews.count(list) == 1 }
        // Read back from the server, book 2 is now "0" while book 1 stays "1", so only the chosen
        // book changed.
        assertEquals("0", ShelfData.call(NovelRequest("2")) { ShelfData.book.getAutoSubscribe(it) }.isOpen())
        assertEquals("1", ShelfData.call(NovelRequest("1")) { ShelfData.book.getAutoSubscribe(it) }.isOpen())
    }
}
