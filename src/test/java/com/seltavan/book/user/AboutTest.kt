package com.seltavan.book.user

import android.view.View
import android.widget.TextView
import com.seltavan.app.home.dialog.UpdateDialog
import com.seltavan.app.user.activity.AboutActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Before
    fun setUp() = TestSupport.startServer()

    @Test
    fun showsTheVersionAndOffersTheNewerOne() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("版本号：v3.4.3", about.findViewById<TextView>(R.id.tvVersion).text.toString())

        // The stub offers 3.5.0: the dot shows and the version opens the update dialog.
        TestSupport.waitUntil { about.findViewById<View>(R.id.viewDot).visibility == View.VISIBLE }
        about.findViewById<View>(R.id.tvVersion).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val window = dialog.window!!.decorView
        assertTrue(TestSupport.visibleText(window).any { it.startsWith("1. 书架支持分组与置顶") })
        assertTrue(findUpdateDialog(window))
    }

    private fun findUpdateDialog(view: View): Boolean = view is UpdateDialog ||
        (view is android.view.ViewGroup && (0 until view.childCount).any { findUpdateDialog(view.getChildAt(it)) })
}
