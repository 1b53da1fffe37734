/*
 * Builds the library recommendation feed as one multi-type list: each LibraryItem's itemType picks
 * one of the layouts registered in init, and convert fills that layout's views. Several types
 * share a layout, for example item_library_rec for 2, 4, 5 and 9, and item_library_line for 11 and
 * 12. After the per-type binding, a second pass adds a discount tag to the text-row types. The
 * type ids come from the items, so the registration here and the branch in convert have to agree
 * for each id.
 */
package app.library.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.update.FormatUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader
import androidx.core.content.ContextCompat

/**
 * 书库-推荐
 */
class LibraryMultiAdapter : BaseMultiItemQuickAdapter<LibraryItem, BaseViewHolder>() {

    /**
     * Registers layouts for type ids 0 through 13; an item needs one of these ids to be given a
     * layout.
     */
    init {
        addItemType(0, R.layout.item_library_banner)
        addItemType(1, R.layout.item_library_icon)
        addItemType(2, R.layout.item_library_rec)
        addItemType(3, R.layout.item_library_double)
        addItemType(4, R.layout.item_library_rec)
        addItemType(5, R.layout.item_library_rec)
        addItemType(6, R.layout.item_library_grid)
        addItemType(7, R.layout.item_library_vertical)
        addItemType(8, R.layout.item_library_six)
        addItemType(9, R.layout.item_library_rec)
        addItemType(10, R.layout.item_library_three)
        addItemType(11, R.layout.item_library_line)
        addItemType(12, R.layout.item_library_line)
        addItemType(13, R.layout.item_library_gallery)
    }

    /**
     * Branches on itemType to match the inflated layout; types 0, 3, 6 and 10 only load the cover,
     * and an id with no branch gets no binding here.
     */
    override fun convert(holder: BaseViewHolder, item: LibraryItem) {
        when (item.itemType) {
            0 -> {
                ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivCover))
            }
            1 -> {
                holder.setText(R.id.tvTab, item.contentName)
                ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivTab))
            }
            // These seven types share the name/author/cover binding, so each of their layouts
            // needs tvName, tvInfo and ivCover.
            2, 4, 5, 8, 9, 11, 12 -> {
                holder.setText(R.id.tvName, item.contentName)
                holder.setText(R.id.tvInfo, item.authorName)
                ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivCover))
            }
            3 -> {
                ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivCover))
            }
            6 -> {
                ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivCover))
            }
            10 -> {
                ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivCover))
            }
            13 -> {
                // Width is half of (ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(60f)), and height keeps a 156:208 cover
                // ratio. For example, width 300 gives height 300 * 208 / 156 = 400; integer
                // division truncates.
                val width: Int = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)) / 2
                val height: Int = width * 208 / 156
                // The ImageView's existing params are changed and assigned back, so the computed
                // size is applied on every bind, recycled views included.
                val layoutParams: ViewGroup.LayoutParams =
                    holder.getView<ImageView>(R.id.ivCover).layoutParams
                layoutParams.width = width
                layoutParams.height = height
                holder.getView<ImageView>(R.id.ivCover).layoutParams = layoutParams
                ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivCover))
            }
            // Type 7 also binds the raw notes into tvInfo and the author into tvAuthor.
            7 -> {
                holder.setText(R.id.tvName, item.contentName)
                holder.setText(R.id.tvInfo, item.notes)
                holder.setText(R.id.tvAuthor, item.authorName)
                ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivCover))
            }
        }
        // The tag pass covers the text-row types from the branch above except 8, plus type 7, so
        // those layouts must contain tvTag.
        if (item.itemType == 2 || item.itemType == 7 || item.itemType == 9
            || item.itemType == 4 || item.itemType == 5
            || item.itemType == 11 || item.itemType == 12
        ) {
            // The tag is reset to GONE before the flags are checked, because recycled holders may
            // still show another item's tag; if both flags are set, the full-book tag below wins.
            holder.getView<TextView>(R.id.tvTag).visibility = View.GONE
            if (item.isDiscounted) {
                holder.getView<TextView>(R.id.tvTag).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tvTag).background =
                    ContextCompat.getDrawable(context, R.drawable.read_book_tag_discount)
                // The rate is multiplied by 10, so 0.75 becomes 7.5 before formatDouble.
                holder.setText(R.id.tvTag, "限时${FormatUtils.formatDouble(item.discount * 10)}折")
            }
            if (item.isFullDiscounted) {
                holder.getView<TextView>(R.id.tvTag).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tvTag).background =
                    ContextCompat.getDrawable(context, R.drawable.read_book_tag_full)
                holder.setText(R.id.tvTag, "全本${FormatUtils.formatDouble(item.fullDiscount * 10)}折")
            }
        }
    }
}
