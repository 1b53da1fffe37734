/*
 * Checks the two web screens: WebActivity with its JavaScript bridge and link handling, and
 * CommWebActivity with its CommWebFragment's title, progress, error and link handling.
 * Robolectric's WebView does not load pages, so the tests fetch the installed WebViewClient,
 * WebChromeClient and bridge object through ShadowWebView. They call those callbacks directly and
 * read lastLoadedUrl. Activities the app starts are read from the shadow application's queue of
 * started intents. Only the bridge test logs in, since its parameters carry the session token.
 */
package com.seltavan.book.user

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.seltavan.app.home.activity.web.JsBridgeProxy
import com.seltavan.app.home.activity.web.WebActivity
import com.seltavan.app.web.CommWebActivity
import com.seltavan.app.web.CommWebFragment
import com.seltavan.book.R
import com.seltavan.book.TestSupport
import com.seltavan.comm.util.ClickThrottle
import com.seltavan.comm.util.UserSession
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class WebTest {

    @Before
    fun setUp() = TestSupport.startServer()

    /**
     * The Robolectric application; its shadow records the activities started through it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun h5PageLoadsWithTheBridgeThatPaysAndCloses() {
        UserTests.login()
        val url = "http://127.0.0.1:${TestSupport.PORT}/h5/yearVip"
        val web = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("url", url)).setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // The bridge registered under the name AndroidWebView, called here as page JavaScript
        // would call it.
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidWebView") as JsBridgeProxy
        // sendParam returns a JSON string, and its token must be the one the login stored.
        val params = JSONObject(bridge.sendParam(null))
        assertEquals(UserSession.getInstance().token, params.getString("token"))
        assertEquals("3.4.7", params.getString("version"))
        assertEquals("8620", params.getString("channel"))

        // A VIP order by Alipay: the stand-in answers unpaid; then one by WeChat.
        bridge.payVip("{\"gearId\":5,\"isWx\":false}")
        TestSupport.waitUntil { UserTests.toast() == "支付失败，请重试!" }
        // Kept so the next wait can tell the WeChat order apart from this one.
        val aliOrder = StubServer.lastOrderNo()
        bridge.payVip("{\"gearId\":5,\"isWx\":true}")
        TestSupport.waitUntil { StubServer.lastOrderNo() != aliOrder }

        bridge.popView(null)
        assertTrue(web.isFinishing)
    }

    @Test
    fun linksOfTheOpenedSiteStayInTheBridgedPageAndOtherSitesOpenOutside() {
        val url = "http://127.0.0.1:${TestSupport.PORT}/h5/yearVip"
        val web = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("url", url)).setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        val client = shadowOf(webView).webViewClient!!

        // A link on the same host and port is taken over and loaded in this WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:${TestSupport.PORT}/h5/rule"))
        assertEquals("http://127.0.0.1:${TestSupport.PORT}/h5/rule", shadowOf(webView).lastLoadedUrl)
        // A link to another site is also taken over but not loaded; it leaves as an ACTION_VIEW
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/page"))
        assertEquals("http://127.0.0.1:${TestSupport.PORT}/h5/rule", shadowOf(webView).lastLoadedUrl)
        val outside = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://other.example/page", outside.dataString)
    }

    @Test
    fun plainPageShowsTitleProgressAndRetryAndHandsOtherLinksOn() {
        val url = "http://127.0.0.1:${TestSupport.PORT}/doc/user.htm"
        // The activity is built from the intent that startWithUrl queued, so its extras are
        // exactly what the app sends.
        CommWebActivity.startWithUrl(app, url)
        val start = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(CommWebActivity::class.java, start).setup().get()
        val fragment = page.webFragment as CommWebFragment
        val webView = fragment.webView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val chrome = shadowOf(webView).webChromeClient!!
        chrome.onReceivedTitle(webView, "用户协议")
        assertEquals("用户协议", fragment.titleView.text.toString())
        // The progress bar shows while progress is below 100 and hides at 100.
        chrome.onProgressChanged(webView, 30)
        assertEquals(View.VISIBLE, fragment.progressBar.visibility)
        assertEquals(30, fragment.progressBar.progress)
        chrome.onProgressChanged(webView, 100)
        assertEquals(View.GONE, fragment.progressBar.visibility)

        // A failed load shows the error view; tapping it loads the page again.
        val client = shadowOf(webView).webViewClient!!
        val failing = "$url?page=2"
        client.onReceivedError(webView, -6, "net::ERR_CONNECTION_REFUSED", failing)
        // onPageFinished follows the error, as a WebView reports it; together the two calls swap
        // the WebView for the error view.
        client.onPageFinished(webView, failing)
        assertEquals(View.VISIBLE, fragment.defaultContainer.visibility)
        assertEquals(View.GONE, webView.visibility)
        assertEquals(page.getString(R.string.error_network), fragment.defaultView.text.toString())
        ClickThrottle.lastTime = 0
        fragment.defaultView.performClick()
        // The retry reloads the failed URL, page=2 included, not the first one.
        assertEquals(failing, shadowOf(webView).lastLoadedUrl)

        // tel: dials, other schemes go to the app that handles them.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"))
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:10086", dial.dataString)
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/business"))
        assertEquals("weixin://dl/business", shadowOf(app).nextStartedActivity.dataString)
        // A same-page anchor is not taken over and stays with the WebView.
        assertNotEquals(true, client.shouldOverrideUrlLoading(webView, "$url#next"))
    }
}
