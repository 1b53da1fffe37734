/*
 * Runs the group screen's network actions: each method builds a request, subscribes, and on
 * success shows the result, shows a message or asks the view to reload, while every failure goes
 * through onError. Shelf changes end in view.loadData() rather than patching the list, except
 * dissolving the shown group, which closes the page. loadRacks records the shown group's id, which
 * deleteGroup later compares against.
 */
package app.presenter

import app.api.BookApi
import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.update.ChapterFileCache
import app.view.GroupView
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.app.bean.request.AddToGroupRequest
import com.seltavan.app.bean.request.CreateGroupRequest
import com.seltavan.app.bean.request.DownloadRequest
import com.seltavan.app.bean.request.RackIdRequest
import com.seltavan.app.bean.request.RackIdsRequest
import com.seltavan.app.bean.request.RackRequest
import com.seltavan.app.bean.request.SubscribeNextRequest
import com.seltavan.app.bean.request.UpdateGroupRequest

class GroupPresenter(view: GroupView) : BaseHttpPresenter<GroupView>(view) {

    // The group the screen shows; dissolving it closes the screen.
    private var groupId = 0

    /**
     * Shared by every call: hides the loading indicator and shows the error's message, or the
     * fallback text when that message is null.
     */
    private val onError: (Throwable) -> Unit = {
        view.hideLoading()
        view.showMessage(it.message ?: "操作失败")
    }

    fun loadRacks(groupId: Int) {
        // Stored before the request, so deleteGroup can tell whether the dissolved group is the
        // one on screen.
        this.groupId = groupId
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(RackIdRequest(groupId)) { api.getGroupBooks(it) }.subscribe({
            // A null bookRackList shows as an empty list, and the view gets its own ArrayList
            // copy.
            view.showRacks(ArrayList(it.bookRackList ?: emptyList()))
        }, onError), disposables)
    }

    fun loadGroups() {
        val api = createService(UserApi::class.java)
        addDisposable(request { api.getGroups(it) }.subscribe({
            view.showGroups(ArrayList(it.bookRackList ?: emptyList()))
        }, onError), disposables)
    }

    fun setRankTop(racks: ArrayList<RackInfo>) {
        val api = createService(UserApi::class.java)
        // Only rack ids are sent: racks with ids 4 and 9 give a body of [4, 9].
        addDisposable(requestWithBody(RackIdsRequest(racks.map { it.rackId })) { api.setRackTop(it) }.subscribe({
            view.loadData()
        }, onError), disposables)
    }

    fun cancelRankTop(racks: ArrayList<RackInfo>) {
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(RackIdsRequest(racks.map { it.rackId })) { api.cancelRackTop(it) }.subscribe({
            view.loadData()
        }, onError), disposables)
    }

    fun deleteGroup(rackId: Int) {
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(RackIdRequest(rackId)) { api.dismissGroup(it) }.subscribe({
            if (rackId == groupId) view.closePage() else view.loadData()
        }, onError), disposables)
    }

    fun renameGroup(rackId: Int, name: String) {
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(UpdateGroupRequest(rackId, name)) { api.renameGroup(it) }.subscribe({
            view.loadData()
        }, onError), disposables)
    }

    /** Downloads the chapters into the local chapter cache; paid marks them bought. */
    fun downloadChapters(chapterIds: List<String>, bookId: String, paid: Boolean) {
        val api = createService(BookApi::class.java)
        // The ids go as one comma-joined string: "12" and "15" become "12,15".
        addDisposable(requestWithBody(DownloadRequest(chapterIds.joinToString(","), bookId)) { api.getDownloadUrl(it) }.subscribe({
            // Null contents saves nothing but still shows the success message.
            it.contents?.forEach { chapter ->
                chapter.setFee(if (paid) "1" else "0")
                chapter.setBuy(if (paid) "1" else "0")
                ChapterFileCache.saveChapterFile(chapter, bookId, chapter.content!!)
            }
            // Loading is hidden only after every chapter is saved.
            view.hideLoading()
            view.showMessage("下载成功！")
        }, onError), disposables)
    }

    fun setAutoNextChapter(bookId: String, open: Boolean) {
        setAutoSubscribe("1", bookId, open, if (open) "已开启自动订阅下一章" else "已关闭自动订阅下一章")
    }

    fun setAutoLatestChapter(bookId: String, open: Boolean) {
        setAutoSubscribe("2", bookId, open, if (open) "已开启自动订阅最新章" else "已关闭自动订阅最新章")
    }

    // switchType "1" is the next chapter, "2" the latest chapter.
    private fun setAutoSubscribe(switchType: String, bookId: String, open: Boolean, message: String) {
        val api = createService(BookApi::class.java)
        // open goes out as "1" or "0"; success only shows the caller's message and reloads
        // nothing.
        addDisposable(requestWithBody(SubscribeNextRequest(switchType, bookId, if (open) "1" else "0")) { api.setAutoSubscribe(it) }.subscribe({
            view.showMessage(message)
        }, onError), disposables)
    }

    fun removeRack(bookId: String) {
        val api = createService(UserApi::class.java)
        // The single book id is wrapped in a one-element list.
        addDisposable(requestWithBody(RackRequest(arrayListOf(bookId), "1")) { api.updateRack(it) }.subscribe({
            view.loadData()
        }, onError), disposables)
    }

    /**
     * groupId is a String here, while loadRacks and deleteGroup take Int ids.
     */
    fun moveRacks(groupId: String, rackIds: ArrayList<Int>) {
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(AddToGroupRequest(groupId, rackIds)) { api.moveInGroup(it) }.subscribe({
            view.loadData()
        }, onError), disposables)
    }

    fun createGroup(name: String) {
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(CreateGroupRequest(name)) { api.createGroup(it) }.subscribe({
            view.loadData()
        }, onError), disposables)
    }
}
