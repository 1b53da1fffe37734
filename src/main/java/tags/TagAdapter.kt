/*
 * List adapter that writes each TagInfo's tagName into the tvTag text of one item_book_tag row.
 */
package tags

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.TagInfo
import com.seltavan.book.R

/** The book's tags on the detail page, one chip each. */
class TagAdapter : BaseQuickAdapter<TagInfo, BaseViewHolder>(R.layout.item_book_tag) {

    override fun convert(holder: BaseViewHolder, item: TagInfo) {
        holder.setText(R.id.tvTag, item.tagName)
    }
}
