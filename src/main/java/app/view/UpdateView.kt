/*
 * One callback; the screen must cope with a null update info.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.UpdateInfo

/** The about screen, shown the update offer. */
interface UpdateView : LoadView {
    fun showUpdate(bean: UpdateInfo?)
}
