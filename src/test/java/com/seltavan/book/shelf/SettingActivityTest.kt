/*
 * Checks the settings screen against real cache files. It plants an image cache file and a
 * downloaded APK, then reads the size the screen shows. One tap clears both and must give a single
 * success toast. Finally the about and subscription rows must open their screens.
 */
package com.seltavan.book.shelf

import android.view.View
import android.widget.TextView
import com.seltavan.app.user.activity.AboutActivity
import com.seltavan.app.user.activity.SettingActivity
import com.seltavan.app.user.activity.SubscribeActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Test
    fun showsAndClearsTheImageAndApkCachesWithOneToast() {
        val app = RuntimeEnvironment.getApplication()
        // where HomeGlideModule keeps images and the updater downloads APKs
        val image = File(app.externalCacheDir, "image_cache/a.0").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1024)) }
        val apk = File(app.getExternalFilesDir(""), "apk/app.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val clear = activity.findViewById<View>(R.id.tvClear)
        // 1024 plus 2048 bytes is 3072, which the screen shows as 3KB, so the label reads 3KB only
        // if these two files are all the screen counts.
        assertTrue(TestSupport.visibleText(clear).contains("3KB"))

        clear.performClick()
        // The toast may arrive after the click returns, so the test polls for it before checking
        // its text and the toast count.
        TestSupport.waitUntil { ShadowToast.shownToastCount() > 0 }
        // blankj's ToastUtils shows the text in the toast's own view
        assertEquals("清除缓存成功！", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        // Exactly one toast shows that clearing both caches is reported once, not once per cache.
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(image.exists() || apk.exists())
        // After clearing, the size label is computed again and reads 0B.
        assertTrue(TestSupport.visibleText(clear).contains("0B"))

        activity.findViewById<View>(R.id.tvAbout).performClick()
        // nextStartedActivity takes the most recent started intent off the queue, so each check
        // reads the screen opened by the click just before it.
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.tvSub).performClick()
        assertEquals(SubscribeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
