package app.reader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.update.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader
import androidx.core.content.ContextCompat
import java.util.ArrayList

/**
 * Binds book recommendation rows with name, author and cover. An optional tag badge is chosen from
 * the item's discount flags; the tag starts hidden on each bind so recycled rows don't keep a
 * badge.
 */
class LibraryAdapter :
    BaseQuickAdapter<LibraryItem, BaseViewHolder>(R.layout.item_book_rec, ArrayList()) {


    override fun convert(holder: BaseViewHolder, item: LibraryItem) {
        holder.setText(R.id.tvName, item.bookName)
        holder.setText(R.id.tvInfo, item.authorName)
        ImageLoader.loadImage(context, item.imgUrl, holder.getView<ImageView>(R.id.ivCover))

        holder.getView<TextView>(R.id.tvTag).visibility = View.GONE

        // discount is multiplied by 10 before formatting, so 0.8 passes 8.0 to formatDouble for
        // the limited-time label.
        if (item.isDiscounted){
            holder.getView<TextView>(R.id.tvTag).visibility = View.VISIBLE
            holder.setText(R.id.tvTag,"限时"+ FormatUtils.formatDouble(item.discount * 10) +"折")
            holder.getView<TextView>(R.id.tvTag).background = ContextCompat.getDrawable(context,R.drawable.read_book_tag_discount)
    }
        // This check runs second, so when both flags are set the full-book tag overwrites the
        // limited-time text and background.
        if (item.isFullDiscounted){
            holder.getView<TextView>(R.id.tvTag).visibility = View.VISIBLE
            holder.setText(R.id.tvTag,"全本"+ FormatUtils.formatDouble(item.fullDiscount * 10) + "折")
            holder.getView<TextView>(R.id.tvTag).background = ContextCompat.getDrawable(context,R.drawable.read_book_tag_full)

        }
    }
}
