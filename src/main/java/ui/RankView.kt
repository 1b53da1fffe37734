/*
 * Callbacks of a rank page; the paged book list arrives through PagedLoadListener, and the
 * category list may be null.
 */
package ui

import app.mvp.base.PagedLoadListener
import com.seltavan.app.bean.info.ClassifyInfo
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.app.bean.info.RankType

/** A rank page: its categories, its rank types, then pages of ranked books. */
interface RankView : PagedLoadListener<LibraryItem> {
    fun showClassifyList(list: List<ClassifyInfo>?, pageType: String)
    fun showRankTypes(list: List<RankType>)
}
