/*
 * Helpers shared by the Robolectric tests: control of the backend stub, a wait that pumps the main
 * looper, and a collector of visible text.
 */
package com.seltavan.book

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seltavan.comm.util.UserSession
import org.robolectric.Shadows.shadowOf

/** What the tests share: the stub server, waiting on the app's background work, the screen's text. */
object TestSupport {

    /**
     * The port the stub server listens on.
     */
    const val PORT = 8360

    /** Starts the backend stub (once per JVM) with a fresh state and a logged-out app. */
    fun startServer() {
        stub.server.StubServer.start(PORT)
        stub.server.StubServer.reset()
        UserSession.instance = null
    }

    /** Runs [block] with the stub server down, as when the network drops, then starts it again. */
    fun offline(block: () -> Unit) {
        // start returns the server, which is stopped straight away; the finally block starts it
        // again even when block throws.
        stub.server.StubServer.start(PORT).stop()
        try {
            block()
        } finally {
            stub.server.StubServer.start(PORT)
        }
    }

    /** Runs the main looper until [done] holds, while the app's requests run on their threads. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Runs the tasks queued on the main looper, where results posted from background
            // threads arrive, before done is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // Checked after done, so a condition met at the last moment still passes.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            // Polls every 20 ms of real time, giving background threads time to finish.
            Thread.sleep(20)
        }
    }

    /** The text of every shown TextView under [view], in order. */
    fun visibleText(view: View): List<String> {
        // isShown is false if this view or any ancestor is not visible, or if the view is not
        // attached to a window, so hidden branches are skipped whole.
        if (!view.isShown) return emptyList()
        // Blank or null texts are left out; subclasses of TextView, such as buttons, count too.
        if (view is TextView) return listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        // Depth-first in child order, so the list follows the order of the views.
        if (view is ViewGroup) return (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        return emptyList()
    }
}
