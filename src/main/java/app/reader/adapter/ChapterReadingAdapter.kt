/*
 * Shows a novel as one continuous list of TextPage rows, where the pages of a chapter share a
 * groupId. Each bind sizes the row to the measured height of its lines and draws a new PageView.
 * The last page of a locked chapter also gets a ChapterPayView whose clicks are forwarded to
 * onPayClickListener. A pay click made without auto-buy sets payRefreshPending, and every pay view
 * built afterwards receives that flag. trimGroups keeps the list short by dropping the first or
 * last chapter group once more than four are loaded.
 */
package app.reader.adapter

import android.annotation.SuppressLint
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.reader.ChapterPayView
import app.reader.PageView
import app.update.PageRenderer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.read.enums.ColorStyle
import com.seltavan.book.R
import androidx.core.content.ContextCompat
import app.page.TextPage
import app.listener.PayClickListener

class ChapterReadingAdapter(val onPayClickListener: PayClickListener) :
    BaseQuickAdapter<TextPage, BaseViewHolder>(R.layout.item_chapter_reading) {


    /**
     * colorStyle and accountInfo are read only at bind time, so changing them affects rows only
     * when those rows are bound again.
     */
    var colorStyle: ColorStyle = ColorStyle.COLOR_WHITE
    var accountInfo: AccountInfo? = null
    /**
     * Set after a pay click without auto-buy, and passed to every later ChapterPayView.
     * This class never resets it.
     */
    var payRefreshPending: Boolean = false

    /**
     * Linear scan comparing groupIds, used to tell whether a page's chapter is already loaded; an
     * empty list gives false.
     */
    fun containsGroup(page: TextPage): Boolean {
        if (data.isEmpty()) return false
        for (item in data) {
            if (item.groupId() == page.groupId()) return true
        }
        return false
    }

    override fun convert(holder: BaseViewHolder, item: TextPage) {
        // segments() is asserted non-null, so a page without segments throws here. The first-page,
        // last-page and locked flags change the measured height.
        val realPageHeight = PageRenderer.measureLinesHeight(
            item.segments()!!,
            item.pageIndex(),
            item.lineCount(),
            item.pageIndex() == 0,
            item.isLastPage,
            item.isLocked
        )
        (holder.getView<RelativeLayout>(R.id.viewContent).layoutParams).height = realPageHeight
        // Assigning layoutParams back makes the view request a new layout; changing the height
        // field alone would not.
        holder.getView<RelativeLayout>(R.id.viewContent)
            .setLayoutParams(holder.getView<RelativeLayout>(R.id.viewContent).layoutParams)
        // Holders are recycled, so the old PageView is removed first; otherwise a row would stack
        // several pages.
        holder.getView<RelativeLayout>(R.id.viewBitmap).removeAllViews()
        holder.getView<RelativeLayout>(R.id.viewBitmap).addView(PageView(context, item))
        // Only the last page of a locked chapter carries the pay view. Every other row empties
        // viewPay so that a recycled holder drops a stale pay view. chapter() is asserted non-null
        // in this branch.
        if (item.isLocked && item.isLastPage) {
            holder.getView<LinearLayout>(R.id.viewPay)
                .setBackgroundColor(ContextCompat.getColor(context, colorStyle.bgColor))
            holder.getView<LinearLayout>(R.id.viewPay).removeAllViews()
            holder.getView<LinearLayout>(R.id.viewPay).addView(
                ChapterPayView(
                    context, colorStyle, item.chapter()!!, accountInfo,payRefreshPending, object : PayClickListener {
                        // The flag is set after forwarding the click, and only for manual
                        // purchase. It affects pay views built later, not the one that was
                        // clicked.
                        override fun onPay(chapter: Chapter,autoBuy:Boolean) {
                            onPayClickListener.onPay(chapter, autoBuy)
                            if (!autoBuy) {
                                payRefreshPending = true
                            }
                        }

                        override fun onBuy(chapter: Chapter) {
                            onPayClickListener.onBuy(chapter)
                        }

                    }))
        } else {
            holder.getView<LinearLayout>(R.id.viewPay).removeAllViews()
        }
    }

    /**
     * The payload bind rebuilds only the pay view and leaves the row height and PageView as they
     * are. A partial notify can therefore refresh purchase state, such as a new accountInfo or
     * payRefreshPending, without redrawing the page. The pay view background is not recoloured on
     * this path.
     */
    override fun convert(holder: BaseViewHolder, item: TextPage, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (item.isLocked && item.isLastPage) {
            holder.getView<LinearLayout>(R.id.viewPay).removeAllViews()
            holder.getView<LinearLayout>(R.id.viewPay).addView(
                ChapterPayView(context, colorStyle, item.chapter()!!, accountInfo, payRefreshPending,object : PayClickListener {

                        override fun onPay(chapter: Chapter,autoBuy:Boolean) {
                            onPayClickListener.onPay(chapter, autoBuy)
                            if (!autoBuy) {
                                payRefreshPending = true
                            }
                        }

                        override fun onBuy(chapter: Chapter) {
                            onPayClickListener.onBuy(chapter)
                        }

                    }))
        } else {
            holder.getView<LinearLayout>(R.id.viewPay).removeAllViews()
        }
    }


    /**
     * 小说阅读会一章一章追加 不断长listview 防止oom 清除前面或者后面的
     */
    @SuppressLint("NotifyDataSetChanged")
    fun trimGroups(clearHead: Boolean) {
        // data is aliased, not copied, so iterator.remove below changes the adapter's backing list
        // directly.
        val list = data
        // Counts groups by counting changes of groupId between neighbouring pages, which assumes
        // each chapter's pages are contiguous. Example: ids 3,3,4,5,5,6,7 give a count of 5.
        val currentGroupCount = if (list.isNotEmpty()) {
            var count = 0
            var lastId = 0
            for (i in list.indices) {
                if (list[i].groupId() != lastId) {
                    count++
                }
                lastId = list[i].groupId()
            }
            count
        } else {
            0
        }
        // Trimming starts only above four groups, and each call removes exactly one group, the
        // first or the last.
        if (currentGroupCount > 4) {
            if (list.size > 0) {
                if (clearHead) {
                    val startGroupId = list[0].groupId()
                    var removed = 0
                    val iterator = list.listIterator()
                    // Every page with the head groupId is removed. The notified range starting at
                    // 0 matches only because those pages sit together at the front.
                    while (iterator.hasNext()) {
                        if (iterator.next().groupId() == startGroupId) {
                            iterator.remove()
                            removed++
                        }
                    }
                    if (removed > 0) {
                        notifyItemRangeRemoved(0, removed)
                    }
                } else {
                    val endGroupId = list[list.size - 1].groupId()
                    var removed = 0
                    val totalSize = list.size
                    // listIterator(totalSize) starts after the last element, so the walk goes
                    // backwards from the tail.
                    val iterator = list.listIterator(totalSize)
                    while (iterator.hasPrevious()) {
                        val item = iterator.previous()
                        if (item.groupId() == endGroupId) {
                            iterator.remove()
                            removed++
                        }
                    }

                    if (removed > 0) {
                        // Example: 20 pages with a last group of 6 gives
                        // notifyItemRangeRemoved(14, 6).
                        notifyItemRangeRemoved(totalSize - removed, removed)
                    }
                }
            }
        }
    }

}
