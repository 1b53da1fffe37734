/*
 * Tests the reader's settings rules on ReadingActivity opened at 青岚剑录, chapter 1001. Font and
 * margin limits, themes, brightness, the eye-protection overlay and ReadConfigActivity switches
 * are each checked through the binding and the values stored in SPUtils. settle() advances the
 * paused main looper in small steps until a condition holds, and touch() plays a gesture from a
 * list of points. SPUtils is cleared before and after each test so that stored values from one
 * test do not reach the next.
 */
package com.seltavan.book.read

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.lifecycle.TouchInterceptLayout
import com.blankj.utilcode.util.SPUtils
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.read.activity.ReadConfigActivity
import com.seltavan.app.read.activity.ReadingActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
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
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** The rules the reader's menu and settings rest on. */
@RunWith(RobolectricTestRunner::class)
class ReaderRulesTest {

    /**
     * The server must be running before launch, because the chapters are loaded over it.
     */
    @Before
    fun setUp() {
        TestSupport.startServer()
        SPUtils.getInstance().clear() // blankj keeps its SPUtils across tests
    }

    @After
    fun tearDown() {
        // Clearing again after the test keeps later test classes from reading the reader's values.
        SPUtils.getInstance().clear()
    }

    /**
     * The controller is returned rather than the activity, so tests can pause, resume or destroy
     * it.
     */
    private fun launch(): ActivityController<ReadingActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReadingActivity::class.java)
            .putExtra("book_id", "1").putExtra("book_name", "青岚剑录").putExtra("chapter_id", 1001)
        return Robolectric.buildActivity(ReadingActivity::class.java, intent).setup()
    }

    /**
     * The looper is advanced 100 ms per poll for up to 90 seconds, and then 600 ms more, so
     * delayed posts such as animations also run.
     */
    private fun settle(done: () -> Boolean = { true }) {
        val looper = shadowOf(Looper.getMainLooper())
        TestSupport.waitUntil(90_000) { looper.idleFor(Duration.ofMillis(100)); done() }
        looper.idleFor(Duration.ofMillis(600))
    }

    /**
     * All points share one down time and are spaced 20 ms apart; the first is DOWN, the last is UP
     * and the rest are MOVE.
     */
    private fun touch(view: View, vararg points: Pair<Int, Int>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x.toFloat(), y.toFloat(), 0))
        }
    }

    @Test
    fun menuSettingsKeepTheirBounds() {
        // The activity is taken from the controller, which this test does not need to keep.
        val a = launch().get()
        // Chapters must be loaded before the menu controls act on the content.
        settle { a.chaptersLoaded }
        val b = a.binding
        // Ten taps below the start stop at 12, so the lower bound holds however many extra taps
        // there are.
        repeat(10) { b.fontMinusText.performClick() }
        assertEquals("12", b.fontText.text.toString())
        // Thirty taps stop at 40, the upper bound, and the stored float matches what is shown.
        repeat(30) { b.fontPlusText.performClick() }
        assertEquals("40", b.fontText.text.toString())
        assertEquals(40f, SPUtils.getInstance().getFloat("read_font"))

        // The large margin is stored as index 2.
        b.paddingLargeLayout.performClick()
        assertEquals(2, SPUtils.getInstance().getInt("read_margin"))
        // The chosen margin is at full alpha and the others are dimmed to 0.4.
        assertEquals(listOf(0.4f, 0.4f, 1f), listOf(b.paddingSmallLayout.alpha, b.paddingMediumLayout.alpha, b.paddingLargeLayout.alpha))

        // themes: the slider shows the theme's progress colour over its track colour
        touch(b.contentList, 160 to 235, 160 to 235)
        // The settings panel opens after the tap on the content, and settle lets it lay out.
        b.settingsLayout.performClick()
        settle()
        // Choosing theme row 1 stores read_color 1.
        b.colorList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1, SPUtils.getInstance().getInt("read_color"))
        val ctx = RuntimeEnvironment.getApplication()
        // The chapter bar's upper part takes the yellow theme's progress colour.
        assertEquals(ContextCompat.getColor(ctx, R.color.color_read_bar_progress_yellow), (b.chapterBar.viewBinding.ivUpper.background as ColorDrawable).color)
        // The lower part takes the yellow theme's track colour.
        assertEquals(ContextCompat.getColor(ctx, R.color.color_read_bar_bg_yellow), (b.chapterBar.viewBinding.ivDown.background as ColorDrawable).color)

        // brightness: follows the system by default; the bar sets the window's own level
        b.lightLayout.performClick()
        // The light panel is settled, so the bar has a width for the drag.
        settle()
        // Following the system brightness is the default.
        assertTrue(b.followImage.isSelected)
        // Dragging to the middle of the bar turns following off and sets a manual level.
        touch(b.lightBar, 60 to 20, b.lightBar.width / 2 to 20, b.lightBar.width / 2 to 20)
        // The window brightness is the bar value scaled to 0..1, which is value / 255.
        assertEquals(b.lightBar.value / 255f, a.window.attributes.screenBrightness)
        // The default true means the assertion passes only if false was written.
        assertFalse(SPUtils.getInstance().getBoolean("read_follow", true))
        b.followLayout.performClick()
        // Turning following back on resets the window to BRIGHTNESS_OVERRIDE_NONE.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, a.window.attributes.screenBrightness)
        // The default false means the assertion passes only if true was written.
        assertTrue(SPUtils.getInstance().getBoolean("read_follow", false))

        // a book of one chapter: the bar's hint is at 100% rather than dividing by zero
        val only = Chapter(a.chapters[0])
        // Reloading with one chapter copied from the first sets up the single-chapter case.
        a.onChaptersLoaded(listOf(only), "1", "青岚剑录", 0)
        // Moving the bar to 0 updates the chapter and progress hint.
        b.chapterBar.listener!!.onProgressChanged(0)
        assertEquals(only.chapterName, b.hintChapterText.text.toString())
        // With one chapter the hint reads 100% rather than a result of dividing by zero.
        assertEquals("100%", b.hintProgressText.text.toString())
    }

    @Test
    fun eyeProtectionAsksForOverlayPermissionFirst() {
        // The first controller is kept, so it can be destroyed later in the test.
        val first = launch()
        val a = first.get()
        // The shadow window manager lists the views added to the window, and overlays counts the
        // TouchInterceptLayout ones.
        val windows = shadowOf(a.windowManager) as ShadowWindowManagerImpl
        val overlays = { windows.views.filterIsInstance<TouchInterceptLayout>() }
        // Without overlay permission, the tap must ask for it instead of turning protection on.
        ShadowSettings.setCanDrawOverlays(false)
        a.binding.protectLayout.performClick()
        settle()
        // The permission dialog is found by its visible text "权限设置".
        assertTrue(TestSupport.visibleText(ShadowDialog.getLatestDialog().window!!.decorView).contains("权限设置"))
        assertFalse(a.binding.protectImage.isSelected)
        // No overlay is added while permission is missing.
        assertTrue(overlays().isEmpty())

        // Once permission is granted, the same tap turns protection on at once.
        ShadowSettings.setCanDrawOverlays(true)
        a.binding.protectLayout.performClick()
        assertTrue(a.binding.protectImage.isSelected)
        assertTrue(SPUtils.getInstance().getBoolean("read_protect"))
        // Exactly one overlay is added when protection is on.
        assertEquals(1, overlays().size)
        a.binding.protectLayout.performClick()
        // Turning it off stores false and removes the overlay.
        assertFalse(SPUtils.getInstance().getBoolean("read_protect"))
        assertTrue(overlays().isEmpty())

        // on again and reopened: the stored value brings the overlay back
        a.binding.protectLayout.performClick()
        // Protection is turned on again, then the activity is destroyed, which must remove its
        // overlay.
        first.pause().stop().destroy()
        assertTrue(overlays().isEmpty())
        // A new launch reads read_protect and restores the selected state.
        assertTrue(launch().get().binding.protectImage.isSelected)
        // The restored state brings back exactly one overlay.
        assertEquals(1, overlays().size)
    }

    @Test
    fun readConfigSwitchesTakeEffectWithOneDefault() {
        // Page mode (read_scroll false) and a large font are stored before launch so the reader
        // starts with them.
        SPUtils.getInstance().put("read_scroll", false)
        SPUtils.getInstance().put("read_font", 40f)
        val controller = launch()
        val a = controller.get()
        // The wait holds until the page viewer has a current page.
        settle { a.binding.pageViewer.controller?.currentPage != null }
        // flags picks out only the keep-screen-on bit of the window attributes.
        val flags = { a.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON }
        // Keeping the screen on is the default.
        assertTrue(flags() != 0)
        assertEquals(View.VISIBLE, a.binding.scrollTimeText.visibility)
        val page = { a.binding.pageViewer.controller!!.currentPage!!.pageIndex() }
        // A tap in the centre and then one near the top-left corner leave the reader on page 0
        // with the default settings.
        touch(a.binding.pageViewer, 300 to 420, 300 to 420)
        touch(a.binding.pageViewer, 20 to 40, 20 to 40)
        assertEquals(0, page())

        // The config screen reads and writes the same stored values as the reader.
        val config = Robolectric.buildActivity(ReadConfigActivity::class.java).setup().get()
        val keep = config.findViewById<ImageView>(R.id.ivScreen)
        val single = config.findViewById<ImageView>(R.id.ivSingle)
        val status = config.findViewById<ImageView>(R.id.ivStatus)
        // Keep-screen and status default to on, and single defaults to off.
        assertEquals(listOf(true, false, true), listOf(keep.isSelected, single.isSelected, status.isSelected))
        keep.performClick()
        single.performClick()
        status.performClick()
        // One tap on each switch inverts it.
        assertEquals(listOf(false, true, false), listOf(keep.isSelected, single.isSelected, status.isSelected))

        // Pausing and resuming makes the reader apply the changed settings.
        controller.pause().resume()
        // With keep-screen off, the flag is cleared.
        assertEquals(0, flags())
        // The status switch off hides the scroll time as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, a.binding.scrollTimeText.visibility)
        touch(a.binding.pageViewer, 20 to 40, 20 to 40)
        // With single on, the same top-left tap now turns to page 1.
        assertEquals(1, page())
    }
}
