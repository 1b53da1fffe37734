/*
 * Shows a bottom sheet of reading options for one book: opening its detail, toggling next-chapter
 * and latest-chapter subscription, and queuing chapters for download. At setup it applies night
 * colours from a stored preference, fills in the cover, title and author, and starts three
 * independent requests whose results enable the two toggle rows and fill the download lists. Each
 * row click passes the chosen action and the book id to the ReadOptionListener and closes the
 * sheet, so the host does the actual work. The three subscriptions are kept so that onDestroy can
 * dispose of them.
 */
package com.seltavan.app.read.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.seltavan.app.bean.NovelRequest
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.info.DetailInfo
import com.seltavan.app.bean.request.ChaptersRequest
import com.seltavan.book.R
import com.seltavan.comm.base.BaseBottomPopup
import com.seltavan.comm.httpclient.HttpClient
import com.seltavan.comm.util.ImageLoader
import io.reactivex.rxjava3.disposables.Disposable
import app.api.BookApi
import app.update.ChapterFileCache
import app.ui.binding.ReadOptionBinding

class ReadOptionDialog(
    context: Context,
    var mBook: DetailInfo,
    var listener: ReadOptionListener
) : BaseBottomPopup(context) {

    /**
     * Callbacks through which the host acts on the user's choices; the book and chapter ids are
     * passed as strings made with toString.
     */
    interface ReadOptionListener {
        fun onShowDetail(bookId: String)
        fun onCacheChapters(chapterPay: List<String>, chapterFree: List<String>, bookId: String)
        fun onSubscribeChanged(isSubscribe: Boolean, bookId: String)
        fun onAutoSubscribeChanged(isAutoSubscribe: Boolean, bookId: String)
    }

    private lateinit var mBinding: ReadOptionBinding
    private var subscribeDisposable: Disposable? = null
    private var detailDisposable: Disposable? = null
    private var chapterDisposable: Disposable? = null
    /**
     * Automatic-subscription state taken from the book detail; the latest-chapter row sends its
     * negation.
     */
    private var autoSub: Boolean = false
    /**
     * Next-chapter subscription state taken from getAutoSubscribe; the next-chapter row sends its
     * negation.
     */
    private var subOpen: Boolean = false
    /**
     * Every fetched chapter, sorted by sortNum; while this list is empty, the download row shows a
     * toast instead of calling back.
     */
    var chapters = arrayListOf<Chapter>()
    /**
     * Ids of subscribed paid chapters that have no cached file, in sorted order.
     */
    var chaptersPay = arrayListOf<String>()
    /**
     * Ids of free chapters that have no cached file, in sorted order.
     */
    var chaptersFree = arrayListOf<String>()


    override fun buildContentView(): View {
        mBinding = ReadOptionBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // Night styling is read once, at setup, from the read_night preference; day styling is
        // whatever the layout defines.
        val isNight = SPUtils.getInstance().getBoolean("read_night", false)
        if (isNight) {
            mBinding.layoutContent.setBackgroundResource(R.drawable.bg_night_corner_16_top)
            mBinding.tvBookName.setTextColor(ContextCompat.getColor(context, R.color.color_read_font_night))
            mBinding.tvAuthor.setTextColor(ContextCompat.getColor(context, R.color.color_read_font_night))
            mBinding.tvLatest.setTextColor(ContextCompat.getColor(context, R.color.color_read_font_night))
            mBinding.tvNext.setTextColor(ContextCompat.getColor(context, R.color.color_read_font_night))
            mBinding.tvDownload.setTextColor(ContextCompat.getColor(context, R.color.color_read_font_night))
            mBinding.viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.color_line_night))
            mBinding.ivNext.setImageResource(R.drawable.rack_option_next_selector_night)
            mBinding.ivLatest.setImageResource(R.drawable.rack_option_latest_selector_night)
            mBinding.ivDownload.setImageResource(R.mipmap.rack_option_download_night)
        }

        ImageLoader.loadImage(context, mBook.imgUrl, mBinding.ivCover)
        mBinding.tvBookName.text = mBook.bookName
        mBinding.tvAuthor.text = mBook.authorName
        // Both toggle rows stay disabled until their request succeeds, so a click never sends the
        // negation of the default false; if a request fails, its row stays disabled.
        mBinding.layoutNext.isEnabled = false
        mBinding.layoutLatest.isEnabled = false

        mBinding.ivCover.setOnClickListener {
            listener.onShowDetail(mBook.bookId.toString())
            dismiss()
        }
        mBinding.layoutBookInfo.setOnClickListener {
            listener.onShowDetail(mBook.bookId.toString())
            dismiss()
        }
        mBinding.layoutNext.setOnClickListener {
            // For example, when subOpen is true the listener receives false.
            listener.onSubscribeChanged(!subOpen, mBook.bookId.toString())
            dismiss()
        }
        mBinding.layoutLatest.setOnClickListener {
            listener.onAutoSubscribeChanged(!autoSub, mBook.bookId.toString())
            dismiss()
        }
        mBinding.layoutDownload.setOnClickListener {
            // The check is on chapters rather than on the two id lists, so a book whose chapters
            // are all cached or unsubscribed still calls back, with empty lists.
            if (chapters.isNotEmpty()) {
                listener.onCacheChapters(chaptersPay, chaptersFree, mBook.bookId.toString())
                dismiss()
            } else {
                ToastUtils.showShort("正在获取章节")
            }
        }

        subscribeDisposable = HttpClient.getInstance().request(
            NovelRequest(mBook.bookId.toString()),
            (HttpClient.getInstance().createService(BookApi::class.java))::getAutoSubscribe
        ).subscribe(
            {
                subOpen = TextUtils.equals(it.isOpen(), "1")
                mBinding.ivNext.isSelected = subOpen
                mBinding.layoutNext.isEnabled = true
                mBinding.tvNext.text = if (subOpen) "取消自订下一章" else "自订下一章"
            }, {

            }
        )
        detailDisposable = HttpClient.getInstance().request(
            NovelRequest(mBook.bookId.toString()),
            (HttpClient.getInstance().createService(BookApi::class.java))::getBookDetail
        ).subscribe({
            autoSub = TextUtils.equals(it.book!!.isAutoSub, "1")
            mBinding.ivLatest.isSelected = autoSub
            mBinding.layoutLatest.isEnabled = true
            mBinding.tvLatest.text = if (autoSub) "取消自订最新章" else "自订最新章"
        }, {

        })
        // The chapter list comes in one request, and the results are kept only when bookChapter
        // and its chapterList are non-null and non-empty.
        chapterDisposable =
            HttpClient.getInstance().request(
                ChaptersRequest("1", "1", "9999", mBook.bookId.toString()),
                (HttpClient.getInstance().createService(BookApi::class.java))::getChapters
            ).subscribe({ result ->
                if (result.bookChapter != null && !result.bookChapter!!.chapterList.isNullOrEmpty()) {
                    chapters.addAll(result.bookChapter!!.chapterList!!)
                    // Sorts ascending by sortNum, so chapterSort below becomes each chapter's
                    // 0-based position in that order.
                    chapters.sortWith(Comparator { o1, o2 -> o1.sortNum - o2.sortNum })
                    // Each chapter gets its position, the total count and the book name before the
                    // cache check, so cached chapters are stamped too; with three chapters, the
                    // one with the lowest sortNum gets chapterSort 0 and chapterTotal 3.
                    chapters.forEachIndexed { index, chapter ->
                        chapter.chapterSort = index
                        chapter.chapterTotal = chapters.size
                        chapter.bookName = result.bookChapter!!.bookName
                        // Chapters the helper reports as already cached are left out of the download lists
                        if (ChapterFileCache.hasChapterFile(chapter, mBook.bookId.toString())) return@forEachIndexed
                        if (chapter.isPay) {
                            // Paid chapters are only queued once they are subscribed
                            if (chapter.isSubscribe) {
                                chaptersPay.add(chapter.chapterId.toString())
                            }
                        } else {
                            chaptersFree.add(chapter.chapterId.toString())
                        }
                    }
                }
            }, {})

    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * Disposing here stops pending responses from reaching handlers that would update the binding
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscribeDisposable?.dispose()
        detailDisposable?.dispose()
        chapterDisposable?.dispose()
    }
}
