/*
 * Checks the mine tab on its own by adding MineFragment to a plain FragmentActivity. It then
 * follows the session from logged out to logged in and back. Each bar is tapped, and the started
 * activity is read back through the host's shadow. The host is paused and resumed after each
 * session change so the tab shows the new state. The agreement bars open CommWebActivity with the
 * page address inside a bundle.
 */
package com.seltavan.book.user

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.seltavan.app.user.activity.AboutActivity
import com.seltavan.app.user.activity.AccountActivity
import com.seltavan.app.user.activity.BillActivity
import com.seltavan.app.user.activity.ConsumeActivity
import com.seltavan.app.user.activity.FeedbackActivity
import com.seltavan.app.user.activity.LoginActivity
import com.seltavan.app.user.activity.PayActivity
import com.seltavan.app.user.fragment.MineFragment
import com.seltavan.app.web.CommWebActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Before
    fun setUp() = TestSupport.startServer()

    @Test
    fun mineTabFollowsTheSessionAndOpensItsPages() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val mine = MineFragment()
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        val view = mine.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        // Taps a view and returns the class its intent starts; nextStartedActivity takes that
        // intent off the queue, so each call sees only its own tap.
        fun open(id: Int): String {
            view.findViewById<View>(id).performClick()
            return shadowOf(host.get()).nextStartedActivity.component!!.className
        }

        // Logged out, the id label shows only its prefix.
        TestSupport.waitUntil { text(R.id.tvId) == "ID：" }
        assertEquals("点击登录", text(R.id.tvNickName))
        assertEquals(LoginActivity::class.java.name, open(R.id.tvNickName))
        // While logged out, the account bar also sends the user to login.
        assertEquals(LoginActivity::class.java.name, open(R.id.barAccount))

        UserTests.login("13800138000")
        // Pausing and resuming the host lets the tab show the new session.
        host.pause().resume()
        TestSupport.waitUntil { text(R.id.tvNickName) == "书友8000" }
        assertEquals("ID：" + com.seltavan.comm.util.UserSession.getInstance().getUserInfo().oid, text(R.id.tvId))
        // A new user starts with zero in both balances.
        assertEquals(listOf("0", "0"), listOf(text(R.id.tvCurrency), text(R.id.tvCoin)))

        view.findViewById<View>(R.id.tvCharge).performClick()
        val charge = shadowOf(host.get()).nextStartedActivity
        assertEquals(PayActivity::class.java.name, charge.component!!.className)
        // The charge button opens the pay screen with view_type "1".
        assertEquals("1", charge.getStringExtra("view_type"))
        assertEquals(ConsumeActivity::class.java.name, open(R.id.barConsume))
        assertEquals(BillActivity::class.java.name, open(R.id.barBill))
        assertEquals(FeedbackActivity::class.java.name, open(R.id.barFeedback))
        assertEquals(AboutActivity::class.java.name, open(R.id.barAbout))
        // Once logged in, the account bar opens the account screen instead of login.
        assertEquals(AccountActivity::class.java.name, open(R.id.barAccount))

        // Logged out on the account screen, the tab shows the logged-out state again.
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // Logging out on a separate account screen changes the shared session that the tab reads
        // once it resumes.
        account.findViewById<View>(R.id.tvOut).performClick()
        TestSupport.waitUntil { account.isFinishing }
        host.pause().resume()
        TestSupport.waitUntil { text(R.id.tvNickName) == "点击登录" && text(R.id.tvId) == "ID：" }
        // The balance goes back to 0 when logged out.
        assertEquals("0", text(R.id.tvCurrency))
    }

    @Test
    fun theAgreementBarsOpenTheirPages() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val mine = MineFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        fun open(id: Int): String? {
            mine.requireView().findViewById<View>(id).performClick()
            val intent = shadowOf(host.get()).nextStartedActivity
            assertEquals(CommWebActivity::class.java.name, intent.component!!.className)
            // The page address travels inside a bundle extra under web_url, not as a top-level
            // extra.
            return intent.getBundleExtra("bundle")!!.getString("web_url")
        }
        assertEquals("https://file.reader.example/doc/user.htm", open(R.id.barProtocolUser))
        assertEquals("https://file.reader.example/doc/yinsi.htm", open(R.id.barProtocolPrivate))
    }
}
