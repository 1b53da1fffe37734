/*
 * Checks the chapter catalogue screen, which ChaptersActivity builds from book_id, book_name and
 * is_rack extras. A reading record saved in SPUtils decides where the list scrolls. A row tap
 * opens ReadingActivity at that chapter, and the shelf button adds the book once. setUp clears the
 * records so the scroll position depends only on what each test writes. The failure test pauses
 * and resumes the activity while offline to exercise its reload.
 */
package com.seltavan.book.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.SPUtils
import com.seltavan.app.read.activity.ChaptersActivity
import com.seltavan.app.read.activity.ReadingActivity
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

@RunWith(RobolectricTestRunner::class)
class ChaptersActivityTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        SPUtils.getInstance().clear() // the reading records of earlier tests
    }

    @Test
    fun catalogueListsLockedChaptersScrollsToTheLastReadAndOpensTheReader() {
        DetailSupport.signIn(paid = false)
        // The record "1012_0" for book 1 points at chapter 1012, which is row index 11 counting
        // from 1001.
        SPUtils.getInstance().put("1", "1012_0")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChaptersActivity::class.java)
            .putExtra("book_id", "1").putExtra("book_name", "青岚剑录").putExtra("is_rack", false)
        val activity = Robolectric.buildActivity(ChaptersActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvChapters)
        // Book 1 has 24 chapters. Row 11 gets laid out only after the list has scrolled to the
        // last-read chapter, so the wait covers both the data and the scroll.
        TestSupport.waitUntil { list.adapter!!.itemCount == 24 && list.findViewHolderForAdapterPosition(11) != null }

        // scrolled to the last-read chapter (the 12th)
        assertEquals(11, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        val row = list.findViewHolderForAdapterPosition(11)!!.itemView
        assertEquals("第十二章 长老的疑问", row.findViewById<TextView>(R.id.tvChapter).text.toString())
        // Chapter 1012 is past the three free chapters (1001 to 1003), and this reader has bought
        // nothing, so its row shows the lock.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivLock).visibility)

        row.performClick()
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(ReadingActivity::class.java.name, reader.component!!.className)
        assertEquals(1012, reader.getIntExtra("chapter_id", 0))
        assertEquals("1", reader.getStringExtra("book_id"))

        val rack = activity.findViewById<TextView>(R.id.tvRack)
        // The shelf label is set asynchronously, so it is awaited before the tap.
        TestSupport.waitUntil { rack.text == "加入书架" }
        rack.performClick()
        // After adding, the button shows the on-shelf label and is disabled, so a second tap
        // cannot add the book again.
        TestSupport.waitUntil { rack.text == "已在书架" && !rack.isEnabled }
    }

    @Test
    fun aChapterListThatFailsShowsItsError() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChaptersActivity::class.java)
            .putExtra("book_id", "1").putExtra("book_name", "青岚剑录").putExtra("is_rack", false)
        val controller = Robolectric.buildActivity(ChaptersActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rvChapters)
        TestSupport.waitUntil { list.adapter!!.itemCount == 24 }
        // Pausing and then resuming while offline runs the chapter reload against a dead
        // connection.
        controller.pause()
        TestSupport.offline {
            controller.resume() // reloads the chapters
            TestSupport.waitUntil { DetailSupport.toasts().isNotEmpty() }
        }
        assertTrue(DetailSupport.toasts().toString(), DetailSupport.toasts().single().contains("127.0.0.1:8360"))
        // A failed reload keeps the 24 rows already shown rather than clearing the list.
        assertEquals(24, list.adapter!!.itemCount)
    }
}
