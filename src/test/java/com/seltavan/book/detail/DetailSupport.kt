/*
 * Gives the detail tests a signed-in reader, account and chapter facts read through the app's own
 * HttpClient and API interfaces against StubServer, plus lookups of toasts and popups on the
 * Robolectric screen. Every request goes through await, which blocks the test until the Observable
 * emits or fails. signIn must run before any screen opens so the session is present.
 */
package com.seltavan.book.detail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.BookApi
import app.api.UserApi
import app.update.ChapterFileCache
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.request.ChaptersRequest
import com.seltavan.app.bean.request.CodeLoginRequest
import com.seltavan.app.bean.request.OrderRequest
import com.seltavan.app.bean.request.PhoneCodeRequest
import com.seltavan.book.TestSupport
import com.seltavan.comm.httpclient.HttpClient
import com.seltavan.comm.util.UserSession
import io.reactivex.rxjava3.core.Observable
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign-in and balance through the app's own API, and finding popups and toasts on the screen. */
object DetailSupport {

    /** Signs a new reader in on the stub; with [paid], a 600-coin order of theirs is paid. */
    fun signIn(mobile: String = "13800000001", paid: Boolean = true) {
        val http = HttpClient.getInstance()
        val api = http.create(UserApi::class.java)
        await(http.request(PhoneCodeRequest(mobile, "1")) { api.sendCode(it) })
        // The SMS code is read back from StubServer, so no real message is needed.
        val login = await(http.request(CodeLoginRequest(mobile, stub.server.StubServer.lastSmsCode(mobile))) { api.login(it) })
        // The user info from the login answer goes into UserSession, where the screens under test
        // find the signed-in reader.
        UserSession.getInstance().saveUserInfo(login.userInfo)
        if (paid) {
            val order = await(http.request(OrderRequest("4", "1", "4001", null, null)) { api.createOrder(it) })
            // Marking the order paid on the server credits the 600 coins the tests later see as
            // the balance.
            stub.server.StubServer.markOrderPaid(order.rechargeVo.orderNo)
        }
    }

    /** The reader's balance on the stub (coins and coupons). */
    fun balance(): Int {
        val api = HttpClient.getInstance().create(UserApi::class.java)
        return await(HttpClient.getInstance().request { api.getAccount(it) }).accountInfo.total()
    }

    /** A book's chapters as the stub answers them for the signed-in reader. */
    fun chapters(bookId: String): List<Chapter> {
        val api = HttpClient.getInstance().create(BookApi::class.java)
        return await(HttpClient.getInstance().request(ChaptersRequest("1", "1", "9999", bookId)) { api.getChapters(it) })
            .bookChapter.chapterList!!
    }

    /** The ids of a book's chapters that sit in the chapter cache. */
    fun cached(bookId: String): List<Int> =
        chapters(bookId).filter { ChapterFileCache.hasChapterFile(it, bookId) }.map { it.chapterId }

    /**
     * Subscribes and polls with waitUntil until one callback has stored its value, then rethrows
     * the error or returns the value. An Observable that completes without emitting leaves both
     * fields null until waitUntil gives up.
     */
    fun <T : Any> await(o: Observable<T>): T {
        var result: T? = null
        var error: Throwable? = null
        o.subscribe({ result = it }, { error = it })
        TestSupport.waitUntil { result != null || error != null }
        error?.let { throw it }
        return result!!
    }

    /** The texts of the toasts shown so far (blankj's ToastUtils shows each in the toast's own view). */
    fun toasts(): List<String> =
        shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { it.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: "" }

    /** The first view of [type] shown over the activity (popups sit in the decor view). */
    fun <T : View> find(activity: Activity, type: Class<T>): T? = find(activity.window.decorView, type)

    /**
     * Searches depth-first with the root checked before its children, and returns the first match
     * in child order.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
