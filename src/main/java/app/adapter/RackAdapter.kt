/*
 * Shows bookshelf entries in the item_rack layout, where an entry flagged isAdd becomes an
 * add-book tile instead of a book. Book entries load their cover and may show one tag for a
 * limited-time or whole-book discount.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.update.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader
import androidx.core.content.ContextCompat

class RackAdapter : BaseQuickAdapter<RackInfo, BaseViewHolder>(R.layout.item_rack, mutableListOf()) {

    public override fun convert(holder: BaseViewHolder, item: RackInfo) {
        holder.setText(R.id.tvName, item.bookName)
        // The tag is hidden first on every bind so a recycled row does not keep a tag from a
        // previous item.
        holder.getView<TextView>(R.id.tvTag).visibility = View.GONE
        if (item.isAdd) {
            // Add book button
            holder.getView<ImageView>(R.id.ivAdd).visibility = View.VISIBLE
        } else {
            ImageLoader.loadImage(context, item.imgUrl, holder.getView<ImageView>(R.id.ivCover))
            holder.getView<ImageView>(R.id.ivAdd).visibility = View.GONE

            if (item.isDiscounted()) {
                holder.getView<TextView>(R.id.tvTag).visibility = View.VISIBLE
                // The discount is scaled by 10 for the label, so 0.8 becomes 8.0 before it goes to
                // FormatUtils.formatDouble.
                holder.setText(
                    R.id.tvTag,
                    "限时" + FormatUtils.formatDouble((item.discount * 10)) + "折"
                )
                holder.getView<TextView>(R.id.tvTag).background =
                    ContextCompat.getDrawable(context, R.drawable.read_book_tag_discount)
            }
            // When both discounts apply, this block runs second, so the whole-book text and
            // background replace the limited-time ones.
            if (item.isFullDiscounted()) {
                holder.getView<TextView>(R.id.tvTag).visibility = View.VISIBLE
                holder.setText(
                    R.id.tvTag,
                    "全本" + FormatUtils.formatDouble(item.fullDiscount * 10) + "折"
                )
                holder.getView<TextView>(R.id.tvTag).background =
                    ContextCompat.getDrawable(context, R.drawable.read_book_tag_full)
            }
        }
    }
}
