/*
 * One callback with a non-null list of sections, which may be empty.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.app.bean.info.LibraryInfo

/** One channel page: receives its sections. */
interface LibraryView : LoadView {
    fun showLibraries(list: List<LibraryInfo>)
}
