/*
 * Tests the splash flow and its privacy consent. The consent dialog is a PrivacyDialogFragment
 * tagged "privacy". Agreeing must record an activation on the stub server, store the "private"
 * flag and open MainActivity. Disagreeing must finish the activity and store nothing. Once consent
 * is stored, a later start must skip the dialog and open home exactly once, even after the splash
 * countdown runs out.
 */
package com.seltavan.book.home

import android.view.View
import com.seltavan.app.home.activity.CoverActivity
import com.seltavan.app.home.activity.MainActivity
import com.seltavan.app.home.fragment.PrivacyDialogFragment
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.comm.util.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The tests share the "setting" preference file through SharedPreferencesUtils, so each one sets
 * the consent it needs itself.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /**
     * The server is started first, because agreeing triggers an activation request.
     */
    @Before
    fun setUp() = TestSupport.startServer()

    /**
     * The cast fails with an exception when no dialog is tagged "privacy", so callers may use this
     * only when consent has not been stored.
     */
    private fun privacyButton(cover: CoverActivity, id: Int): View {
        val privacy = cover.supportFragmentManager.findFragmentByTag("privacy") as PrivacyDialogFragment
        return privacy.requireView().findViewById(id)
    }

    @Test
    fun consentActivatesAndOpensHome() {
        val cover = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        // The activation count is read before the tap, so the wait below needs a new activation
        // rather than any earlier one.
        val before = stub.server.StubServer.activations()
        privacyButton(cover, R.id.tvAgree).performClick()

        // The activation and the start of home are both asynchronous, so the test polls until both
        // have happened.
        TestSupport.waitUntil { stub.server.StubServer.activations() > before && shadowOf(cover).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(cover).nextStartedActivity.component!!.className)
        // The default false means the assertion passes only if the agree path wrote true.
        assertTrue(SharedPreferencesUtils.getBoolean("setting", "private", false))
        // isFinishing shows that the splash closes itself after it hands over to home.
        assertTrue(cover.isFinishing)
    }

    @Test
    fun disagreeClosesAndAConsentedStartAsksNothing() {
        val first = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        // Disagree is synchronous here: the finish and the unchanged flag are asserted without
        // waiting.
        privacyButton(first, R.id.tvDisagree).performClick()
        assertTrue(first.isFinishing)
        assertEquals(false, SharedPreferencesUtils.getBoolean("setting", "private", false))

        // Storing the flag by hand stands in for an earlier consent, so the next launch takes the
        // consented path.
        SharedPreferencesUtils.putBoolean("setting", "private", true)
        val later = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        // With consent stored, no dialog is added under "privacy".
        assertNull(later.supportFragmentManager.findFragmentByTag("privacy"))
        // The home start still happens asynchronously, so it is polled.
        TestSupport.waitUntil { shadowOf(later).peekNextStartedActivity() != null }
    }

    @Test
    fun aConsentedStartOpensHomeOnlyOnce() {
        // Consent is stored before the launch, so this test exercises only the countdown path.
        SharedPreferencesUtils.putBoolean("setting", "private", true)
        val cover = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        TestSupport.waitUntil { shadowOf(cover).peekNextStartedActivity() != null }
        // Reading nextStartedActivity here consumes that start, so any later non-null value would
        // be a second start.
        assertEquals(MainActivity::class.java.name, shadowOf(cover).nextStartedActivity.component!!.className)

        // the countdown's last tick comes after five seconds
        val end = System.currentTimeMillis() + 7_000
        // The loop waits seven seconds of wall-clock time, which covers the five-second countdown
        // with room to spare.
        TestSupport.waitUntil { System.currentTimeMillis() > end }
        // Null here means the countdown's end did not start home a second time.
        assertNull(shadowOf(cover).nextStartedActivity)
    }
}
