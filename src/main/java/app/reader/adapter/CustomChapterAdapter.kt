/*
 * Binds chapter rows for picking chapters. Each row shows the name and relative publish time in
 * the style's font colour, a status label and a selection mark taken from item.selected. The
 * status label and the name's alpha both depend on the lock flag and on whether ChapterFileCache
 * holds the chapter file for bookId.
 */
package app.reader.adapter

import android.widget.ImageView
import android.widget.TextView
import app.update.ChapterFileCache
import app.update.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.read.enums.ColorStyle
import com.seltavan.book.R
import androidx.core.content.ContextCompat

class CustomChapterAdapter(list: MutableList<Chapter>,
                           private var colorStyle: ColorStyle,
                           private var bookId: String,) :
    BaseQuickAdapter<Chapter, BaseViewHolder>(R.layout.item_reading_custom, list) {

    override fun convert(holder: BaseViewHolder, item: Chapter) {
        holder.setText(R.id.tvChapter, item.chapterName)
        holder.setText(R.id.tvTime, FormatUtils.formatRelativeTime(item.publishTime))
        holder.getView<TextView>(R.id.tvChapter).setTextColor(ContextCompat.getColor(context,colorStyle.fontColor))
        holder.getView<TextView>(R.id.tvTime).setTextColor(ContextCompat.getColor(context,colorStyle.fontColor))
        // The label order is: a locked chapter shows its price in 书币; an unlocked chapter that is
        // cached shows 已下载; a paid chapter that is not cached shows 未下载; any other chapter shows
        // 免费.
        if (item.isLock){
            holder.getView<TextView>(R.id.tvDownloaded).text = item.priceInt().toString() + "书币"
        }else{
            if (ChapterFileCache.hasChapterFile(item,bookId)) {
                holder.getView<TextView>(R.id.tvDownloaded).text = "已下载"
            }else{
                if (item.isPay){
                    holder.getView<TextView>(R.id.tvDownloaded).text = "未下载"
                }else{
                    holder.getView<TextView>(R.id.tvDownloaded).text = "免费"
                }
            }
        }
        // The mark reflects only item.selected, so toggling a row means changing the item and
        // notifying the adapter.
        holder.getView<ImageView>(R.id.iv_selected).isSelected = item.selected
        holder.getView<TextView>(R.id.tvTime).alpha =  0.6f
        // The cache is checked again here, so an unlocked row does two file lookups per bind.
        if(ChapterFileCache.hasChapterFile(item, bookId) && !item.isLock) {
            holder.getView<TextView>(R.id.tvChapter).alpha =  1f;
        } else {
            holder.getView<TextView>(R.id.tvChapter).alpha =  0.6f;
        }
    }
}
