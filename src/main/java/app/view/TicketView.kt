/*
 * One callback handing over a non-null folder of the user's tickets.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.TicketFolder

/** My tickets (TicketActivity). */
interface TicketView : LoadView {
    fun showTicketFolder(folder: TicketFolder)
}
