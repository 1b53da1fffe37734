/*
 * Lists ranked books page by page, showing a 1-based rank, the title, an author · first-level
 * classification line and the cover. Rank number, badge and divider all come from the holder's
 * adapter position, not from the item, so the order of the data is the ranking.
 */
package app.library.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader
import com.chad.library.adapter.base.module.LoadMoreModule
import androidx.core.content.ContextCompat

/**
 * 书排行榜
 */
class RankBookAdapter : BaseQuickAdapter<LibraryItem, BaseViewHolder>(R.layout.item_rank, ArrayList()),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: LibraryItem) {
        holder.setText(R.id.tvTitle, item.bookName)
        // Adapter position 0 is shown as rank 1, and position 9 as rank 10.
        holder.setText(R.id.tvSort, (holder.adapterPosition + 1).toString())
        // The top three positions get their own badge drawables and every later rank shares
        // bg_rank_rest; each branch sets a background, so a recycled view never keeps a stale
        // badge.
        when (holder.adapterPosition) {
            0 -> {
                holder.getView<TextView>(R.id.tvSort).background = ContextCompat.getDrawable(context, R.drawable.bg_rank_1)
            }
            1 -> {
                holder.getView<TextView>(R.id.tvSort).background = ContextCompat.getDrawable(context, R.drawable.bg_rank_2)
            }
            2 -> {
                holder.getView<TextView>(R.id.tvSort).background = ContextCompat.getDrawable(context, R.drawable.bg_rank_3)
            }
            else -> {
                holder.getView<TextView>(R.id.tvSort).background = ContextCompat.getDrawable(context, R.drawable.bg_rank_rest)
            }
        }
        holder.setText(R.id.tvInfo, "${item.authorName} · ${item.firstClassifyName}")
        ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivCover))
        // The divider is hidden only above the first row.
        holder.getView<View>(R.id.viewLine).visibility  = if (holder.adapterPosition == 0) View.GONE else View.VISIBLE
    }
}
