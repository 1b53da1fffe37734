/*
 * Renders one chapter-list row per Chapter for the reading screen. Each bind recolours the row
 * from colorStyle, marks the current chapter in red, and shows either the lock icon or a
 * downloaded label. It also dims the chapter name unless the chapter is cached by ChapterFileCache
 * and unlocked. Every view state is set on every bind, so recycled rows never keep a previous
 * chapter's colour, visibility or alpha.
 */
package app.reader.adapter

import android.view.View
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

/**
 * If currentChapter is null, no row is highlighted. colorStyle gives the text colour and lock
 * tint, and bookId is passed to the cache lookup.
 */
class ChapterListAdapter(
    list:MutableList<Chapter>,
    private var currentChapter: Chapter?,
    private var colorStyle: ColorStyle,
    private var bookId: String,
) : BaseQuickAdapter<Chapter, BaseViewHolder>(R.layout.item_reading_chapter, list) {

    override fun convert(holder: BaseViewHolder, item: Chapter) {
        holder.setText(R.id.tvChapter, item.chapterName)
        holder.setText(R.id.tvTime, FormatUtils.formatRelativeTime(item.publishTime))
        // Chapters are matched by chapterId rather than by reference, so a different Chapter
        // instance with the same id is still highlighted. The else branch resets recycled rows
        // that were highlighted earlier.
        if (currentChapter != null && item.chapterId == currentChapter!!.chapterId) {
            holder.getView<TextView>(R.id.tvChapter)
                .setTextColor(ContextCompat.getColor(context, R.color.color_red))
        } else {
            holder.getView<TextView>(R.id.tvChapter)
                .setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        }
        holder.getView<TextView>(R.id.tvDownloaded)
            .setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        holder.getView<TextView>(R.id.tvTime)
            .setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        holder.getView<ImageView>(R.id.ivLock).clearColorFilter()
        holder.getView<ImageView>(R.id.ivLock)
            .setColorFilter(ContextCompat.getColor(context, colorStyle.fontColor))
        // The unlocked branch leaves tvDownloaded alone because the cache check below sets its
        // visibility for every row.
        if (item.isLock) {
            holder.getView<ImageView>(R.id.ivLock).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvDownloaded).visibility = View.GONE
        } else {
            holder.getView<ImageView>(R.id.ivLock).visibility = View.GONE
        }
        holder.getView<TextView>(R.id.tvTime).alpha =  0.6f
        // Example: cached and unlocked gives alpha 1 with the downloaded label shown; cached but
        // locked, or not cached, gives alpha 0.6 with the label hidden.
        if(ChapterFileCache.hasChapterFile(item, bookId) && !item.isLock) {
            holder.getView<TextView>(R.id.tvChapter).alpha =  1f;
            holder.getView<TextView>(R.id.tvDownloaded).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tvChapter).alpha =  0.6f;
            holder.getView<TextView>(R.id.tvDownloaded).visibility = View.GONE
        }

    }
}
