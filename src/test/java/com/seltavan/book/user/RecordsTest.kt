/*
 * Checks the bill and consumption record screens against StubServer. The first test seeds data
 * through the app's own HttpClient: 21 paid recharges and one purchase. It then opens BillActivity
 * and ConsumeActivity and checks paging, load-more, pull-to-refresh and the row texts. The second
 * test opens BillActivity without a login and checks that a pulled refresh still returns to its
 * idle state. Refresh animations run on the main looper's clock, so the waits that depend on them
 * go through waitRunning.
 */
package com.seltavan.book.user

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BillAdapter
import app.adapter.ConsumeAdapter
import app.api.BookApi
import app.api.UserApi
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.seltavan.app.bean.request.ConsumeRequest
import com.seltavan.app.bean.request.OrderRequest
import com.seltavan.app.user.activity.BillActivity
import com.seltavan.app.user.activity.ConsumeActivity
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.comm.httpclient.HttpClient
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RecordsTest {

    @Before
    fun setUp() = TestSupport.startServer()

    /** Orders gear 1 (600 书币 for ¥6.00) through the app's client [n] times and pays each on the stub. */
    private fun paidRecharges(n: Int) = repeat(n) {
        val api = HttpClient.getInstance().create(UserApi::class.java)
        var orderNo: String? = null
        // The request is asynchronous; waiting for orderNo keeps the orders one after another, so
        // each is paid before the next is made.
        HttpClient.getInstance().request(OrderRequest("1", "1", "3001", null, null)) { api.createOrder(it) }
            .subscribe { orderNo = it.rechargeVo.orderNo }
        TestSupport.waitUntil { orderNo != null }
        StubServer.markOrderPaid(orderNo)
    }

    /**
     * Takes the first child of the activity's content view; the cast throws if the layout root is
     * not a SmartRefreshLayout.
     */
    private fun refreshLayout(screen: android.app.Activity) =
        screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as SmartRefreshLayout

    /** Waits while the clock runs, for the refresh layout's animations. */
    private fun waitRunning(done: () -> Boolean) =
        TestSupport.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    @Test
    fun billsAndConsumptionRecordsPageRefreshAndLoadMore() {
        UserTests.login()
        // 21 orders fill one page of 20 and leave exactly one row for load-more.
        paidRecharges(21)
        var bought = false
        val bookApi = HttpClient.getInstance().create(BookApi::class.java)
        HttpClient.getInstance().request(ConsumeRequest("2", "1", "1", "1004", "1")) { bookApi.consume(it) }
            .subscribe { bought = true }
        TestSupport.waitUntil { bought }

        val bills = Robolectric.buildActivity(BillActivity::class.java).setup().get()
        val billList = bills.findViewById<RecyclerView>(R.id.rvContent)
        val billAdapter = billList.adapter as BillAdapter
        TestSupport.waitUntil { billAdapter.data.size == 20 && billList.childCount > 0 }
        // The top row is one of the gear-1 orders made above.
        assertEquals("¥6.00", billList.getChildAt(0).findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals("600书币", billList.getChildAt(0).findViewById<TextView>(R.id.tvItem).text.toString())
        billAdapter.loadMoreModule.loadMoreToLoading()
        TestSupport.waitUntil { billAdapter.data.size == 21 }
        refreshLayout(bills).autoRefresh()
        // The refresh reloads page one, so the list drops back to 20; state None means the refresh
        // has fully finished.
        waitRunning { billAdapter.data.size == 20 && refreshLayout(bills).state == RefreshState.None }

        val consumes = Robolectric.buildActivity(ConsumeActivity::class.java).setup().get()
        val consumeList = consumes.findViewById<RecyclerView>(R.id.rvContent)
        TestSupport.waitUntil { (consumeList.adapter as ConsumeAdapter).data.size == 1 && consumeList.childCount > 0 }
        val row = consumeList.getChildAt(0)
        assertEquals("青岚剑录", row.findViewById<TextView>(R.id.tvBook).text.toString())
        assertEquals("订阅 第四章 锈剑", row.findViewById<TextView>(R.id.tvSub).text.toString())
        assertEquals("-9书币", row.findViewById<TextView>(R.id.tvCoin).text.toString())
    }

    @Test
    fun aFailedLoadFinishesTheRefresh() {
        // Logged out, every page answers 402: the pulled refresh still ends.
        val bills = Robolectric.buildActivity(BillActivity::class.java).setup().get()
        val seen = mutableListOf<RefreshState>()
        refreshLayout(bills).setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                seen.add(newState)
            }
        })
        refreshLayout(bills).autoRefresh()
        // Requiring Refreshing first proves the refresh really started, so the later None is its
        // end and not the state before it began.
        waitRunning { RefreshState.Refreshing in seen && refreshLayout(bills).state == RefreshState.None }
        // The failed load added no rows.
        assertEquals(0, (bills.findViewById<RecyclerView>(R.id.rvContent).adapter as BillAdapter).data.size)
    }
}
