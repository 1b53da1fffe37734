/*
 * Callbacks for one shelf group: the screen is told to reload, show messages, stop its spinner and
 * close itself, and is handed groups or shelf entries.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.RackInfo

/** One shelf group (GroupActivity). */
interface GroupView : LoadView {
    fun loadData()
    fun showMessage(message: String)
    fun hideLoading()
    fun closePage()
    fun showGroups(groups: ArrayList<RackInfo>)
    fun showRackList(racks: MutableList<RackInfo>)
    fun showRacks(data: ArrayList<RackInfo>)
}
