/*
 * Both callbacks take nullable beans, so the shell must cope with having no promoted book or no
 * update.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.SpreadInfo
import com.seltavan.app.bean.info.UpdateInfo

/** The home shell, shown the promoted book and the update offer. */
interface SpreadView : LoadView {
    fun showSpread(info: SpreadInfo?)
    fun showUpdate(info: UpdateInfo?)
}
