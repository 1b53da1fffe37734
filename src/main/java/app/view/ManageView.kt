/*
 * Callbacks for shelf management: the screen is told when loading starts, to clear its selection
 * or refresh, and is handed groups or shelf entries.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.RackInfo

/** Shelf management (ManageActivity). */
interface ManageView : LoadView {
    fun onLoadStart()
    fun resetSelection()
    fun showMessage(message: String)
    fun onGroupsLoaded(groups: ArrayList<RackInfo>)
    fun showRackList(racks: ArrayList<RackInfo>)
    fun refreshData()
    fun onEmpty()
}
