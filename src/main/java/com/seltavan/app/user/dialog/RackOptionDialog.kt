/*
 * Shows a bottom sheet of actions for one bookshelf entry (RackInfo). initPopupContent fills the
 * header from rack and wires each button to forward to RackOptionListener and then dismiss. It
 * also starts three requests at once: auto-subscribe status, book detail and the full chapter
 * list. The first two each enable one toggle button when they answer. The third fills chapters and
 * the paid and free id lists that the download button passes on. onDestroy disposes all three
 * subscriptions.
 */
package com.seltavan.app.user.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.seltavan.app.bean.DetailResult
import com.seltavan.app.bean.NovelRequest
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.app.bean.request.ChaptersRequest
import com.seltavan.app.bean.result.ChapterResult
import com.seltavan.app.bean.result.SubscribeResult
import com.seltavan.comm.httpclient.HttpClient
import com.seltavan.comm.util.ImageLoader
import io.reactivex.rxjava3.disposables.Disposable
import app.api.BookApi
import app.update.ChapterFileCache
import io.reactivex.rxjava3.functions.Consumer
import app.ui.binding.DialogRackOptionBinding

class RackOptionDialog(context: Context, var rack: RackInfo, var listener: RackOptionListener) : BottomPopupView(context) {
    /**
     * Set only in addInnerContent; initPopupContent reads it after super.initPopupContent(), so
     * the view must already be inflated by then.
     */
    private lateinit var mBinding: DialogRackOptionBinding
    /**
     * Kept so onDestroy can cancel any request still in flight when the sheet closes.
     */
    private var subDisposable: Disposable? = null
    private var detailDisposable: Disposable? = null
    private var chaptersDisposable: Disposable? = null
    /**
     * Stays false until the subscribe response arrives; the toggle sends its negation, which is
     * why the button starts disabled.
     */
    private var autoNextChapter: Boolean = false
    private var autoLatestChapter: Boolean = false
    /**
     * Only appended to, by the chapter response; while it is empty the download button shows a
     * toast instead of acting.
     */
    var chapters: ArrayList<Chapter> = ArrayList()
    /**
     * Ids of paid chapters that are subscribed and not cached; chaptersFree holds ids of free
     * chapters that are not cached.
     */
    var chaptersPay: ArrayList<String> = ArrayList()
    var chaptersFree: ArrayList<String> = ArrayList()

