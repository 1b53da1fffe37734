/*
 * Checks the account screen. It shows the logged-in user's id and phone. Logging out clears the
 * local session and ends it on the stub, so a saved copy of the old session is then refused.
 */
package com.seltavan.book.user

import android.view.View
import android.widget.TextView
import com.seltavan.app.user.activity.AccountActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.comm.view.PropertyView
import com.seltavan.comm.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Before
    fun setUp() = TestSupport.startServer()

    /**
     * The value text of a PropertyView is its child at index 1.
     */
    private fun value(screen: AccountActivity, id: Int) =
        (screen.findViewById<PropertyView>(id).getChildAt(1) as TextView).text.toString()

    @Test
    fun showsIdAndPhoneAndLogsOutOnTheServer() {
        UserTests.login("13900139000")
        // The user info is kept so the old token can be put back after logout.
        val oldUser = UserSession.getInstance().getUserInfo()
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        TestSupport.waitUntil { value(account, R.id.barPhone) == "13900139000" }
        assertEquals(oldUser.oid, value(account, R.id.barID))

        account.findViewById<View>(R.id.tvOut).performClick()
        // Logout is done once the screen finishes.
        TestSupport.waitUntil { account.isFinishing }
        assertFalse(UserSession.getInstance().isLogin)

        // The old token no longer opens the account: the stub ended the session.
        UserSession.getInstance().saveUserInfo(oldUser)
        val again = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        again.findViewById<View>(R.id.tvOut).performClick()
        // The stub answers the old token with its not-logged-in message.
        TestSupport.waitUntil { UserTests.toast() == "用户未登录" }
        // With the session refused, the phone value stays empty.
        assertEquals("", value(again, R.id.barPhone))
    }
}
