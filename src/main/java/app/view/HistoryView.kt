/*
 * Every extra callback has an empty default body, so a call the implementing screen does not
 * override does nothing. The shelf-add success carries both the list position and the book id; the
 * failure carries only the id.
 */
package app.view

import app.mvp.base.PagedLoadListener
import com.seltavan.app.bean.info.History

/** Reading history: the history page (HistoryFragment) and batch delete (HistoryActivity); each overrides what it uses. */
interface HistoryView : PagedLoadListener<History> {
    fun onRackAdded(position: Int, bookId: String) {}
    fun onRackAddFailed(bookId: String) {}
    fun onDeleteSuccess() {}
    fun onDeleteFailed(msg: String?) {}
    fun onRequestFailed(code: Int, msg: String?) {}
    fun onLoadFinished() {}
}
