/*
 * Shows reading-history entries as rows of the item_history layout with load-more paging, with the
 * title, the last chapter read and a cover loaded through ImageLoader.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.History
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader
import com.chad.library.adapter.base.module.LoadMoreModule

class HistoryAdapter : BaseQuickAdapter<History, BaseViewHolder>(R.layout.item_history, mutableListOf()),
    LoadMoreModule {

    public override fun convert(holder: BaseViewHolder, item: History) {
        holder.setText(R.id.tvTitle, item.bookName)
        holder.setText(R.id.tvInfo, item.readChapterName)
        ImageLoader.loadImage(context, item.imgUrl, holder.getView<ImageView>(R.id.ivCover))

        // Only the first row hides its divider.
        holder.getView<View>(R.id.viewLine).visibility = if (holder.adapterPosition == 0) View.GONE else View.VISIBLE
        // When isRack() equals the string "1", tvAdded shows and tvAdd hides; any other value,
        // null included, does the reverse, so exactly one of the two is visible.
        holder.getView<TextView>(R.id.tvAdd).visibility = if (TextUtils.equals("1", item.isRack())) View.GONE else View.VISIBLE
        holder.getView<TextView>(R.id.tvAdded).visibility = if (TextUtils.equals("1", item.isRack())) View.VISIBLE else View.GONE
    }
}
