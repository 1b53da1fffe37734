/*
 * Checks SMS-code login end to end against the stub. The send button turns on only for an 11-digit
 * phone and the login button only for the full code. Logging in before agreeing opens a tip dialog
 * whose agree button ticks the box and logs in. The second test covers the failure paths, where
 * the stub's messages show as toasts, and the agreement link that opens a browser.
 */
package com.seltavan.book.user

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.seltavan.app.user.activity.LoginActivity
import com.seltavan.app.user.dialog.LoginTipDialogFragment
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.comm.util.ClickThrottle
import com.seltavan.comm.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() = TestSupport.startServer()

    @Test
    fun smsCodeLoginAfterAgreeingStoresTheSession() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val code = login.findViewById<TextView>(R.id.tvCode)
        val loginButton = login.findViewById<TextView>(R.id.tvLogin)
        // Ten digits are too short, so the send button stays off.
        login.findViewById<EditText>(R.id.etPhone).setText("1380013800")
        assertFalse(code.isEnabled)
        login.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        assertTrue(code.isEnabled)

        code.performClick()
        // After sending, the button becomes a countdown and stays disabled.
        TestSupport.waitUntil { code.text.startsWith("重新发送（") }
        assertFalse(code.isEnabled)
        // The code is taken from the stub, which records the last code sent to each phone.
        val sms = StubServer.lastSmsCode("13800138000")!!
        // The first three characters are not enough to turn login on.
        login.findViewById<EditText>(R.id.etCode).setText(sms.substring(0, 3))
        assertFalse(loginButton.isEnabled)
        login.findViewById<EditText>(R.id.etCode).setText(sms)
        assertTrue(loginButton.isEnabled)

        // Not agreed yet: the tip asks first, and agreeing ticks the box and logs in.
        loginButton.performClick()
        // The tip is a dialog fragment tagged "login"; the test waits for its view before tapping.
        TestSupport.waitUntil { login.supportFragmentManager.findFragmentByTag("login")?.view != null }
        val tip = login.supportFragmentManager.findFragmentByTag("login") as LoginTipDialogFragment
        // The throttle is reset so the agree tap is not dropped as too close to the login tap.
        ClickThrottle.lastTime = 0
        tip.requireView().findViewById<View>(R.id.tvAgree).performClick()
        // Agreeing ticks the agreement box on the login screen.
        assertTrue(login.findViewById<View>(R.id.ivCheck).isSelected)

        // The screen finishes once the stub accepts the code.
        TestSupport.waitUntil { login.isFinishing }
        val session = UserSession.getInstance()
        assertTrue(session.isLogin)
        assertEquals("13800138000", session.getUserInfo().mobile)
        // A new user gets the stub's default nickname.
        assertEquals("书友8000", session.getUserInfo().nickName)
    }

    @Test
    fun failuresShowTheStubsMessageAndLinksOpenTheBrowser() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val code = login.findViewById<TextView>(R.id.tvCode)
        // Sending fails (not a mobile number): the message shows and the button sends again.
        login.findViewById<EditText>(R.id.etPhone).setText("23800138000")
        code.performClick()
        TestSupport.waitUntil { UserTests.toast() == "请输入正确的手机号" }
        login.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        // With a valid number the button sends again, so the earlier failure did not leave it
        // locked.
        code.performClick()
        TestSupport.waitUntil { StubServer.lastSmsCode("13800138000") != null }

        // A wrong code: the stub's message, no session.
        login.findViewById<EditText>(R.id.etCode).setText("0000".takeIf { it != StubServer.lastSmsCode("13800138000") } ?: "1111")
        // Ticking the box first keeps the tip dialog from appearing.
        login.findViewById<View>(R.id.ivCheck).performClick()
        login.findViewById<View>(R.id.tvLogin).performClick()
        TestSupport.waitUntil { UserTests.toast() == "验证码错误或已过期" }
        assertFalse(UserSession.getInstance().isLogin)
        // A failed login keeps the login screen open.
        assertFalse(login.isFinishing)

        // The agreement's link opens the user agreement in the browser.
        val text = login.findViewById<TextView>(R.id.tvCheck).text as Spanned
        // The link span is called directly with the agreement text view, as a tap on it would.
        text.getSpans(0, text.length, ClickableSpan::class.java)[0].onClick(login.findViewById(R.id.tvCheck))
        // The browser intent is read from the application's shadow, not the activity's.
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://file.readerapp.example/doc/user.htm", browser.dataString)
    }
}
