/*
 * Binds each LibraryItem of a paged, classified book list to an item_classify row. Each row shows
 * the cover, the title, the cleaned notes, an author · second-level classification · word-count
 * line and an optional discount tag. LoadMoreModule lets the list grow page by page. convert keeps
 * no state between rows, so every row is built only from its own item.
 */
package app.library.adapter

import android.view.View
import android.widget.TextView
import app.update.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader
import com.chad.library.adapter.base.module.LoadMoreModule
import androidx.core.content.ContextCompat

/**
 * 分类书籍列表
 */
class BookClassifyAdapter : BaseQuickAdapter<LibraryItem, BaseViewHolder>(R.layout.item_classify, ArrayList()),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: LibraryItem) {
        ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivCover))
        // bookName and notes must be non-null, because the !! operator throws a
        // NullPointerException otherwise.
        holder.setText(R.id.tvTop, item.bookName!!)
        holder.setText(R.id.tvMid, FormatUtils.cleanText(item.notes!!))
        holder.setText(
            R.id.tvBottom,
            "${item.authorName} · ${item.secondClassifyName} · ${item.wordString()}"
        )
        // Rows are recycled, so the tag is hidden first; otherwise a tag from a previously bound
        // discounted book would stay on screen.
        holder.getView<TextView>(R.id.tvTag).visibility = View.GONE
        if (item.isDiscounted) {
            holder.getView<TextView>(R.id.tvTag).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvTag).background =
                ContextCompat.getDrawable(context, R.drawable.read_book_tag_discount_mid)
            // The rate is scaled by 10 before formatting, so a discount of 0.8 passes 8.0 to
            // formatDouble for the 折 label.
            holder.setText(R.id.tvTag, "限时${FormatUtils.formatDouble(item.discount * 10)}折")
        }
        // When both flags are set, this block runs second and its full-book tag replaces the
        // time-limited one.
        if (item.isFullDiscounted) {
            holder.getView<TextView>(R.id.tvTag).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvTag).background =
                ContextCompat.getDrawable(context, R.drawable.read_book_tag_full_mid)
            holder.setText(R.id.tvTag, "全本${FormatUtils.formatDouble(item.fullDiscount * 10)}折")
        }
    }
}
