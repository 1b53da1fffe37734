/*
 * Runs the manage screen's shelf actions. loadRacks fetches the top level and gives the view both
 * the groups alone and the full list; every other call shares onDone, which asks the view to
 * refresh, and onError, which shows the message, so no list is edited locally.
 */
package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.ManageView
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.app.bean.request.AddToGroupRequest
import com.seltavan.app.bean.request.CreateGroupRequest
import com.seltavan.app.bean.request.RackIdsRequest
import com.seltavan.comm.bean.EmptyResult

class ManagePresenter(view: ManageView) : BaseHttpPresenter<ManageView>(view) {

    private val onError: (Throwable) -> Unit = { view.showMessage(it.message ?: "操作失败") }
    /**
     * The result body is ignored; success alone triggers the refresh.
     */
    private val onDone: (EmptyResult) -> Unit = { view.refreshData() }

    /** The first level of the shelf: books outside groups and the groups. */
    fun loadRacks() {
        // Runs before the request, so it is called whether the load succeeds or fails.
        view.onLoadStart()
        val api = createService(UserApi::class.java)
        addDisposable(request { api.getRack(it) }.subscribe({
            val racks = ArrayList(it.bookRackList ?: emptyList())
            // For [book, group A, book] the view gets [group A] here and all three next.
            view.onGroupsLoaded(ArrayList(racks.filter { rack -> rack.isGroup }))
            view.showRackList(racks)
            // The empty state comes after showRackList, and a failed load never reaches it.
            if (racks.isEmpty()) view.onEmpty()
        }, onError), disposables)
    }

    fun addGroup(name: String) {
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(CreateGroupRequest(name)) { api.createGroup(it) }.subscribe(onDone, onError), disposables)
    }

    fun moveToGroup(groupId: String, rackIds: ArrayList<Int>) {
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(AddToGroupRequest(groupId, rackIds)) { api.moveInGroup(it) }.subscribe(onDone, onError), disposables)
    }

    fun ungroup(groupId: String, rackIds: ArrayList<Int>) {
        val api = createService(UserApi::class.java)
        // Same request shape as moveToGroup, sent to moveOutGroup instead.
        addDisposable(requestWithBody(AddToGroupRequest(groupId, rackIds)) { api.moveOutGroup(it) }.subscribe(onDone, onError), disposables)
    }

    /** Removes the books, and the groups with the books in them, from the shelf. */
    fun delete(racks: ArrayList<RackInfo>) {
        val api = createService(UserApi::class.java)
        // Groups and books alike go only as rack ids.
        addDisposable(requestWithBody(RackIdsRequest(racks.map { it.rackId })) { api.deleteRacks(it) }.subscribe(onDone, onError), disposables)
    }

    fun setTop(racks: ArrayList<RackInfo>) {
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(RackIdsRequest(racks.map { it.rackId })) { api.setRackTop(it) }.subscribe(onDone, onError), disposables)
    }

    fun cancelTop(racks: ArrayList<RackInfo>) {
        val api = createService(UserApi::class.java)
        addDisposable(requestWithBody(RackIdsRequest(racks.map { it.rackId })) { api.cancelRackTop(it) }.subscribe(onDone, onError), disposables)
    }
}
