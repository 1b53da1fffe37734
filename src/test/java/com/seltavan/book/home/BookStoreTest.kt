/*
 * Covers the home shell's library tab: MainActivity hosts the library fragment as page "f0", and
 * the library hosts one child page per channel. Each page fills llContent with LibrarySectionView
 * children laid out by styleType. setUp publishes update data, starts the activity, and waits for
 * the promoted book's start, which also consumes that Intent. The tests then read tabs, sections
 * and rows and check the Intents that taps start. connTypeRules calls ItemJumper directly, with no
 * screen involved.
 */
package com.seltavan.book.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.classify.LibrarySectionView
import app.update.ItemJumper
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.app.home.activity.ClassifyActivity
import com.seltavan.app.home.activity.MainActivity
import com.seltavan.app.home.activity.RankActivity
import com.seltavan.app.home.activity.SearchActivity
import com.seltavan.app.read.activity.BookActivity
import com.seltavan.app.user.activity.PayActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class BookStoreTest {

    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        TestSupport.startServer()
        StubServer.publishUpdate("3.4.3", "0", "1")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the book the stub promotes opens first
        TestSupport.waitUntil { shadowOf(main).nextStartedActivity != null }
    }

    /**
     * ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, so "f0" is the
     * first page.
     */
    private fun library(): Fragment = main.supportFragmentManager.findFragmentByTag("f0")!!

    /** The sections of the channel page [tag] once loaded. */
    private fun sections(tag: String): List<LibrarySectionView> {
        var page: View? = null
        TestSupport.waitUntil {
            // The page is looked up again on every poll, because it may not exist yet, and its
            // content fills only after the channel answer.
            page = library().childFragmentManager.findFragmentByTag(tag)?.view
            (page?.findViewById<LinearLayout>(R.id.llContent)?.childCount ?: 0) > 0
        }
        val content = page!!.findViewById<LinearLayout>(R.id.llContent)
        // Every child of llContent is cast to LibrarySectionView, so any other kind of child would
        // fail the cast.
        return (0 until content.childCount).map { content.getChildAt(it) as LibrarySectionView }
    }

    private fun LibrarySectionView.items(): RecyclerView = findViewById(R.id.rvItem)

    private fun captions(sections: List<LibrarySectionView>) =
        sections.map { it.findViewById<TextView>(R.id.tvItem) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    @Test
    fun channelsFillTheTabStripAndTheirPagesAndSearchOpens() {
        val view = library().requireView()
        val tabs = view.findViewById<RecyclerView>(R.id.viewTab)
        // Channels come from the server, so the strip is polled until both tabs are bound.
        TestSupport.waitUntil { tabs.texts(R.id.tvItem) == listOf("男生", "女生") }
        val pager = view.findViewById<ViewPager2>(R.id.viewPager)
        tabs.getChildAt(1).performClick()
        // Switching pages is asynchronous, and the indicator moves with the selection.
        TestSupport.waitUntil { pager.currentItem == 1 && tabs.getChildAt(1).findViewById<View>(R.id.ivIndicator).visibility == View.VISIBLE }
        assertEquals(listOf("口碑佳作", "猜你喜欢", "人气女频", "完本推荐"), captions(sections("f1")))

        view.findViewById<View>(R.id.viewSearch).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun channelPageShowsEachSectionByItsStyle() {
        val sections = sections("f0")
        // Six styles in order: carousel, icon row, card with grid, vertical list, grid, gallery.
        assertEquals(listOf("0", "1", "5", "7", "2", "13"), sections.map { it.item.styleType })
        assertEquals(listOf("主编力荐", "热门连载", "完本精选", "新书速递"), captions(sections))
        // banner carousel, icon row
        assertEquals(3, sections[0].items().adapter!!.itemCount)
        // Icon texts are bound after the section itself is added, so they are awaited separately.
        TestSupport.waitUntil { sections[1].items().texts(R.id.tvTab) == listOf("分类", "排行", "完本", "免费", "充值") }
        // card header over a grid of three
        assertEquals("青岚剑录", sections[2].findViewById<TextView>(R.id.tvName).text.toString())
        // drop(1) leaves out the first item's name, so only the three grid books are compared.
        assertEquals(listOf("雾港疑案", "星河边境", "逆流而上"), sections[2].items().texts(R.id.tvName).drop(1))
        // vertical list with author and note; grid; gallery with the caption of its first book
        assertEquals(listOf("墨问川", "陆行舟", "程远山"), sections[3].items().texts(R.id.tvAuthor))
        assertEquals(listOf("雾港疑案", "长街灯火", "青岚剑录"), sections[4].items().texts(R.id.tvName))
        assertEquals(View.VISIBLE, sections[5].findViewById<View>(R.id.viewGallery).visibility)
        assertEquals("星河边境", sections[5].findViewById<TextView>(R.id.tvCaption).text.toString())
        // covers come through the image loader
        TestSupport.waitUntil { sections[3].items().getChildAt(0).findViewById<ImageView>(R.id.ivCover).drawable != null }
        // a discounted book carries its tag
        assertEquals("限时8折", sections[3].items().getChildAt(0).findViewById<TextView>(R.id.tvTag).text.toString())
    }

    @Test
    fun itemsOpenTheirScreens() {
        val icons = sections("f0")[1].items()
        // All five icons must be laid out before row() can find one by its text.
        TestSupport.waitUntil { icons.childCount == 5 }
        icons.row(R.id.tvTab, "排行").performClick()
        val rank = shadowOf(main).nextStartedActivity
        assertEquals(RankActivity::class.java.name, rank.component!!.className)
        // The rank icon starts RankActivity with these three string extras.
        assertEquals(listOf("1", "hot", "1"), listOf("book_type", "rank_code", "count_type").map { rank.getStringExtra(it) })
        icons.row(R.id.tvTab, "完本").performClick()
        val classify = shadowOf(main).nextStartedActivity
        assertEquals(ClassifyActivity::class.java.name, classify.component!!.className)
        assertEquals(listOf("1", "1"), listOf("book_type", "status").map { classify.getStringExtra(it) })
        icons.row(R.id.tvTab, "充值").performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Sections are fetched again because the icon taps ran after the first lookup. Book 4 is
        // the one named in that row.
        sections("f0")[3].items().row(R.id.tvName, "星河边境").performClick()
        val book = shadowOf(main).nextStartedActivity
        assertEquals(BookActivity::class.java.name, book.component!!.className)
        assertEquals("4", book.getStringExtra("book_id"))
    }

    @Test
    fun connTypeRules() {
        // Builds a bare LibraryItem(2), routes it through ItemJumper.openLibraryItem, and returns
        // the started Intent or null when nothing started.
        fun open(connType: String?, jumpParam: String?, bookId: String? = null): Intent? {
            val item = LibraryItem(2)
            item.connType = connType
            item.jumpParam = jumpParam
            item.bookId = bookId
            ItemJumper.openLibraryItem(item, main)
            return shadowOf(main).nextStartedActivity
        }
        // 15: the category tab of the home shell
        val home = open("15", null)!!
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // connType 15 starts MainActivity with index 2, the category tab.
        assertEquals(2, home.getIntExtra("index", 0))
        // no connType: the item's own book; 5 with a link: the link's book, none without an id
        assertEquals("9", open(null, null, "9")!!.getStringExtra("book_id"))
        assertEquals("3", open("5", "{\"bookId\":\"3\"}", "9")!!.getStringExtra("book_id"))
        // The link "{}" carries no bookId, so nothing starts even though the item has its own
        // bookId, 9.
        assertNull(open("5", "{}", "9"))
        // handled types without a screen, and unknown ones, do nothing
        for (type in listOf("4", "6", "12", "20", "99")) assertNull(open(type, "{\"bookId\":\"3\"}"))
    }
}
