/*
 * One callback with a non-null list of shelf entries, possibly empty.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.RackInfo

/** The shelf tab (RackFragment). */
interface RackView : LoadView {
    fun showRackList(racks: List<RackInfo>)
}
