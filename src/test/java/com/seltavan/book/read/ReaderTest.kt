/*
 * Drives ReadingActivity end to end under Robolectric against the local stub server, in both the
 * scrolling list and the paged viewer. Each test sets the reading mode and font in SPUtils before
 * launching. Gestures are built as MotionEvent sequences and sent to the real views. Results are
 * read back from the page loader's current page, the adapter's loaded chapters, text drawn on a
 * canvas, toasts and the stub's reading log. Loading is asynchronous, so after each action the
 * tests idle the main looper and poll until the expected state appears.
 */
package com.seltavan.book.read

import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BookApi
import app.reader.ChapterPayView
import app.reader.PageView
import app.update.PageRenderer
import com.blankj.utilcode.util.SPUtils
import com.seltavan.app.bean.NovelRequest
import com.seltavan.app.read.activity.ReadConfigActivity
import com.seltavan.app.read.activity.ReadingActivity
import com.seltavan.app.read.component.PageLoader
import com.seltavan.app.read.component.delegate.CoverDelegate
import com.seltavan.app.read.component.delegate.CurlDelegate
import com.seltavan.app.read.component.delegate.NoneDelegate
import com.seltavan.app.read.component.delegate.VerticalDelegate
import com.seltavan.app.read.dialog.ChaptersDialog
import com.seltavan.app.user.activity.PayActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.book.detail.DetailSupport
import com.seltavan.comm.httpclient.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The reader's jobs, each through ReadingActivity against the stub (book 1: 24 chapters, 1004 on are paid). */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        SPUtils.getInstance().clear() // blankj keeps its SPUtils across tests
    }

    @After
    fun tearDown() {
        // Cleared again afterwards so later tests do not start with this test's mode, font or
        // saved positions.
        SPUtils.getInstance().clear()
    }

    /**
     * Builds the activity and runs it through resume with the extras it reads: the book id as a
     * String and the chapter id as an Int. The defaults open book 1 at its first chapter, 1001.
     */
    private fun launch(chapterId: Int = 1001, book: String = "1"): ActivityController<ReadingActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReadingActivity::class.java)
            .putExtra("book_id", book).putExtra("book_name", "青岚剑录").putExtra("chapter_id", chapterId)
        return Robolectric.buildActivity(ReadingActivity::class.java, intent).setup()
    }

    /** Paged mode with a large font, so a chapter spans two pages. */
    private fun pagedMode(mode: Int = 0) {
        // read_scroll false selects the paged viewer, and read_mode picks the turn animation. 0 is
        // what choosing the cover mode stores, as failedLoadsShowTheError asserts.
        SPUtils.getInstance().put("read_scroll", false)
        SPUtils.getInstance().put("read_mode", mode)
        SPUtils.getInstance().put("read_font", 40f)
    }

    /** Lets delayed work (the neighbours' preload, layout) run, then the requests it started finish. */
    private fun settle(done: () -> Boolean = { true }) {
        // Idles 600 ms of main-looper time first so posted delayed work starts. It then alternates
        // 100 ms of idling with the check for up to 90 s of real time while replies arrive. A
        // second 600 ms idle and a final wait let work posted by those replies finish. With the
        // default check it only drains the looper.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(600))
        TestSupport.waitUntil(90_000) { looper.idleFor(Duration.ofMillis(100)); done() }
        looper.idleFor(Duration.ofMillis(600))
        TestSupport.waitUntil(90_000, done)
    }

    /** The latest toast's text (blankj's ToastUtils puts it in the toast's own view). */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Throws while the viewer has no controller yet, so callers first wait for the controller or
     * its currentPage.
     */
    private fun reader(a: ReadingActivity): PageLoader = a.binding.pageViewer.controller!!

    /**
     * Sends one gesture from one down time, with events 20 ms apart: the first point is DOWN, the
     * last is UP and the rest are MOVE. Two equal points make a tap. A single point would send
     * only DOWN, because the first branch of the when wins.
     */
    private fun touch(view: View, vararg points: Pair<Int, Int>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x.toFloat(), y.toFloat(), 0))
        }
    }

    /**
     * A tap low on the right turns forward and a tap in the top-left corner turns back, as the
     * page-mode test asserts. Each drag repeats its last point, so the UP lands where the last
     * MOVE did.
     */
    private fun tapNext(a: ReadingActivity) = touch(a.binding.pageViewer, 300 to 420, 300 to 420)
    private fun tapPrev(a: ReadingActivity) = touch(a.binding.pageViewer, 20 to 40, 20 to 40)
    private fun dragNext(a: ReadingActivity) = touch(a.binding.pageViewer, 250 to 400, 150 to 300, 100 to 200, 100 to 200)
    private fun dragPrev(a: ReadingActivity) = touch(a.binding.pageViewer, 100 to 200, 150 to 300, 250 to 400, 250 to 400)

    /** The text drawn by a page view (or by the renderer's footer). */
    private fun drawn(draw: (Canvas) -> Unit): List<String> {
        // Draws onto a bare Canvas whose Robolectric shadow records every drawText call, then
        // returns those texts in draw order.
        val canvas = Canvas()
        draw(canvas)
        val shadow = shadowOf(canvas)
        return (0 until shadow.textHistoryCount).map { shadow.getDrawnTextEvent(it).text }
    }

    /**
     * Searches the view tree depth first. A matching view is returned without searching its own
     * children.
     */
    private fun <T : View> views(root: View, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root)!!)
        else if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else emptyList()

    @Test
    fun opensChapterAndReturnsToSavedPage() {
        // With preferences empty this first launch uses the scroll list, and its first page view
        // must draw the first chapter's title.
        val first = launch()
        val a = first.get()
        val list = a.binding.contentList
        TestSupport.waitUntil(90_000) { list.childCount > 0 }
        assertTrue(drawn { views(list, PageView::class.java)[0].draw(it) }.contains("第一章 山雨欲来"))
        // Ends this activity's lifecycle before the preferences change for the paged launches that
        // follow.
        first.pause().stop().destroy()

        pagedMode()
        val second = launch().get()
        TestSupport.waitUntil(90_000) { second.binding.pageViewer.controller?.currentPage != null }
        assertEquals(0, reader(second).currentPage!!.pageIndex())
        // One tap moves to page 1. The position saved under the book id becomes the chapter id, an
        // underscore and the position of the page's first line.
        tapNext(second)
        val page = reader(second).currentPage!!
        assertEquals(1, page.pageIndex())
        assertEquals("1001_${page.lines[0].position}", SPUtils.getInstance().getString("1"))

        // A third launch with no chapter override reopens on the saved page 1, with the same first
        // line.
        val again = launch().get()
        TestSupport.waitUntil(90_000) { again.binding.pageViewer.controller?.currentPage != null }
        assertEquals(page.lines[0].text(), reader(again).currentPage!!.lines[0].text())
        assertEquals(1, reader(again).currentPage!!.pageIndex())
    }

    @Test
    fun scrollModeLoadsNeighboursAndFollowsTopPage() {
        // Only the font is set, so this is scroll mode.
        SPUtils.getInstance().put("read_font", 40f)
        val a = launch(1003).get()
        val list = a.binding.contentList
        val ids = { a.chapterAdapter.data.map { it.chapterId }.distinct() }
        // Opening at 1003 must also load its neighbours 1002 and 1004 into the adapter.
        settle { ids().containsAll(listOf(1002, 1003, 1004)) }
        assertEquals("第三章 雨夜来客", a.binding.scrollChapText.text.toString())
        // the locked chapters from 1004 on are one short pay page each: a fling may run past several
        repeat(20) { if (ids().max() < 1005) { touch(list, 160 to 420, 160 to 320, 160 to 220, 160 to 120, 160 to 120); settle() } }
        // The loaded ids are the failure message, so a failure shows how far loading got.
        assertTrue(ids().toString(), ids().max() >= 1005)
        // The chapter of the first visible row must be the one named in the header and the one the
        // saved position starts with. chapterSort serves as its index into a.chapters.
        val top = a.chapterAdapter.getItem((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertEquals(a.chapters[top.chapterSort].chapterName, a.binding.scrollChapText.text.toString())
        assertTrue(SPUtils.getInstance().getString("1").startsWith("${top.chapterId}_"))
        repeat(30) { if (!a.binding.scrollChapText.text.startsWith("第一章")) { touch(list, 160 to 60, 160 to 160, 160 to 260, 160 to 360, 160 to 360); settle() } }
        // The downward flings above run until the header shows chapter one. Chapter 1001 must have
        // been loaded back in and saved as the position.
        assertTrue(ids().toString(), 1001 in ids())
        assertEquals("第一章 山雨欲来", a.binding.scrollChapText.text.toString())
        assertTrue(SPUtils.getInstance().getString("1").startsWith("1001_"))
    }

    @Test
    fun scrollModeGoesOnPastChaptersShorterThanTheScreen() {
        // Book 2's chapters are shorter than the screen. Flinging up must still load the following
        // chapters until 2004 appears.
        val a = launch(2001, "2").get()
        val list = a.binding.contentList
        val ids = { a.chapterAdapter.data.map { it.chapterId }.distinct() }
        settle { list.childCount > 0 }
        repeat(20) { if (2004 !in ids()) { touch(list, 160 to 420, 160 to 320, 160 to 220, 160 to 120, 160 to 120); settle() } }
        assertTrue(ids().toString(), 2004 in ids())
    }

    @Test
    fun pageModesTurnByTapAndDragAcrossChapters() {
        pagedMode()
        val a = launch().get()
        settle { a.binding.pageViewer.controller?.nextPages?.isNotEmpty() == true }
        // Each menu entry is paired with the delegate class that the viewer's animation must
        // become after it is clicked.
        val modes = listOf(R.id.tvPageCover to CoverDelegate::class.java, R.id.tvPageVertical to VerticalDelegate::class.java,
            R.id.tvPageSimulate to CurlDelegate::class.java, R.id.tvPageNone to NoneDelegate::class.java)
        // Each pass starts and ends at chapter 0, page 0. It goes next, back, drags to page 1,
        // taps on to chapter 1 page 0, waits for chapter 2 to be preloaded, drags back to chapter
        // 0 page 1 and taps back to page 0. The closing settle lets that turn finish before the
        // next mode is picked.
        for ((id, delegate) in modes) {
            a.findViewById<View>(id).performClick()
            assertEquals(delegate, a.binding.pageViewer.mPageAnim!!.javaClass)
            tapNext(a)
            assertEquals(1, reader(a).currentPage!!.pageIndex())
            tapPrev(a)
            assertEquals(0, reader(a).currentPage!!.pageIndex())
            dragNext(a)
            assertEquals(1, reader(a).currentPage!!.pageIndex())
            tapNext(a)
            assertEquals(1 to 0, reader(a).currentPage!!.let { it.chapterIndex() to it.pageIndex() })
            settle { reader(a).nextPages.firstOrNull()?.chapterIndex() == 2 }
            dragPrev(a)
            assertEquals(0 to 1, reader(a).currentPage!!.let { it.chapterIndex() to it.pageIndex() })
            tapPrev(a)
            settle()
        }
    }

    @Test
    fun nextChapterThenTurningPastItsEnd() {
        pagedMode()
        SPUtils.getInstance().put("read_font", 50f) // chapter 2 spans pages too
        val a = launch().get()
        val page = { reader(a).currentPage!!.let { it.chapterIndex() to it.pageIndex() } }
        // every request answered: the opening chapter's own load comes twice
        settle { a.binding.pageViewer.controller?.nextPages?.isNotEmpty() == true && HttpClient.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }
        java.io.File(app.storage.CachePath.dir).deleteRecursively() // chapter 3 comes late, from the stub
        // The menu's next-chapter button jumps straight to chapter index 1, page 0.
        a.binding.nextLayout.performClick()
        assertEquals(1 to 0, page())
        // last is chapter 2's final page index. Of the last + 1 taps, last reach that page and the
        // extra one tries to turn past it.
        val last = reader(a).curPages.size - 1
        repeat(last + 1) { tapNext(a) }
        // past chapter 2's end before chapter 3 has come: its last page stays, not its first again
        assertEquals(1 to last, page())
        // Once chapter 3 is preloaded, the same tap crosses into its first page.
        settle { reader(a).nextPages.firstOrNull()?.chapterIndex() == 2 }
        tapNext(a)
        assertEquals(2 to 0, page())
    }

    @Test
    fun cancelledTurnsStayInTheirChapter() {
        pagedMode()
        SPUtils.getInstance().put("read_font", 50f) // chapter 2 spans pages too
        // Opening at 1002 puts the reader in chapter index 1, so both neighbours must load before
        // turning.
        val a = launch(1002).get()
        val page = { reader(a).currentPage!!.let { it.chapterIndex() to it.pageIndex() } }
        settle { a.binding.pageViewer.controller?.let { it.prevPages.isNotEmpty() && it.nextPages.isNotEmpty() } == true }
        tapNext(a)
        assertEquals(1 to 1, page())
        // back to page 0, then the finger turns round: the turn is undone within the chapter
        touch(a.binding.pageViewer, 100 to 200, 150 to 300, 250 to 400, 200 to 400, 200 to 400)
        // The drag above runs right 150 px and then back 50 before lifting, and the page index
        // must still be 1.
        assertEquals(1 to 1, page())

        // on into chapter 3 from the last page and back again: a later turn back from page 0 goes to chapter 1
        val last = reader(a).curPages.size - 1
        // From page 1, last - 1 taps reach the final page. The drag that follows starts forward,
        // then reverses by 50 px before lifting, so the reader stays on the final page.
        repeat(last - 1) { tapNext(a) }
        touch(a.binding.pageViewer, 250 to 400, 150 to 300, 100 to 200, 150 to 200, 150 to 200)
        assertEquals(1 to last, page())
        // last backward taps return to page 0, and the extra tap crosses to chapter index 0.
        repeat(last) { tapPrev(a) }
        tapPrev(a)
        assertEquals(0, reader(a).currentPage!!.chapterIndex())
    }

    @Test
    fun failedLoadsShowTheError() {
        // Book 999 is unknown to the stub, so the load fails and a toast carries the server's
        // message.
        val a = launch(1001, "999").get()
        settle { toast() != null }
        assertEquals("书籍不存在", toast())
        // a paged mode chosen while no chapter list has come
        a.findViewById<View>(R.id.tvPageCover).performClick()
        // The mode choice is still stored and the scroll list hidden, even though no chapter list
        // arrived.
        assertEquals(0, SPUtils.getInstance().getInt("read_mode", -1))
        assertEquals(View.GONE, a.binding.contentList.visibility)

        // paged now: the chapter the bar picks cannot come, the server being gone
        val b = launch().get()
        settle { b.binding.pageViewer.controller?.currentPage != null }
        TestSupport.offline {
            // The toast count taken before the drag lets the wait below notice a new toast, not an
            // old one.
            val shown = ShadowToast.shownToastCount()
            // A tap in the middle of the viewer opens the menu that holds the chapter bar.
            touch(b.binding.pageViewer, 160 to 235, 160 to 235)
            settle()
            val bar = b.binding.chapterBar
            // A 1 px drag at the middle of the bar picks a chapter. While offline its request
            // fails, and the toast must name the host that could not be reached.
            touch(bar, bar.width / 2 to 20, bar.width / 2 + 1 to 20, bar.width / 2 + 1 to 20)
            settle { ShadowToast.shownToastCount() > shown }
            assertTrue(toast(), toast()!!.contains("127.0.0.1"))
        }
    }

    @Test
    fun menuJumpsChaptersAndChangesSettings() {
        val a = launch().get()
        val list = a.binding.contentList
        TestSupport.waitUntil(90_000) { list.childCount > 0 }
        // A tap in the middle of the list opens the bottom menu.
        touch(list, 160 to 235, 160 to 235)
        assertEquals(View.VISIBLE, a.binding.toolBottomLayout.visibility)

        a.binding.nextLayout.performClick()
        settle { a.binding.scrollChapText.text.startsWith("第二章") }

        settle()
        val bar = a.binding.chapterBar
        // Dragging the bar shows a hint with the target's progress and name, and releasing jumps
        // to that chapter. Progress is target * 100 / 23 in integer division over indices 0 to 23.
        // For example, target 5 gives 500 / 23 = 21, shown as 21%.
        touch(bar, bar.width / 2 to 20, bar.width / 2 + 1 to 20, bar.width / 2 + 1 to 20)
        val target = bar.value
        assertEquals(View.VISIBLE, a.binding.hintLayout.visibility)
        assertEquals("${target * 100 / 23}%", a.binding.hintProgressText.text.toString())
        val name = a.binding.hintChapterText.text.toString()
        settle { a.binding.scrollChapText.text.toString() == name }

        a.binding.chaptersLayout.performClick()
        // The dialog's content is found as a ChaptersDialog view inside the latest dialog's
        // window.
        val dialog = views(ShadowDialog.getLatestDialog().window!!.decorView, ChaptersDialog::class.java)[0]
        settle()
        val rows = dialog.findViewById<RecyclerView>(R.id.rvList)
        // Picks the row two below the first visible one. Its adapter position is used directly as
        // the index into a.chapters, and clicking it closes the dialog and jumps there.
        val pick = (rows.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 2
        rows.findViewHolderForAdapterPosition(pick)!!.itemView.performClick()
        assertFalse(dialog.isShow)
        settle { a.binding.scrollChapText.text.toString() == a.chapters[pick].chapterName }

        // The night button switches its label to the other mode, one font step up must show 21,
        // and the more-settings entry starts ReadConfigActivity for a result.
        a.binding.nightLayout.performClick()
        assertEquals("日间", a.binding.nightText.text.toString())
        a.binding.fontPlusText.performClick()
        assertEquals("21", a.binding.fontText.text.toString())
        a.binding.settingsMoreLayout.performClick()
        assertEquals(ReadConfigActivity::class.java.name, shadowOf(a).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun lockedChapterBuysOrOpensPayPage() {
        // Signed in without funds, opening locked chapter 1004 shows a pay view in the list.
        DetailSupport.signIn(paid = false)
        val a = launch(1004).get()
        settle { views(a.binding.contentList, ChapterPayView::class.java).isNotEmpty() }
        val pay = views(a.binding.contentList, ChapterPayView::class.java)[0]
        val price = pay.findViewById<TextView>(R.id.tvPrice)
        assertTrue(price.text.startsWith("订阅本章："))
        // Trying to buy without funds opens PayActivity with view_type "2" instead.
        price.performClick()
        settle { shadowOf(a).peekNextStartedActivity() != null }
        val started = shadowOf(a).nextStartedActivity
        assertEquals(PayActivity::class.java.name, started.component!!.className)
        assertEquals("2", started.getStringExtra("view_type"))

        // With funds, the auto-next option is already selected. The test expects buying to unlock
        // every loaded chapter, to turn auto-subscribe on at the server, and chapter 1005 to
        // arrive unlocked later.
        DetailSupport.signIn(paid = true)
        assertTrue(pay.findViewById<View>(R.id.tvNext).isSelected)
        price.performClick()
        settle { a.chapterAdapter.data.isNotEmpty() && a.chapterAdapter.data.none { it.isLocked } }
        val api = HttpClient.getInstance().create(BookApi::class.java)
        assertEquals("1", DetailSupport.await(HttpClient.getInstance().request(NovelRequest("1")) { api.getAutoSubscribe(it) }).isOpen())
        settle { a.chapterAdapter.data.any { it.chapterId == 1005 } }
        assertFalse(a.chapterAdapter.data.first { it.chapterId == 1005 }.isLocked)
    }

    @Test
    fun shelfReadingRecordsClockAndBattery() {
        DetailSupport.signIn()
        pagedMode()
        val controller = launch()
        val a = controller.get()
        // The stub logs reading sessions, and a chapter entry means the session has begun. The
        // extra settle lets the remaining requests finish before the shelf button is used.
        settle { stub.server.StubServer.readingLog().any { it.startsWith("chapter") } }
        settle()
        // Adding to the shelf must flip the button label, show a toast and set isRack in the
        // server's book detail.
        a.binding.rackLayout.performClick()
        settle { a.binding.rackText.text == "已在书架" }
        assertEquals("已加入书架", toast())
        val api = HttpClient.getInstance().create(BookApi::class.java)
        assertEquals("1", DetailSupport.await(HttpClient.getInstance().request(NovelRequest("1")) { api.getBookDetail(it) }).book!!.isRack)

        // Moving on to 1002 logs a second chapter entry, and pausing closes the session with an
        // end entry that counts two chapters.
        a.binding.nextLayout.performClick()
        settle { reader(a).currentPage!!.chapterId == 1002 }
        settle { stub.server.StubServer.readingLog().count { it.startsWith("chapter ") } == 2 }
        controller.pause()
        settle { stub.server.StubServer.readingLog().any { it.startsWith("end") } }
        val log = stub.server.StubServer.readingLog()
        // Entries are matched by regex because the session and chapter ids vary. fee=0 holds
        // because the locked chapters start at 1004.
        assertTrue(log[0], log[0].matches(Regex("start R\\d+ book=1 青岚剑录 chapter=1001 第一章 山雨欲来")))
        assertTrue(log[1], log[1].matches(Regex("chapter C\\d+ read=R\\d+ book=1 青岚剑录 chapter=1001 第一章 山雨欲来 fee=0 buy=.*")))
        assertTrue(log.toString(), log.any { it.matches(Regex("chapterEnd C\\d+ fee=0 buy=.*")) })
        assertTrue(log.toString(), log.any { it.matches(Regex("end R\\d+ chapter=1002 第二章 陈掌柜的铺子 chapters=2")) })

        val app = RuntimeEnvironment.getApplication()
        // A battery broadcast at level 57 and a clock tick must reach the scroll header's time and
        // the paged footer. The footer, drawn by PageRenderer, must show the same time and 57%.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57))
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        settle()
        val time = a.binding.scrollTimeText.text.toString()
        val footer = drawn { PageRenderer.drawFooter(reader(a).currentPage!!, false, it) }
        assertTrue(footer.toString(), footer.any { it.contains(time) && it.contains("57%") })
    }
}
