/*
 * Checks three forms of the user section against the stub. The feedback form has a length rule, a
 * leave confirmation and a phone check. The suggestion form needs both content and a contact. The
 * nickname screen saves a name that the stub keeps. Clicks that the click throttle could swallow
 * go through click, which resets the throttle first.
 */
package com.seltavan.book.user

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.mvp.base.ConfirmDialog
import com.seltavan.app.user.activity.FeedbackActivity
import com.seltavan.app.user.activity.NameActivity
import com.seltavan.app.user.activity.SuggestActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.comm.util.ClickThrottle
import com.seltavan.comm.view.CommTitleBarView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @Before
    fun setUp() = TestSupport.startServer()

    private fun click(view: View) {
        // Zeroing the last click time makes the throttle treat every click as the first, so
        // back-to-back clicks in a test are not dropped.
        ClickThrottle.lastTime = 0
        view.performClick()
    }

    @Test
    fun feedbackChecksItsFieldsConfirmsLeavingAndSubmits() {
        val empty = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        click(empty.findViewById<CommTitleBarView>(R.id.titleBar).getBackView())
        assertTrue("nothing typed: the back arrow just leaves", empty.isFinishing)

        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val content = feedback.findViewById<EditText>(R.id.et_content)
        val submit = feedback.findViewById<TextView>(R.id.tvAction)
        // The spaces around the two characters are not counted: the counter reads 2/200 and submit
        // stays off.
        content.setText("  太短 ")
        assertFalse(submit.isEnabled)
        assertEquals("2/200", feedback.findViewById<TextView>(R.id.tvCount).text.toString())
        content.setText("希望增加夜间模式")
        // A longer text turns submit on.
        assertTrue(submit.isEnabled)

        click(feedback.findViewById<CommTitleBarView>(R.id.titleBar).getBackView())
        // With text typed, back opens a confirm dialog instead of leaving.
        val confirm = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals("确定要退出吗？", confirm.title)
        // Dismissing the dialog keeps the form open.
        confirm.dismiss()
        assertFalse(feedback.isFinishing)

        feedback.findViewById<EditText>(R.id.etPhone).setText("12345")
        // A five-digit phone is refused with the wrong-phone message, and nothing is submitted.
        click(submit)
        assertEquals("请输入正确的手机号", UserTests.toast())
        feedback.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        click(submit)
        // One second of main-looper time lets the submit finish and the screen close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("已成功提交，感谢您的反馈", UserTests.toast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun suggestionNeedsContentAndContactAndReachesTheStub() {
        val suggest = Robolectric.buildActivity(SuggestActivity::class.java).setup().get()
        val submit = suggest.findViewById<TextView>(R.id.tvSubmit)
        suggest.findViewById<EditText>(R.id.etSuggest).setText("书架希望能按更新排序")
        // Content alone is not enough; submit waits for the contact field too.
        assertFalse(submit.isEnabled)
        suggest.findViewById<EditText>(R.id.etContact).setText("reader@example.com")
        assertTrue(submit.isEnabled)

        submit.performClick()
        TestSupport.waitUntil { UserTests.toast() == "感谢您的反馈" }
        // The screen closes a little after the thanks toast, so 250 ms of main-looper time runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertTrue(suggest.isFinishing)
    }

    @Test
    fun nicknameShowsAndANewOneIsKeptByTheStub() {
        UserTests.login()
        val name = Robolectric.buildActivity(NameActivity::class.java).setup().get()
        val field = name.findViewById<EditText>(R.id.etName)
        // The stub's default nickname shows as the field's hint, not its text.
        TestSupport.waitUntil { field.hint?.toString() == "书友8000" }
        field.setText("夜读人")
        // The title bar's menu text (保存) submits.
        name.findViewById<CommTitleBarView>(R.id.titleBar).getChildAt(2).performClick()
        // Saving closes the screen once the stub accepts the name.
        TestSupport.waitUntil { name.isFinishing }

        val again = Robolectric.buildActivity(NameActivity::class.java).setup().get()
        // A new screen loads the saved name from the stub, so the name was stored on the server.
        TestSupport.waitUntil { again.findViewById<EditText>(R.id.etName).hint?.toString() == "夜读人" }
    }
}
