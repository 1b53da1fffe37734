/*
 * Drives the book-detail screen under Robolectric against StubServer. Each test builds
 * BookActivity from an Intent carrying a book_id and waits for the author field to fill, which
 * shows that the detail answer has been bound. It then checks the shown fields and the Intents
 * that taps start. Reading records live in SPUtils keyed by book id, so setUp starts the server
 * and then clears them. The last test drives the lifecycle by hand so that the reload on resume
 * runs while the network is down.
 */
package com.seltavan.book.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.SPUtils
import com.seltavan.app.read.activity.BookActivity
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
class BookActivityTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        SPUtils.getInstance().clear() // the reading records of earlier tests
    }

    private fun open(bookId: String): BookActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BookActivity::class.java).putExtra("book_id", bookId)
        val activity = Robolectric.buildActivity(BookActivity::class.java, intent).setup().get()
        // The author TextView stays empty until the detail answer is bound, so a non-empty author
        // is the readiness signal. Asserting any earlier would race the network reply.
        TestSupport.waitUntil { activity.findViewById<TextView>(R.id.tvAuthor).text.isNotEmpty() }
        return activity
    }

    private fun BookActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun detailShowsTheBookAndLeadsToShelfCatalogueAndReader() {
        // A signed-in reader with no paid order, so the account balance is zero.
        DetailSupport.signIn(paid = false)
        val activity = open("1")
        assertEquals("青岚剑录", activity.text(R.id.tvBook))
        assertEquals("墨问川", activity.text(R.id.tvAuthor))
        assertTrue(activity.text(R.id.tvChapter).startsWith("连载至"))
        assertEquals("连载中", activity.text(R.id.tvStatus))
        assertEquals("限时8折", activity.text(R.id.tvTag))
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvTags).adapter!!.itemCount)

        activity.findViewById<View>(R.id.ivExpand).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvDescFull).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvDesc).visibility)

        // a recommended book opens its own detail
        val rec = activity.findViewById<RecyclerView>(R.id.rvRec)
        // Recommendation rows are bound asynchronously, so the first row must exist as a view
        // holder before it can be clicked.
        TestSupport.waitUntil { rec.findViewHolderForAdapterPosition(0) != null }
        rec.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity pops the oldest recorded start, so each tap below reads back its own
        // Intent, in order.
        val other = shadowOf(activity).nextStartedActivity
        assertEquals(BookActivity::class.java.name, other.component!!.className)
        assertTrue(other.getStringExtra("book_id") != "1")

        activity.findViewById<View>(R.id.tvRack).performClick()
        // Adding to the shelf is a request, so the label changes only after the answer arrives.
        TestSupport.waitUntil { activity.text(R.id.tvRack) == "已在书架" }

        activity.findViewById<View>(R.id.tvChapter).performClick()
        val catalogue = shadowOf(activity).nextStartedActivity
        assertEquals(ChaptersActivity::class.java.name, catalogue.component!!.className)
        assertEquals("1", catalogue.getStringExtra("book_id"))
        assertEquals("青岚剑录", catalogue.getStringExtra("book_name"))

        activity.findViewById<View>(R.id.tvRead).performClick()
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(ReadingActivity::class.java.name, reader.component!!.className)
        // setUp cleared the reading records, so the reader opens at the book's first chapter,
        // 1001.
        assertEquals(1001, reader.getIntExtra("chapter_id", 0))
    }

    @Test
    fun serialStateDiscountTagsAndTheLastReadChapter() {
        // Book 2 is finished, so the chapter field shows a chapter total instead of a serial
        // position, and the discount tag is hidden.
        val ended = open("2")
        assertEquals("共8章", ended.text(R.id.tvChapter))
        assertEquals("已完结", ended.text(R.id.tvStatus))
        assertEquals(View.GONE, ended.findViewById<View>(R.id.tvTag).visibility)

        val full = open("3")
        assertEquals("全本7折", full.text(R.id.tvTag))
        assertEquals("全本7折", full.text(R.id.tvTagBot))

        // the reader's record "chapterId_line" resumes at its chapter
        SPUtils.getInstance().put("3", "3005_12")
        // The record is read when the tap happens, so writing it after the screen opened still
        // counts. "3005_12" yields chapter 3005, and only the chapter goes into the Intent.
        full.findViewById<View>(R.id.tvRead).performClick()
        assertEquals(3005, shadowOf(full).nextStartedActivity.getIntExtra("chapter_id", 0))
    }

    @Test
    fun aChapterListThatFailsOnResumeShowsItsError() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BookActivity::class.java).putExtra("book_id", "1")
        val controller = Robolectric.buildActivity(BookActivity::class.java, intent).setup()
        TestSupport.waitUntil { controller.get().text(R.id.tvAuthor).isNotEmpty() }
        // Pausing first makes the following resume run the activity's resume-time reload, which is
        // the path under test.
        controller.pause()
        TestSupport.offline {
            controller.resume() // reloads account (silent on failure), detail and chapters
            // Exactly two toasts are expected, one from each failing request that reports its
            // error.
            TestSupport.waitUntil { DetailSupport.toasts().size == 2 }
        }
        // Every toast must name the server's address, which shows it carries the connection error
        // rather than a generic message.
        assertTrue(DetailSupport.toasts().toString(), DetailSupport.toasts().all { it.contains("127.0.0.1:8360") })
    }
}