    override fun initPopupContent() {
        super.initPopupContent()
        ImageLoader.loadImage(context, rack.imgUrl, mBinding.ivCover)
        mBinding.tvBookName.setText(rack.bookName)
        mBinding.tvAuthor.setText(rack.authorName)
        // Both toggles stay disabled until their request succeeds, so a click never sends the
        // negation of an unknown state.
        mBinding.tvAutoNext.isEnabled = false
        mBinding.tvAutoLatest.isEnabled = false
        // Label and selected state mirror rack.isRankTop; the click handler sends the opposite of
        // isSelected.
        mBinding.tvRankTop.text = if (rack.isRankTop) "取消置顶" else "置顶"
        mBinding.tvRankTop.isSelected = rack.isRankTop
        mBinding.ivCover.setOnClickListener {
            listener.showDetail(rack.bookId.toString())
            dismiss()
        }
        mBinding.llBookInfo.setOnClickListener {
            listener.showDetail(rack.bookId.toString())
            dismiss()
        }
        mBinding.tvAutoNext.setOnClickListener {
            listener.setAutoNextChapter(!autoNextChapter, rack.bookId.toString())
            dismiss()
        }
        mBinding.tvAutoLatest.setOnClickListener {
            listener.setAutoLatestChapter(!autoLatestChapter, rack.bookId.toString())
            dismiss()
        }
        mBinding.tvDownload.setOnClickListener {
            // A non-empty list means the response has arrived. Both id lists may still be empty if
            // every chapter is cached, and the listener is called anyway.
            if (chapters.size > 0) {
                listener.downloadChapters(chaptersPay, chaptersFree, rack.bookId.toString())
                dismiss()
            } else {
                ToastUtils.showShort("正在获取章节")
            }

        }
        mBinding.tvRankTop.setOnClickListener {
            listener.setRankTop(!mBinding.tvRankTop.isSelected, rack)
            dismiss()
        }
        mBinding.tvMove.setOnClickListener {
            listener.moveToGroup()
            dismiss()
        }
        mBinding.tvRemove.setOnClickListener {
            listener.removeFromRack(rack.bookId.toString())
            dismiss()
        }
        val httpClient = HttpClient.getInstance()
        val subRequest = NovelRequest(rack.bookId.toString())
        val bookApi = httpClient.createService(BookApi::class.java)
        // The lambda maps the request object to the BookApi call that HttpClient runs.
        val subFlowable = httpClient.request(subRequest, { bookApi.getAutoSubscribe(it) })
        subDisposable = subFlowable
            .subscribe(Consumer<SubscribeResult?> { subResult: SubscribeResult? ->
                autoNextChapter = TextUtils.equals(subResult!!.isOpen(), "1")
                mBinding.tvAutoNext.isSelected = autoNextChapter
                mBinding.tvAutoNext.isEnabled = true
                mBinding.tvAutoNext.text = if (autoNextChapter) "取消自订下一章"  else "自订下一章"

            }, SubscribeErrorHandler)

        val detailRequest = NovelRequest(rack.bookId.toString())
        val detailFlowable = httpClient.request(detailRequest, { bookApi.getBookDetail(it) })
        detailDisposable = detailFlowable
            .subscribe(Consumer<DetailResult?> { detailResult: DetailResult? ->
                autoLatestChapter = TextUtils.equals(detailResult!!.book!!.isAutoSub, "1")
                mBinding.tvAutoLatest.isSelected = autoLatestChapter
                mBinding.tvAutoLatest.isEnabled = true
                mBinding.tvAutoLatest.text = if (autoLatestChapter) "取消自订最新章"  else "自订最新章"
            }, DetailErrorHandler)

        val chaptersRequest = ChaptersRequest("1", "1", "9999", rack.bookId.toString())
        val chapterFlowable = httpClient.request(chaptersRequest, { bookApi.getChapters(it) })
        chaptersDisposable = chapterFlowable
            .subscribe(Consumer<ChapterResult?> { chapterResult: ChapterResult? ->
                if (chapterResult!!.bookChapter != null) {
                    if (!chapterResult.bookChapter!!.chapterList.isNullOrEmpty()) {
                        chapters.addAll(chapterResult.bookChapter!!.chapterList!!)
                        // Sorts ascending by sortNum, so server values 3, 1, 2 become 1, 2, 3
                        // before positions are assigned.
                        chapters.sortWith { o1, o2 -> o1.sortNum - o2.sortNum }
                        var i = 0
                        for (chapter in chapters) {
                            // Takes the position after sorting and starts at 0. For three chapters
                            // this gives chapterSort 0, 1 and 2, and chapterTotal is 3 for each.
                            chapter.chapterSort = i
                            chapter.chapterTotal = chapters.size
                            chapter.bookName = chapterResult.bookChapter!!.bookName
                            i++
                            // Chapters already present locally are not queued again
                            if (!ChapterFileCache.hasChapterFile(chapter, rack.bookId.toString())) {
                                // Paid chapters are queued only if subscribed; paid unsubscribed
                                // ones go in neither list. Free chapters are always queued when
                                // not cached.
                                if (chapter.isPay) {
                                    if (chapter.isSubscribe) {
                                        chaptersPay.add(chapter.chapterId.toString())
                                    }
                                } else {
                                    chaptersFree.add(chapter.chapterId.toString())
                                }
                            }

                        }

                    }

                }

            }, ChaptersErrorHandler)
    }

    override fun addInnerContent() {
        // Inflated with no parent, so the params below set full width and content height.
        mBinding = DialogRackOptionBinding.inflate(LayoutInflater.from(context))
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomPopupContainer.addView(mBinding.root, params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops further callbacks, so no response updates mBinding after the popup is
        // destroyed.
        subDisposable?.dispose()
        detailDisposable?.dispose()
        chaptersDisposable?.dispose()
    }

    /**
     * Receives each user action; every method except moveToGroup and setRankTop gets the book id
     * as a string.
     */
    interface RackOptionListener {
        fun showDetail(bookId: String)

        fun setAutoNextChapter(value: Boolean,bookId:String)

        fun setAutoLatestChapter(value: Boolean,bookId:String)

        /**
         * pays and frees are chapter id strings taken from chaptersPay and chaptersFree.
         */
        fun downloadChapters(pays: List<String>, frees: List<String>,bookId:String)

        fun setRankTop(value: Boolean,rack:RackInfo)

        fun moveToGroup()

        fun removeFromRack(bookId:String)

    }

}
