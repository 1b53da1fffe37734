/*
 * Walks the category tab of the home shell. The bottom bar's third item shows page "f2". On that
 * page a side strip picks a side, and the tag list below shows that side's categories. Pull to
 * refresh is watched through SmartRefreshLayout's state callbacks until it returns to rest. A tag
 * tap starts ClassifyActivity, and the search icon starts SearchActivity. The promoted book's
 * start after launch is consumed first so the later Intents read cleanly.
 */
package com.seltavan.book.home

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.seltavan.app.home.activity.ClassifyActivity
import com.seltavan.app.home.activity.MainActivity
import com.seltavan.app.home.activity.SearchActivity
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
import org.robolectric.annotation.Config
import stub.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CategoryTabTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        StubServer.publishUpdate("3.4.3", "0", "1")
    }

    @Test
    fun sidesListTheirCategoriesAndATagOpensItsBooks() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitUntil { shadowOf(main).nextStartedActivity != null } // the promoted book
        val bar = main.findViewById<RecyclerView>(R.id.recyclerView)
        // The bottom bar has four items, and index 2 opens the fragment tagged "f2".
        TestSupport.waitUntil { bar.childCount == 4 }
        bar.getChildAt(2).performClick()
        var page: View? = null
        // The page fragment is created only after the bar tap is handled, so it is polled until it
        // has a view.
        TestSupport.waitUntil { page = main.supportFragmentManager.findFragmentByTag("f2")?.view; page != null }
        val sides = page!!.findViewById<RecyclerView>(R.id.viewTab)
        val tags = page!!.findViewById<RecyclerView>(R.id.rvList)
        // The tag list follows the selected side, and the first side is selected on arrival.
        TestSupport.waitUntil { sides.texts(R.id.tvItem) == listOf("男生", "女生") && tags.texts(R.id.tvItem) == listOf("玄幻", "都市", "悬疑") }

        sides.getChildAt(1).performClick()
        TestSupport.waitUntil { tags.texts(R.id.tvItem) == listOf("古代言情", "现代言情", "幻想言情") }
        // ivItem marks the selected side.
        assertEquals(View.VISIBLE, sides.getChildAt(1).findViewById<View>(R.id.ivItem).visibility)

        // pull to refresh asks again and closes when the answer is in
        val refresh = page as SmartRefreshLayout
        val states = ArrayList<RefreshState>()
        refresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                states.add(newState)
            }
        })
        // autoRefresh(0) starts the refresh with no delay.
        refresh.autoRefresh(0)
        // Every poll advances the main looper by 300 ms so the refresh animation and its finish
        // can run. The wait ends when the state is back to None.
        TestSupport.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); states.lastOrNull() == RefreshState.None }
        // The recorded states must pass through Refreshing, which proves a request was made rather
        // than the state staying at rest.
        assertTrue(RefreshState.Refreshing in states)

        tags.row(R.id.tvItem, "现代言情").performClick()
        val list = shadowOf(main).nextStartedActivity
        assertEquals(ClassifyActivity::class.java.name, list.component!!.className)
        // The tag carries classify_id 42 and book_type 4 for the second side.
        assertEquals(listOf("42", "4"), listOf("classify_id", "book_type").map { list.getStringExtra(it) })

        page!!.findViewById<View>(R.id.ivSearch).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
