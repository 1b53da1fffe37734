/*
 * Drives the app's first launch under Robolectric. It starts the backend stub, opens the cover
 * screen, then prints and accepts the privacy dialog. It follows the activity the cover starts
 * into the main screen, waits for that screen to fill, prints its text and writes a PNG of its
 * window.
 */
package com.seltavan.book

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.seltavan.app.home.activity.CoverActivity
import com.seltavan.app.home.activity.MainActivity
import com.seltavan.app.home.fragment.PrivacyDialogFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start example (not part of the test run): plays the host, starting the app at its
 * launcher against the backend stub, printing each screen's text and saving a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    @Test
    fun start() {
        TestSupport.startServer()
        // setup runs create, start and resume and makes the activity visible; the cast below fails
        // if no fragment tagged privacy was added by then.
        val cover = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        val privacy = cover.supportFragmentManager.findFragmentByTag("privacy") as PrivacyDialogFragment
        println("== CoverActivity, consent: " + TestSupport.visibleText(privacy.requireView()))
        privacy.requireView().findViewById<View>(R.id.tvAgree).performClick()
        // peek leaves the started intent in place; nextStartedActivity below takes it and hands it
        // to MainActivity.
        TestSupport.waitUntil { shadowOf(cover).peekNextStartedActivity() != null }

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(cover).nextStartedActivity).setup().get()
        // More than four shown texts is taken as the home screen having loaded from the stub.
        TestSupport.waitUntil { TestSupport.visibleText(main.window.decorView).size > 4 }
        println("== MainActivity: " + TestSupport.visibleText(main.window.decorView))
        // The path is relative to the working directory, and the target folder must exist, as the
        // stream does not create it.
        screenshot(main, File("target/screenshot.png"))
    }

    private fun screenshot(activity: Activity, out: File) {
        val root = activity.window.decorView
        // Sized from the laid-out decor view; createBitmap throws if either side is 0.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // With the native graphics mode this draws real pixels into the bitmap.
        root.draw(Canvas(bmp))
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot ${root.width}x${root.height}: ${out.absolutePath}")
    }
}
