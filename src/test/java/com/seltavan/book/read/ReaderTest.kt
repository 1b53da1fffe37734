package com.seltavan.book.read

import android.content.Intent
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import app.reader.PageView
import com.seltavan.app.read.activity.ReadingActivity
import com.seltavan.book.TestSupport
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
    }

    private fun open(chapterId: Int = 1001): ReadingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReadingActivity::class.java)
            .putExtra("book_id", "1").putExtra("book_name", "青岚剑录").putExtra("chapter_id", chapterId)
        return Robolectric.buildActivity(ReadingActivity::class.java, intent).setup().get()
    }

    /** The text a PageView draws. */
    private fun drawn(view: PageView): List<String> {
        val canvas = Canvas()
        view.draw(canvas)
        val shadow = shadowOf(canvas)
        return (0 until shadow.textHistoryCount).map { shadow.getDrawnTextEvent(it).text }
    }

    @Test
    fun opensChapter() {
        val activity = open()
        TestSupport.waitUntil { activity.chapterAdapter.data.isNotEmpty() }
        val list = activity.binding.contentList
        TestSupport.waitUntil { list.childCount > 0 }
        val text = drawn((list.getChildAt(0) as android.view.ViewGroup).let { it.findViewById<android.widget.RelativeLayout>(com.seltavan.book.R.id.viewBitmap).getChildAt(0) as PageView })
        println(text)
        assertTrue(text.contains("第一章 山雨欲来"))
    }
}
