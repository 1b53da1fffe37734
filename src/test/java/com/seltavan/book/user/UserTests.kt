/*
 * Shared by PayTest, RecordsTest and WebTest: login runs the real login screen against StubServer,
 * and toast reads back the text of the latest toast.
 */
package com.seltavan.book.user

import android.widget.EditText
import android.widget.ImageView
import com.seltavan.app.user.activity.LoginActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.comm.util.ClickThrottle
import com.seltavan.comm.util.UserSession
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** What the user-area tests share: signing in through the login screen against the stub. */
object UserTests {

    /** Signs [phone] in as a user would: code, agreement, login. */
    fun login(phone: String = "13800138000") {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etPhone).setText(phone)
        login.findViewById<android.view.View>(R.id.tvCode).performClick()
        // The code is requested asynchronously, so the helper waits until the server has recorded
        // one for this phone.
        TestSupport.waitUntil { stub.server.StubServer.lastSmsCode(phone) != null }
        login.findViewById<EditText>(R.id.etCode).setText(stub.server.StubServer.lastSmsCode(phone))
        // Accepts the agreement before the login tap.
        login.findViewById<ImageView>(R.id.ivCheck).performClick()
        ClickThrottle.lastTime = 0
        login.findViewById<android.view.View>(R.id.tvLogin).performClick()
        // Returns only once the session reports a login.
        TestSupport.waitUntil { UserSession.getInstance().isLogin }
    }

    /** The latest toast's text (blankj's ToastUtils shows it in the toast's own view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()?.toString()
}
