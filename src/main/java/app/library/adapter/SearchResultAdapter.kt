/*
 * Binds paged search results in the same row format as the classified book list, but the title and
 * the cleaned notes first go through highlight. highlight wraps each occurrence of any keyword
 * character in a red font tag, and Html.fromHtml turns that markup into styled text. keyword is a
 * public var read on every bind, so changing it affects rows bound after the change. The discount
 * tag follows the same reset-then-override order as the other book rows.
 */
package app.library.adapter

import android.text.Html
import android.text.TextUtils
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
 * 搜索结果
 */
class SearchResultAdapter (var keyword: String) : BaseQuickAdapter<LibraryItem, BaseViewHolder>(R.layout.item_library_search, ArrayList()),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: LibraryItem) {
        ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.ivCover))
        // A fresh StringBuffer is passed per field, because highlight appends into the buffer it
        // is given.
        holder.setText(R.id.tvTop, Html.fromHtml(highlight(item.bookName!!, keyword, StringBuffer()).toString()))
        holder.setText(R.id.tvMid, Html.fromHtml(highlight(FormatUtils.cleanText(item.notes!!), keyword, StringBuffer()).toString()))
        holder.setText(
            R.id.tvBottom,
            "${item.authorName} · ${item.secondClassifyName} · ${item.wordString()}"
        )
        holder.getView<TextView>(R.id.tvTag).visibility = View.GONE
        if (item.isDiscounted) {
            holder.getView<TextView>(R.id.tvTag).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvTag).background =
                ContextCompat.getDrawable(context, R.drawable.read_book_tag_discount_mid)
            holder.setText(R.id.tvTag, "限时${FormatUtils.formatDouble(item.discount * 10)}折")
        }
        if (item.isFullDiscounted) {
            holder.getView<TextView>(R.id.tvTag).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvTag).background =
                ContextCompat.getDrawable(context, R.drawable.read_book_tag_full_mid)
            holder.setText(R.id.tvTag, "全本${FormatUtils.formatDouble(item.fullDiscount * 10)}折")
        }
    }

    /**
     * 高亮关键字
     */
    fun highlight(text: String, key: String, buffer: StringBuffer): StringBuffer {
        // An empty key returns the text unchanged in a new StringBuffer.
        if (TextUtils.isEmpty(key)) {
            return StringBuffer(text)
        }
        // The keyword is split into single characters, so each character is matched on its own,
        // not the keyword as a whole, and matchKey is always one character long.
        val keysList: MutableList<String> = ArrayList()
        val arr = key.toCharArray()
        for (inStr in arr) { // 拆分
            keysList.add(inStr.toString())
        }
        var pos = text.length
        var matchKey = ""
        // The scan runs backwards so removeAt(i) does not shift entries not yet visited; the
        // earliest occurrence of any key character becomes pos.
        for (i in keysList.indices.reversed()) {
            val k = keysList[i]
            val value = text.indexOf(k, ignoreCase = false)
            if (value == -1) {
                keysList.removeAt(i)
            } else if (value < pos) {
                pos = value
                matchKey = k
            }
        }
        // pos still equal to text.length means no key character occurs; this also covers empty
        // text and ends the recursion.
        if (pos == text.length) {
            // 没有可替换项
            buffer.append(TextUtils.htmlEncode(text))
        } else {
            val before = text.substring(0, pos)
            // The text around each match is HTML-escaped so that characters such as < show
            // literally after Html.fromHtml.
            buffer.append(TextUtils.htmlEncode(before))
            val match = text.substring(pos, pos + matchKey.length)
            buffer.append("<font color='#F0393E'>" + TextUtils.htmlEncode(match) + "</font>")
            val rest = text.substring(pos + matchKey.length, text.length)
            // Recurses on the rest of the text, appending to the same buffer. For example, text
            // abc with key ca wraps a, then in bc finds c at 1, giving red a, plain b, red c.
            highlight(rest, key, buffer)
        }
        return buffer
    }

}
