/*
 * Lists recommended books in search with a 1-based index, the title, the first-level
 * classification shown in the tvAuthor slot, and a rounded cover.
 */
package app.library.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader
import androidx.core.content.ContextCompat

/**
 * 搜索推荐
 */
class SearchRecommendAdapter : BaseQuickAdapter<LibraryItem, BaseViewHolder>(R.layout.item_library_search_rec, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: LibraryItem) {
        holder.setText(R.id.tvTitle, item.contentName)
        // Adapter position 0 is shown as index 1.
        holder.setText(R.id.tvIndex, (holder.adapterPosition + 1).toString())
        holder.setText(R.id.tvAuthor, item.firstClassifyName)
        ImageLoader.loadRoundedImage(context, item.imgUrl, holder.getView(R.id.ivCover))
        // Positions 0 to 2, shown as 1 to 3, get color_red and all later ones grey3; the colour is
        // set on every bind, so recycled rows always match their position.
        holder.getView<TextView>(R.id.tvIndex)
            .setTextColor(
                ContextCompat.getColor(
                    context, when (holder.adapterPosition) {
                        0, 1, 2 -> R.color.color_red
                        else -> R.color.grey3
                    }
                )
            )
    }
}
