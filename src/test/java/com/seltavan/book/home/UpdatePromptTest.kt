/*
 * Tests the update prompt that MainActivity shows when the stub server publishes a version newer
 * than the installed 3.4.3. StubServer.publishUpdate takes the version, a forced flag and a prompt
 * frequency, as the comments in the tests read them. The prompt's download button saves the
 * package under apkDir and starts an install intent. Dismissing the prompt, or getting no prompt
 * at all, leads on to opening the promoted book, book 6. Frequency is tracked through the stored
 * "update_time" value, so the order of launches inside a test matters.
 */
package com.seltavan.book.home

import android.content.Intent
import android.widget.TextView
import app.update.AppUpdater
import com.seltavan.app.home.activity.MainActivity
import com.seltavan.app.read.activity.BookActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.comm.util.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer
import java.io.File

/**
 * There is no screen qualifier, because the prompt is a dialog rather than a long list.
 */
@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {

    /**
     * apkDir is set in every test, because the updater would otherwise keep a folder from an
     * earlier test's application.
     */
    @Before
    fun setUp() {
        TestSupport.startServer()
        // the updater keeps the folder of the app it first ran in; each test has its own app
        AppUpdater.apkDir = "${RuntimeEnvironment.getApplication().getExternalFilesDir("")}/apk"
    }

    /**
     * Each call builds a new MainActivity, and each new one counts as a fresh start for the
     * prompt's frequency rule.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * A start may be issued from the activity or from the application context, so both shadows are
     * checked, the activity first.
     */
    private fun nextStarted(activity: MainActivity): Intent? =
        shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun newerVersionIsOfferedDownloadedAndInstalledThenThePromotedBookOpens() {
        // A newer version, not forced, with frequency "3".
        StubServer.publishUpdate("3.5.0", "0", "3")
        val activity = launch()
        // The prompt appears only after the version check returns, so the latest dialog is polled.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // startsWith checks the first line of the release notes without depending on the rest of
        // the text.
        assertTrue(dialog.findViewById<TextView>(R.id.tvNote).text.startsWith("1. 书架支持分组与置顶"))

        val download = dialog.findViewById<TextView>(R.id.btnDownload)
        // The download runs in the background, and the install intent arrives when it finishes.
        download.performClick()
        var install: Intent? = null
        // The assignment inside the condition keeps the found intent for the assertions that
        // follow.
        TestSupport.waitUntil { install = nextStarted(activity); install != null }
        // The button reads "正在安装" once the install has been handed off.
        assertEquals("正在安装", download.text.toString())
        // The install intent carries the standard APK MIME type.
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The file name holds the version, here 好书友_v_3.5.0.apk under the apk folder.
        val apk = File(activity.getExternalFilesDir("").toString() + "/apk", "好书友_v_3.5.0.apk")
        // A non-zero length shows that bytes were written, not just an empty file created.
        assertTrue(apk.length() > 0)

        // "以后再说": the prompt goes, and the book the stub promotes opens
        dialog.findViewById<TextView>(R.id.btnConfirm).performClick()
        // The confirm button closes the dialog at once, with no wait.
        assertTrue(!dialog.isShowing)
        var book: Intent? = null
        // The book opens only after the prompt is dismissed, so its start is polled.
        TestSupport.waitUntil { book = nextStarted(activity); book != null }
        assertEquals(BookActivity::class.java.name, book!!.component!!.className)
        // The promoted book is id "6" in both paths, with a prompt or without one.
        assertEquals("6", book!!.getStringExtra("book_id"))
    }

    @Test
    fun noPromptForTheSameVersionAndThePromotedBookOpensAtOnce() {
        // 3.4.3 equals the installed version, so even a forced flag gives no prompt.
        StubServer.publishUpdate("3.4.3", "1", "1")
        val activity = launch()
        var book: Intent? = null
        // With no prompt, the promoted book opens straight after the check.
        TestSupport.waitUntil { book = nextStarted(activity); book != null }
        assertEquals(BookActivity::class.java.name, book!!.component!!.className)
        assertEquals("6", book!!.getStringExtra("book_id"))
        // getLatestDialog is null because no dialog was created at all during this test.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun promptFrequencyAndForcedUpdates() {
        // "3": once a day (same weekday); shown on the first start only
        StubServer.publishUpdate("3.5.0", "0", "3")
        // The first start under frequency "3" shows the prompt.
        launch()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val first = ShadowDialog.getLatestDialog()
        first.findViewById<TextView>(R.id.btnConfirm).performClick()
        val second = launch()
        // Waiting for the book shows that the second start finished its check and chose not to
        // prompt.
        TestSupport.waitUntil { nextStarted(second)?.component?.className == BookActivity::class.java.name }
        // The same latest dialog means the second start created no new one.
        assertSame(first, ShadowDialog.getLatestDialog())

        // any other frequency: every start
        StubServer.publishUpdate("3.5.0", "0", "1")
        launch()
        // Frequency "1" prompts on every start, so a new dialog must replace the first.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog() !== first }
        val third = ShadowDialog.getLatestDialog()
        third.findViewById<TextView>(R.id.btnConfirm).performClick()

        // forced: shown despite the frequency, and back does not dismiss it
        StubServer.publishUpdate("3.6.0", "1", "3")
        // The stored prompt time is already set before the forced release, so only the forced flag
        // can bring the prompt back the same day.
        assertTrue(SharedPreferencesUtils.getLong("setting", "update_time", 0L) > 0)
        val forced = launch()
        // Even with frequency "3" and a stored time, the forced release shows a new dialog.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog() !== third }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotSame(third, dialog)
        // Back is sent both to the activity and to the dialog, and neither may close it.
        forced.onBackPressedDispatcher.onBackPressed()
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun aWithdrawnReleaseFailsToDownloadAndANewerOneWithFewerPartsIsOffered() {
        // The dialog for 3.5.0 is shown before the release is replaced.
        StubServer.publishUpdate("3.5.0", "0", "1")
        launch()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // 3.5.0 is no longer served once 4.0 is out
        StubServer.publishUpdate("4.0", "0", "1")
        val download = dialog.findViewById<TextView>(R.id.btnDownload)
        download.performClick()
        // The button text changes to "下载失败" when the download fails.
        TestSupport.waitUntil { download.text.toString() == "下载失败" }
        // A failed download leaves no file behind under the expected name.
        assertTrue(!File(RuntimeEnvironment.getApplication().getExternalFilesDir("").toString() + "/apk", "好书友_v_3.5.0.apk").exists())

        // 4.0 is newer than the installed 3.4.3
        launch()
        // 4.0 has two parts against the three of 3.4.3 and must still compare as newer, so a new
        // dialog appears.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog() !== dialog }
    }
}
