/*
 * Keeps a reader's pages in three chapter buffers, previous, current and next, plus a pointer to
 * the page on screen, and moves that pointer within a chapter or rotates the buffers at chapter
 * edges. setViewSize starts loadChapter, which splits cached chapter text into pages through
 * PageRenderer and jumps to the saved position. When a chapter is not buffered, the listener is
 * asked for it and fills the buffers through setCurrentPages, setNextPages and setPrevPages. Each
 * turn stores lastPage so that restorePage can undo it. refreshPage draws onto a bitmap and then
 * calls notifyPageChanged, which saves the position to SPUtils under bookKey and reports page and
 * chapter changes.
 */
package com.seltavan.app.read.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import app.update.ChapterFileCache
import app.update.PageRenderer
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.seltavan.app.bean.info.Chapter
import com.seltavan.comm.util.Logger
import app.page.TextPage

/**
 * mChapterList is indexed by each page's chapterIndex(). bookKey is force-unwrapped when the
 * position is read or saved and when chapter text is loaded, so it must be set before those calls.
 */
class PageLoader(
    var mPageViewer: PageViewer,
    var bookKey: String?,
    var mCurChapter: Chapter,
    var mChapterList: List<Chapter>,
    private var listener: PageLoaderListener
) {

    private val TAG: String = PageLoader::class.java.simpleName

    /**
     * 页面参数
     */
    private var pageWidth: Int = 0
    private var pageHeight: Int = 0
    /**
     * Set in setViewSize. drawPageContent force-unwraps it in the ready state, so setViewSize must
     * run before content is drawn.
     */
    private var context: Context? = null
    private var prepared = false

    /**
     * 页面加载器状态
     */
    private val stateLoading = 1
    /**
     * Only stateLoading and stateReady are assigned here; isReady tests for stateReady.
     */
    private val stateReady = 2
    private val stateError = 3
    private val stateEmpty = 4
    private val stateFinish = 5


    /**
     * lastPage is the page shown before the last turn. restorePage puts it back, and a rotation in
     * restorePage sets it to null.
     */
    var currentPage: TextPage? = null
    var lastPage: TextPage? = null
    /**
     * The page last reported by notifyPageChanged. It is compared with the current page so the
     * same page is not reported or saved twice.
     */
    private var notifiedPage: TextPage? = null

    //当前章节的状态
    private var state = stateLoading

    /**
     * curPages holds the current chapter's pages, and each page's pageIndex() is used directly as
     * its position in this list. nextPages and prevPages hold the neighbouring chapters and are
     * swapped in when a turn crosses a chapter edge.
     */
    var curPages = ArrayList<TextPage>()
    var nextPages = ArrayList<TextPage>()
    var prevPages = ArrayList<TextPage>()

    /**
     * 是否打开
     *
     * @return true:已经打开 false:没有打开
     */
    fun isReady(): Boolean {
        return state == stateReady
    }

    /**
     * Reads the saved "chapterPosition_segmentIndex" record written by notifyPageChanged, e.g.
     * "12_37", and returns the first page in the list whose segments include 37 when chapterId
     * is 12. Returns -1 when there is no record, the chapter differs or chapterId is 0 or less.
     * A record whose parts are not integers throws NumberFormatException.
     */
    fun findRecordedPageIndex(chapterId: Int, list: List<TextPage>): Int {
        //进度
        val chapterStr: String = SPUtils.getInstance().getString(bookKey!!, "")
        if (!TextUtils.isEmpty(chapterStr)) {
            if (chapterId > 0) {
                val splits = chapterStr.split("_")
                if (splits.size == 2) {
                    val chapter = splits[0]
                    val segmentIndex = splits[1]
                    if (chapterId == chapter.toInt()) {
                        // Pages are scanned in order, so a segment that spans two pages matches
                        // the earlier page.
                        for (index in 0 until list.size) {
                            val segments = list[index].segments()
                            if (segments != null && segments.isNotEmpty()) {
                                for (i in segments.indices) {
                                    //记录索引与当前页中的段落索引一致
                                    if (segmentIndex.toInt() == segments[i].segmentIndex()) {
                                        return index
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return -1
    }


    /**
     * With pageIndex 4 and pageCount 5 this returns null. nextPage treats null as the chapter end.
     */
    fun getNextPage(): TextPage? {
        currentPage?.let { page ->
            if (curPages.isEmpty()) return null
            return if (page.pageIndex() + 1 < page.pageCount()) {
                curPages[page.pageIndex() + 1]
            } else null
        }
        return null
    }


    fun getPrevPage(): TextPage? {
        currentPage?.let { page ->
            if (curPages.isEmpty()) return null
            // Page 0 gives null, which prevPage treats as the chapter start.
            return if (page.pageIndex() > 0) {
                if (page.pageIndex() - 1 >= page.pageCount()) {
                    return null
                }
                curPages[page.pageIndex() - 1]
            } else null
        }
        return null
    }

    fun hasNextChapter(): Boolean {
        // With chapterSort 9 and chapterTotal 10, this shows a toast and returns false. Each
        // caller therefore shows the toast as a side effect.
        if (mCurChapter.chapterSort >= mCurChapter.chapterTotal - 1) {
            ToastUtils.showShort("当前已是最后一章")
            return false
        }
        return true
    }

    fun hasPrevChapter(): Boolean {
        if (mCurChapter.chapterSort <= 0) {
            ToastUtils.showShort("当前已是第一章")
            return false
        }
        return true
    }

    /**
     * 创建新的页面
     */
    fun drawCurrentPage(bitmap: Bitmap?, isUpdate: Boolean) {
        // Here the bitmap must not be null. The background is cleared only when isUpdate is false.
        // With true, the footer is drawn over the pixels already there.
        val canvas = Canvas(bitmap!!)
        if (!isUpdate) {
            canvas.drawColor(PageRenderer.getBgColor())
        }
        currentPage?.let { PageRenderer.drawFooter(it, isUpdate, canvas) }
    }

    /**
     * 绘制，显示文字内容
     * @param bitmap 当前文本的bitmap
     */
    fun drawPageContent(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        val canvas = Canvas(bitmap)
        // Text is drawn only in the ready state, and context comes from setViewSize.
        if (state == stateReady) {
            currentPage?.let { page ->
                PageRenderer.drawPageContent(page, canvas, context!!, false)
            } ?: return
        }

    }

    /**
     * An update (battery or time) redraws only the footer. It skips the content and
     * notifyPageChanged, so the saved position is not rewritten.
     */
    fun refreshPage(bitmap: Bitmap?, isUpdate: Boolean) {
        drawCurrentPage(bitmap, isUpdate)
        if (!isUpdate) {
            drawPageContent(bitmap)
        }
        mPageViewer.invalidate()
        if (!isUpdate) {
            //执行切换页面回调
            notifyPageChanged()
        }
    }

    /**
     * At the chapter end, this rotates cur to prev and next to cur, then shows the first page of
     * the new chapter. If nextPages is empty, the page stays the same but lastPage is still
     * overwritten and true is returned.
     */
    fun nextPage(): Boolean {
        if (!isReady()) return false
        if (state == stateReady) {
            val next = getNextPage()
            if (next == null) {
                //进行跳转加载下一章
                //到章节结尾了，提示滑动加载下一章
                if (!hasNextChapter()) {
                    return false
                }
                lastPage = currentPage
                if (!nextPages.isEmpty()) {
                    currentPage = nextPages[0]
                    //1、cur->prev
                    prevPages.clear()
                    prevPages.addAll(curPages)
                    //2、next->cur
                    curPages.clear()
                    curPages.addAll(nextPages)
                    //3、clear next
                    nextPages.clear()
                    // This passes the index after the new current chapter: entering chapter 5
                    // passes 6. After the rotation, nextPages is empty.
                    listener.onNextChapter(currentPage!!.chapterIndex() + 1)
                }
            } else {
                lastPage = currentPage
                currentPage = next
            }
        }
        // This refresh also runs when currentPage did not change.
        mPageViewer.refreshPage()
        return true
    }

    /**
     * Jumps to the first page of the next chapter. If that chapter is not buffered, it asks for
     * chapter index+1 through onChapterNeeded and still returns true without moving.
     */
    fun moveToNextChapter(): Boolean {
        if (!hasNextChapter()) return false
        if (state == stateLoading) return false
        if (nextPages.isEmpty()) {
            val index = currentPage!!.chapterIndex() + 1
            if (index < mChapterList.size) {
                listener.onChapterNeeded(mChapterList[index])
            }
        } else {
            currentPage = nextPages[0]
            //更新next
            mPageViewer.updateNextPage(false)

            prevPages.clear()
            prevPages.addAll(curPages)

            curPages.clear()
            curPages.addAll(nextPages)
            nextPages.clear()

            listener.onNextChapter(currentPage!!.chapterIndex() + 1)
        }
        return true
    }

    /**
     * If the cached text is empty, the state stays loading and the listener is asked for the
     * chapter. With text, the state becomes ready even when splitting returns no pages.
     */
    fun loadChapter() {
        state = stateLoading
        mPageViewer.updateNextPage(false)
        //加载章节
        val txt = ChapterFileCache.loadChapterContent(mCurChapter, bookKey!!)
        val name = mCurChapter.chapterName
        if (!TextUtils.isEmpty(txt)) {
            //将当前txt 分页
            val newPages = PageRenderer.splitPages(txt!!, name!!, mCurChapter)
            this.state = stateReady
            if (newPages != null && newPages.isNotEmpty()) {
                curPages.clear()
                curPages.addAll(newPages)
                currentPage = curPages[0]
                val readIndex =
                    findRecordedPageIndex(currentPage!!.chapterPosition(), newPages)//通过记录索引查询当前的页面索引
                if (readIndex != -1 && readIndex < curPages.size) {
                    currentPage = curPages[readIndex]
                }
                mPageViewer.updateNextPage(false)
                // lastPage equals currentPage here, so a restorePage right after loading has
                // nothing to undo.
                lastPage = currentPage
            }
        } else {
            listener.onChapterNeeded(mCurChapter)
        }
    }


    /**
     * Undoes the last turn. A turn within the chapter restores lastPage. At page 0 after a turn
     * from the previous chapter's end, the buffers rotate back so the last page of that chapter is
     * current. On the last page after a turn from the next chapter's start, they rotate forward.
     * The buffer left holding the restored chapter is cleared and its neighbour is asked for
     * again. lastPage is cleared after a rotation because it belongs to the other buffer.
     */
    fun restorePage() {
        if (currentPage?.pageIndex() == 0) {
            // lastPage in the same chapter means the last turn stayed in this chapter, for example
            // page 1 back to page 0, so that page is put back.
            if (lastPage != null && lastPage!!.chapterIndex() == currentPage!!.chapterIndex()) {
                currentPage = lastPage
            } else if (!prevPages.isEmpty()) {
                //1、next << cur
                nextPages.clear()
                nextPages.addAll(curPages)

                //2、将cur 切换到上一页
                curPages.clear()
                curPages.addAll(prevPages)
                prevPages.clear()
                currentPage = curPages[curPages.size - 1]
                lastPage = null
                // Asks for the chapter before the restored one, but only when that index is not
                // negative.
                if (currentPage!!.chapterIndex() > 0) {
                    listener.onPrevChapter(currentPage!!.chapterIndex() - 1)
                }
            }
            notifyPageChanged()
            return
        } else if (currentPage != null && currentPage!!.pageIndex() > 0) {
            // The last page with a lastPage from another chapter, or a null lastPage, means
            // prevPage crossed in from the next chapter's start, so the buffers rotate forward.
            if (currentPage!!.pageIndex() == currentPage!!.pageCount() - 1
                && lastPage?.chapterIndex() != currentPage!!.chapterIndex()) {
                if (!nextPages.isEmpty()) {
                    //1、pre << cur
                    prevPages.clear()
                    prevPages.addAll(curPages)

                    //2、将cur 切换到下一页
                    curPages.clear()
                    curPages.addAll(nextPages)
                    nextPages.clear()
                    currentPage = curPages[0]
                    lastPage = null
                    listener.onNextChapter(currentPage!!.chapterIndex() + 1)
                }
            } else {
                currentPage = lastPage
            }
        } else {
            // Reached when currentPage is null or its pageIndex is negative, and puts lastPage
            // back.
            currentPage = lastPage
        }

        notifyPageChanged()
    }

    /**
     * Compares pageIndex alone with notifiedPage to decide whether to report and save. The record
     * is "chapterPosition_firstSegmentIndex": position 12 with first segment 37 gives "12_37",
     * which findRecordedPageIndex reads back.
     */
    private fun notifyPageChanged() {
        Logger.error("pageChange")
        currentPage?.let {
            if (notifiedPage == null || notifiedPage!!.pageIndex() != it.pageIndex()) {
                listener.onPageChanged(it.pageIndex())
                //记录当前的锚点位置
                val segments = it.segments()
                if (segments != null && segments.isNotEmpty()) {
                    val chapterId = it.chapterPosition()
                    val chapterStr = chapterId.toString() + "_" + segments[0].segmentIndex()
                    SPUtils.getInstance().put(bookKey!!, chapterStr)
                }
            }
            //处理章节切换
            if (notifiedPage == null || notifiedPage!!.chapterIndex() != it.chapterIndex()) {
                // An out-of-range chapterIndex leaves mCurChapter unchanged and sends no
                // onChapterChanged.
                if (it.chapterIndex() >= 0 && it.chapterIndex() < mChapterList.size) {
                    mCurChapter = mChapterList[it.chapterIndex()]
                    listener.onChapterChanged(mCurChapter)
                }
            }
            notifiedPage = currentPage
        }

    }

    /**
     * Unlike prevPage, this lands on the first page of the previous chapter, prevPages[0]. An
     * unbuffered chapter is requested through onChapterNeeded only when index-1 is a valid index
     * into mChapterList.
     */
    fun moveToPrevChapter(): Boolean {
        if (!hasPrevChapter()) return false
        if (state == stateLoading) return false
        if (prevPages.isEmpty()) {
            val index = currentPage!!.chapterIndex() - 1
            if (index < mChapterList.size && index >= 0) {
                listener.onChapterNeeded(mChapterList[index])
            }
        } else {
            currentPage = prevPages[0]

            //更新next
            mPageViewer.updateNextPage(false)

            nextPages.clear()
            nextPages.addAll(curPages)

            curPages.clear()
            curPages.addAll(prevPages)
            prevPages.clear()

            if (currentPage!!.chapterIndex() > 0) {
                listener.onPrevChapter(currentPage!!.chapterIndex() - 1)
            }
        }
        return true
    }


    /**
     * Takes the context from the viewer and recreates the page animation. The chapter is loaded
     * only while prepared is false.
     */
    fun setViewSize(width: Int, height: Int) {
        context = mPageViewer.context
        mPageViewer.createPageAnim()
        pageWidth = width
        pageHeight = height
        if (!prepared) {
            loadChapter()
        }
    }

    /**
     * Crossing back lands on the previous chapter's last page. Entering chapter 0 sends no
     * onPrevChapter, because no chapter comes before it.
     */
    fun prevPage(): Boolean {
        if (!isReady()) return false
        if (state == stateReady) {
            val prev = getPrevPage()
            if (prev == null) {
                //进行跳转加载上一章
                //到章节开头了，提示滑动加载上一章
                if (!hasPrevChapter()) {
                    return false
                }
                lastPage = currentPage
                if (!prevPages.isEmpty()) {
                    currentPage = prevPages[prevPages.size - 1]
                    //1、cur->next
                    nextPages.clear()
                    nextPages.addAll(curPages)
                    //2、prev->cur
                    curPages.clear()
                    curPages.addAll(prevPages)
                    //3、clear prev
                    prevPages.clear()
                    //通知上一章
                    val prevCurrent = currentPage!!.chapterIndex()
                    // prevCurrent 3 requests chapter 2, and prevCurrent 0 requests nothing.
                    if (prevCurrent > 0) {
                        listener.onPrevChapter(prevCurrent - 1)
                    }
                }
            } else {
                lastPage = currentPage
                currentPage = prev
            }
        }
        mPageViewer.refreshPage()
        return true
    }


    /**
     * 设置电量
     */
    fun setBattery(level: Int) {
        PageRenderer.setBattery(level)
        // Redrawing is skipped while a page-turn animation runs, and the new level shows on the
        // next redraw.
        if (!mPageViewer.isAnimating) {
            mPageViewer.updateNextPage(true)
        }
    }

    fun setTimeText(timeText: String) {
        PageRenderer.setTimeText(timeText)
        // Uses the same rule as setBattery: the redraw is skipped while animating.
        if (!mPageViewer.isAnimating) {
            mPageViewer.updateNextPage(true)
        }
    }


    /**
     * 设置当前章节的页面，并通知刷新
     */
    fun setCurrentPages(pages: List<TextPage>) {
        // An empty list is ignored, which leaves the state and buffers as they were. Otherwise
        // this follows the same steps as loadChapter: take page 0, jump to the recorded page, then
        // set lastPage equal to it.
        if (pages.isNotEmpty()) {
            this.state = stateReady
            curPages.clear()
            curPages.addAll(pages)
            currentPage = pages[0]
            //记录点的转换
            val index = findRecordedPageIndex(currentPage!!.chapterPosition(), pages)//通过记录索引查询当前的页面索引
            if (index != -1 && index < curPages.size) {
                currentPage = curPages[index]
            }
            lastPage = currentPage
            mPageViewer.updateNextPage(false)
        }
    }

    /** The chapter scroll mode shows at the top, so hasNextChapter/hasPrevChapter look from there. */
    fun setCurrentChapter(chapter: Chapter) {
        mCurChapter = chapter
    }

    /**
     * An empty list leaves the buffer empty. nextPage then keeps the current page at the chapter
     * end, and moveToNextChapter asks again through onChapterNeeded.
     */
    fun setNextPages(pages: List<TextPage>) {
        nextPages.clear()
        if (pages.isNotEmpty()) {
            nextPages.addAll(pages)
        }
    }

    /**
     * Works like setNextPages for the previous chapter. prevPage and restorePage read its last
     * page, and moveToPrevChapter reads its first.
     */
    fun setPrevPages(pages: List<TextPage>) {
        prevPages.clear()
        if (pages.isNotEmpty()) {
            prevPages.addAll(pages)
        }
    }

    /**
     * 章节跳转
     */
    interface PageLoaderListener {
        /**
         * 需要加载该章节的数据
         */
        fun onChapterNeeded(chapter: Chapter)

        /**
         * Called from notifyPageChanged when the shown page belongs to a different chapter than
         * the last one reported, after mCurChapter is updated.
         */
        fun onChapterChanged(chapter: Chapter)
        /**
         * 下一章，上一章统一做 加载本地数据
         */
        fun onNextChapter(chapterIndex: Int)

        /**
         * Receives the index of the chapter before the new current one, so prevPages, just cleared
         * by the rotation, can be filled.
         */
        fun onPrevChapter(chapterIndex: Int)

        /**
         * Receives the page's index within its chapter, sent only when it differs from the last
         * one reported.
         */
        fun onPageChanged(pageIndex: Int)
    }

}
