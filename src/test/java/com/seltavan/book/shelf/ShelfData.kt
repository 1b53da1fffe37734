/*
 * Drives the stub server through the app's own API interfaces, so tests can set up shelf, history,
 * group, subscription and vote state before opening a screen. Every request goes through call,
 * which signs the body with the same presenter helpers the app uses and blocks until the first
 * response arrives. The tests call signIn before the other helpers, which act as the user whose
 * info it saves in UserSession.
 */
package com.seltavan.book.shelf

import app.api.BookApi
import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.mvp.base.LoadView
import com.seltavan.app.bean.info.History
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.app.bean.request.CodeLoginRequest
import com.seltavan.app.bean.request.CreateGroupRequest
import com.seltavan.app.bean.request.PhoneCodeRequest
import com.seltavan.app.bean.request.RackRequest
import com.seltavan.app.bean.request.ReadStartRequest
import com.seltavan.comm.bean.HttpResponse
import com.seltavan.comm.bean.request.PageRequest
import com.seltavan.comm.httpclient.HttpClient
import com.seltavan.comm.util.UserSession
import com.seltavan.app.bean.request.SubscribeNextRequest
import io.reactivex.rxjava3.core.Observable

/** Sets up and reads back a user's shelf on the stub through the app's own API, synchronously. */
object ShelfData {
    /**
     * An anonymous presenter with a do-nothing view, kept for its paramMapper and toJsonObject, so
     * bodies are signed exactly as the app signs them.
     */
    private val signer = object : BaseHttpPresenter<LoadView>(object : LoadView {}) {}
    /**
     * These are getters, not stored values: each access calls create on whatever
     * HttpClient.getInstance returns at that moment.
     */
    val user: UserApi get() = HttpClient.getInstance().create(UserApi::class.java)
    val book: BookApi get() = HttpClient.getInstance().create(BookApi::class.java)

    /** One signed call, on the calling thread. */
    fun <T> call(body: Any?, endpoint: (Map<String, String>) -> Observable<HttpResponse<T>>): T {
        // A null body becomes an empty object before mapping, so endpoints without parameters
        // still get a signed map. blockingFirst waits on the calling thread.
        val response = endpoint(signer.paramMapper().apply(signer.toJsonObject(body ?: Any()))).blockingFirst()
        // Any code other than 200 fails with the stub's code and message, so a setup error
        // surfaces at the call that caused it.
        check(response.code == 200) { "${response.code} ${response.msg}" }
        // A 200 response without data throws here instead of returning null.
        return response.data!!
    }

    fun signIn(phone: String = "13800001111") {
        call(PhoneCodeRequest(phone, "1")) { user.sendCode(it) }
        // The code is read back from the stub rather than from a real SMS, so this step must come
        // after sendCode.
        val code = stub.server.StubServer.lastSmsCode(phone)
        // Saving the returned user info makes later calls and screens act as this user.
        UserSession.getInstance().saveUserInfo(call(CodeLoginRequest(phone, code)) { user.login(it) }.userInfo)
    }

    fun shelve(vararg bookIds: Int) {
        // Book ids go out as strings in one request, so shelving several books takes a single
        // call.
        call(RackRequest(bookIds.map { it.toString() }.toMutableList(), "0")) { user.updateRack(it) }
    }

    fun read(bookId: Int) {
        call(ReadStartRequest(bookId.toString(), "", "0", "")) { book.startReading(it) }
    }

    fun group(name: String) {
        call(CreateGroupRequest(name)) { user.createGroup(it) }
    }

    /** Turns auto-subscribe of the next chapter ("1") or the latest chapters ("2") on or off. */
    fun autoSubscribe(bookId: Int, switchType: String, open: Boolean) {
        call(SubscribeNextRequest(switchType, bookId.toString(), if (open) "1" else "0")) { book.setAutoSubscribe(it) }
    }

    /** A vote of the signed-in user, recorded on the stub (no app interface sends one). */
    fun vote(bookId: Int, month: Boolean, count: Int, phone: String = "13800001111") {
        // check fails the test if the stub refuses the vote.
        check(stub.server.StubServer.vote(phone, bookId, month, count))
    }

    /** Moves the books into the group of that name. */
    fun intoGroup(name: String, vararg bookIds: Int) {
        // The shelf is read first because the request needs rack ids, not book ids.
        val racks = racks()
        // first throws if no group of that name is on the top level, so group must run before
        // this.
        val group = racks.first { it.isGroup && it.bookName == name }
        // Only books found on the top level are moved; ids not found there are dropped without
        // error.
        val ids = ArrayList(racks.filter { it.bookId in bookIds }.map { it.rackId })
        call(com.seltavan.app.bean.request.AddToGroupRequest(group.rackId.toString(), ids)) { user.moveInGroup(it) }
    }

    /** The first level of the shelf. */
    fun racks(): List<RackInfo> = call(null) { user.getRack(it) }.bookRackList ?: emptyList()

    /**
     * Only the first page, 50 records, is read.
     */
    fun history(): List<History> = call(PageRequest(1, 50)) { user.getHistory(it) }.readRecordList ?: emptyList()
}
