/*
 * Drives the recharge screen, PayActivity, against StubServer: every test starts the server,
 * clears blankj's stored preferences and logs in through the login screen before opening it. The
 * WeChat test orders a gear, then hands WXPayEntryActivity a cancelled and then a paid response,
 * and expects the balance to change only after the order is marked paid on the server. The Alipay
 * test opens the screen with no extras and a stored default, gets the unpaid answer from PayTask,
 * and checks that an empty gear list leaves nothing to pay.
 */
package com.seltavan.book.user

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.seltavan.app.user.activity.PayActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.book.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PayTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
        SPUtils.getInstance().clear() // blankj keeps its preferences object across tests
        // Comes last because the login reads its SMS code from the server started above.
        UserTests.login()
    }

    private fun shown(pay: PayActivity): RecyclerView {
        val list = pay.findViewById<RecyclerView>(R.id.rvPay)
        TestSupport.waitUntil { list.childCount > 0 }
        return list
    }

    /**
     * Calls onResp directly on a freshly built WXPayEntryActivity, with only errCode set, the way
     * the WeChat SDK would deliver a result.
     */
    private fun wxResult(errCode: Int) =
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().also { it.errCode = errCode })

    @Test
    fun weChatRechargeOrdersTheGearAndAPaidResultReloadsTheBalance() {
        val pay = Robolectric.buildActivity(PayActivity::class.java, Intent().putExtra("view_type", "1")).setup().get()
        val list = shown(pay)
        assertEquals("¥6.00", list.getChildAt(0).findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals("0", pay.findViewById<TextView>(R.id.tvCurrency).text.toString())
        // With default_pay cleared in setUp, WeChat is the preselected way to pay.
        assertTrue(pay.findViewById<View>(R.id.ivWx).isSelected)

        list.getChildAt(1).performClick()
        pay.findViewById<View>(R.id.tvPay).performClick()
        // An order number on the server shows that the second gear was ordered before any result
        // is fed in.
        TestSupport.waitUntil { StubServer.lastOrderNo() != null }

        // WeChat answers: cancelled first; then paid (the test pays the order on the stub).
        wxResult(-2)
        TestSupport.waitUntil { UserTests.toast() == "支付失败，请重试!" }
        assertTrue(StubServer.markOrderPaid(StubServer.lastOrderNo()))
        wxResult(0)
        TestSupport.waitUntil { pay.findViewById<TextView>(R.id.tvCurrency).text.toString() == "3000" }
        assertEquals("支付成功！", UserTests.toast())
        assertEquals("300", pay.findViewById<TextView>(R.id.tvCoin).text.toString())
    }

    @Test
    fun storedAlipayDefaultPaysUnpaidAndMissingExtrasOrGearsDoNotCrash() {
        SPUtils.getInstance().put("default_pay", "2")
        // Opened from a banner (ItemJumper connType 7): no extras at all.
        val pay = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        shown(pay)
        assertTrue(pay.findViewById<View>(R.id.ivAli).isSelected)
        assertFalse(pay.findViewById<View>(R.id.ivWx).isSelected)

        pay.findViewById<View>(R.id.tvPay).performClick()
        TestSupport.waitUntil { UserTests.toast() == "支付失败，请重试!" }
        // An order is created even though the payment fails, and the balance stays 0.
        assertNotNull(StubServer.lastOrderNo())
        assertEquals("0", pay.findViewById<TextView>(R.id.tvCurrency).text.toString())

        // No gears: nothing is selected and 支付 does nothing.
        pay.showPayInfoList(mutableListOf())
        assertNull(pay.selectedPayInfo)
        // Must return without throwing; there is nothing else to assert.
        pay.findViewById<View>(R.id.tvPay).performClick()
    }
}
