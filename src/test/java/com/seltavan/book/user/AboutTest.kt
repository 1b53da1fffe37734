/*
 * Checks the about screen's version line and its update check against the stub. The first test
 * reads the manifest's version and finds the stub's default newer release. The second rewrites the
 * installed package version, so the screen must compare against what is installed rather than the
 * manifest. IntentUtils keeps the version name once read, so it is cleared after every test and
 * again before the second test starts its screen.
 */
package com.seltavan.book.user

import android.view.View
import android.widget.TextView
import com.seltavan.app.home.dialog.UpdateDialog
import com.seltavan.app.user.activity.AboutActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.comm.util.IntentUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Before
    fun setUp() = TestSupport.startServer()

    // The installed version name is read once and kept; a test that installs another one drops it.
    @After
    fun forgetVersion() {
        IntentUtils.cachedVersionName = null
    }

    @Test
    fun showsTheVersionAndOffersTheNewerOne() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // With nothing changed, the screen shows the manifest's version.
        assertEquals("版本号：v3.4.3", about.findViewById<TextView>(R.id.tvVersion).text.toString())

        // The stub offers 3.5.0: the dot shows and the version opens the update dialog.
        TestSupport.waitUntil { about.findViewById<View>(R.id.viewDot).visibility == View.VISIBLE }
        about.findViewById<View>(R.id.tvVersion).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog must actually be showing, not just created.
        assertTrue(dialog.isShowing)
        val window = dialog.window!!.decorView
        // Finding the first release note in the dialog's view tree shows that the stub's notes
        // reached the dialog.
        assertTrue(TestSupport.visibleText(window).any { it.startsWith("1. 书架支持分组与置顶") })
        // The dialog's content must also contain the app's UpdateDialog view.
        assertTrue(findUpdateDialog(window))
    }

    @Test
    fun comparesWithTheInstalledVersion() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's package manager lets the test rewrite the installed version name in place.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.4.0"
        // Cleared right before the screen starts, so the new name is read instead of one cached
        // earlier.
        IntentUtils.cachedVersionName = null
        // 3.4.2 is newer than what is installed, though older than the manifest's 3.4.3.
        stub.server.StubServer.publishUpdate("3.4.2", "0", "1")
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("版本号：v3.4.0", about.findViewById<TextView>(R.id.tvVersion).text.toString())
        // The dot appears, so the offer was compared with 3.4.0 and not with 3.4.3.
        TestSupport.waitUntil { about.findViewById<View>(R.id.viewDot).visibility == View.VISIBLE }
    }

    /**
     * Depth-first search of the view tree, true as soon as any view is an UpdateDialog.
     */
    private fun findUpdateDialog(view: View): Boolean = view is UpdateDialog ||
        (view is android.view.ViewGroup && (0 until view.childCount).any { findUpdateDialog(view.getChildAt(it)) })
}
