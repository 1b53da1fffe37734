/*
 * Tests the category list screen: it is opened with string extras, waits for a local server's
 * data, and is checked through the rows its RecyclerViews show. The two helper extensions read
 * only the row views a RecyclerView has already laid out, so a list taller than the screen would
 * read short. Taps on the word, status, category and subcategory rows must reload the book list,
 * and a tap on a book must start its detail page. Every check polls through TestSupport.waitUntil,
 * because loads finish on their own time after the tap or the launch.
 */
package com.seltavan.book.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltavan.app.home.activity.ClassifyActivity
import com.seltavan.app.read.activity.BookActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The texts of the shown rows' [id] views. */
fun RecyclerView.texts(id: Int): List<String> =
    (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

/** The shown row of this list whose [id] view reads [text]. */
fun RecyclerView.row(id: Int, text: String): View =
    (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(id)?.text?.toString() == text }

/**
 * The tall screen qualifier lets every filter chip and result row be laid out, so texts and row
 * can see them all.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ClassifyListTest {

    /**
     * Each test starts the server before the activity is built, because the activity requests its
     * data as soon as it is set up.
     */
    @Before
    fun setUp() = TestSupport.startServer()

    /**
     * Each pair becomes a string extra on the launch intent, and setup() runs the activity through
     * create, start and resume before returning it.
     */
    private fun open(vararg extras: Pair<String, String>): ClassifyActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ClassifyActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(ClassifyActivity::class.java, intent).setup().get()
    }

    @Test
    fun categoryFromTheTabFiltersTheListAndABookOpensItsDetail() {
        // 玄幻 of 男生, as the category tab opens it: the default word range is 50~100万字
        val activity = open("classify_id" to "11", "book_type" to "1")
        // The list is found once and then polled, because its rows are replaced as each load
        // arrives.
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        // An exact list comparison means the first load must apply the default word range as well
        // as the category.
        TestSupport.waitUntil { list.texts(R.id.tvTop) == listOf("星河边境") }
        val classifies = activity.findViewById<RecyclerView>(R.id.rvClassify)
        // The category chips come from a separate request, so they are polled on their own rather
        // than assumed ready with the books.
        TestSupport.waitUntil { classifies.texts(R.id.tvItem) == listOf("全部", "玄幻", "都市", "悬疑") }
        // Index 0 is "全部", so the category passed as classify_id 11 must be the one marked at
        // index 1.
        assertEquals(listOf(false, true, false, false), (0 until 4).map { classifies.getChildAt(it).findViewById<View>(R.id.tvItem).isSelected })

        // word count "全部": both 玄幻 books, the most read first
        activity.findViewById<RecyclerView>(R.id.rvWord).getChildAt(0).performClick()
        // The order of the expected list checks the sort as well as the filter: 青岚剑录 must come
        // before 星河边境.
        TestSupport.waitUntil { list.texts(R.id.tvTop) == listOf("青岚剑录", "星河边境") }
        // status "完本": none of them is finished
        activity.findViewById<RecyclerView>(R.id.rvStatus).getChildAt(2).performClick()
        // The wait ends on an empty list, so stale rows from the previous load must be cleared
        // rather than kept.
        TestSupport.waitUntil { list.texts(R.id.tvTop).isEmpty() }
        // Status chip 0 lifts the status filter again, which must bring back the same two books.
        activity.findViewById<RecyclerView>(R.id.rvStatus).getChildAt(0).performClick()
        TestSupport.waitUntil { list.texts(R.id.tvTop).size == 2 }

        // row throws NoSuchElementException when no shown row matches, so the click fails loudly
        // if the book is missing.
        list.row(R.id.tvTop, "青岚剑录").performClick()
        // nextStartedActivity removes the intent it returns, so a later call would not see the
        // same start again.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BookActivity::class.java.name, started.component!!.className)
        // The book id travels as a string extra, here "1" for 青岚剑录.
        assertEquals("1", started.getStringExtra("book_id"))
    }

    @Test
    fun filtersFromALinkPreselectTheFirstLoad() {
        // as ItemJumper starts it: 女生, word index 4 (100~200万字), finished books sorted by update
        val activity = open("book_type" to "4", "word" to "4", "status" to "0", "rank" to "3")
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        TestSupport.waitUntil { list.texts(R.id.tvTop) == listOf("锦绣闺途") }
        val words = activity.findViewById<RecyclerView>(R.id.rvWord)
        // single fails when no word chip or more than one is selected, so this proves that exactly
        // index 4 came from the "word" extra.
        assertEquals(4, (0 until words.childCount).single { words.getChildAt(it).findViewById<View>(R.id.tvItem).isSelected })
        val genders = activity.findViewById<RecyclerView>(R.id.rvGender)
        // The gender marking depends on a load, so it is polled rather than asserted at once.
        TestSupport.waitUntil { genders.getChildAt(1).findViewById<View>(R.id.tvItem).isSelected }
        // The category chips must follow book_type 4, not the category set used in the first test.
        assertEquals(listOf("全部", "古代言情", "现代言情", "幻想言情"), activity.findViewById<RecyclerView>(R.id.rvClassify).texts(R.id.tvItem))
    }

    @Test
    fun aCategoryWithoutSubcategoriesClearsTheLastOnes() {
        // No classify_id is passed, so no category is preselected at the start.
        val activity = open("book_type" to "4")
        val classifies = activity.findViewById<RecyclerView>(R.id.rvClassify)
        val children = activity.findViewById<RecyclerView>(R.id.rvChild)
        // The test waits for all four category chips before it searches them by text.
        TestSupport.waitUntil { classifies.texts(R.id.tvItem).size == 4 }
        classifies.row(R.id.tvItem, "古代言情").performClick()
        // The subcategory list starts with its own "全部" entry ahead of the children of 古代言情.
        TestSupport.waitUntil { children.texts(R.id.tvItem) == listOf("全部", "宫闱宅斗", "江湖情缘") }
        classifies.row(R.id.tvItem, "幻想言情").performClick()
        // A category without children must empty rvChild rather than leave the children of 古代言情 on
        // screen.
        TestSupport.waitUntil { children.texts(R.id.tvItem).isEmpty() }
    }
}
