/*
 * Hosts a paged text reader. It records its size once, builds a PageLoader for a book in
 * initReader, and picks a page-turn delegate from the read_mode setting in createPageAnim. The
 * delegate draws in onDraw and gets touches, and it asks back through delegateCallback whether a
 * next or previous page exists, which the loader answers. refreshPage and updateNextPage have the
 * loader redraw into the delegate's next bitmap. Detaching stops and releases the delegate and
 * drops both references.
 */
package com.seltavan.app.read.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.read.component.delegate.AnimPageDelegate
import com.seltavan.app.read.component.delegate.CoverDelegate
import com.seltavan.app.read.component.delegate.CurlDelegate
import com.seltavan.app.read.component.delegate.HorizontalDelegate
import com.seltavan.app.read.component.delegate.NoneDelegate
import com.seltavan.app.read.component.delegate.PageDelegate
import com.seltavan.app.read.component.delegate.VerticalDelegate
import kotlin.math.abs

/**
 * 文本阅读的显示控件
 */
class PageViewer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var viewWidth = 0
    var viewHeight = 0
    var canvasBitmap: Bitmap? = null
    var controller: PageLoader? = null
    var prepared = false
    var canTouch = true
    var mStartX = 0
    var mStartY = 0
    var move = false
    var listener: PageViewerListener? = null
    var mPageAnim: PageDelegate? = null
    /**
     * Built on the first tap after sizing from the middle third of each axis. For example, a
     * 1080x1920 view gives a rect from 360,640 to 720,1280.
     */
    var mCenterRect: RectF? = null
    /**
     * Lets the page delegate query the loader. With no controller, both checks return false and
     * pageCancel does nothing.
     */
    var delegateCallback: PageDelegate.DelegateCallback =
        object : PageDelegate.DelegateCallback {
            override fun hasNext(): Boolean {
                return canGoNext()
            }

            override fun hasPrev(): Boolean {
                return canGoPrev()
            }

            override fun pageCancel() {
                controller?.restorePage()
            }
        }

    /**
     * 用于页面回调时刷新已保存的bitmap
     */
    private val nextBitmap: Bitmap?
        get() = mPageAnim?.getNextBitmap()

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Lets the delegate advance its animation on each scroll computation before the default
     * handling runs.
     */
    override fun computeScroll() {
        mPageAnim?.computeScroll()
        super.computeScroll()
    }

    /**
     * Does nothing until the first non-zero size has been recorded. isUpdate is passed straight to
     * the loader.
     */
    fun updateNextPage(isUpdate: Boolean) {
        if (prepared) {
            controller?.refreshPage(nextBitmap, isUpdate)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        try {
            // When canvasBitmap is set, the canvas draws into that bitmap. Children are drawn only
            // once the loader has a current page. Any exception thrown while drawing is caught and
            // ignored.
            if (canvasBitmap != null) {
                canvas.setBitmap(canvasBitmap)
            }
            if (controller != null && controller!!.currentPage != null) {
                super.dispatchDraw(canvas)
            }
        } catch (e: Exception) {
        }
    }

    fun refreshPage() {
        if (!prepared || controller == null) {
            return
        }
        val t = mPageAnim ?: return
        // These delegate types swap their bitmaps first, so nextBitmap then refers to the other
        // buffer when the loader redraws.
        if (t is HorizontalDelegate) {
            t.swapBitmaps()
        }
        if (t is AnimPageDelegate) {
            t.swapBitmaps()
        }
        controller!!.refreshPage(nextBitmap, false)
    }

    /**
     * The loader's nextPage and prevPage decide the answer. With no controller, both checks return
     * false.
     */
    fun canGoNext(): Boolean {
        return controller?.nextPage() ?: false
    }

    fun canGoPrev(): Boolean {
        return controller?.prevPage() ?: false
    }

    val isAnimating: Boolean
        get() = mPageAnim?.isRunning ?: false

    /**
     * 绑定书籍，创建并返回页面加载器
     */
    fun initReader(
        bookId: String,
        startChapter: Chapter,
        allChapters: List<Chapter>,
        listener: PageLoader.PageLoaderListener
    ): PageLoader {
        controller = PageLoader(this, bookId, startChapter, allChapters, listener)
        // If the view is already measured, the loader gets the size at once; otherwise
        // onSizeChanged passes it later.
        if (viewWidth > 0 && viewHeight > 0) {
            controller!!.setViewSize(viewWidth, viewHeight)
            postInvalidate()
        }
        return controller!!
    }

    fun createPageAnim() {
        if (viewWidth > 0 && viewHeight > 0) {
            // read_mode 0 gives cover, 1 vertical, 3 curl and 4 none. A value of 2, or any other
            // value, leaves mPageAnim as it was. Nothing is built before the view has a size.
            val type = SPUtils.getInstance().getInt("read_mode", 0)
            when (type) {
                0 -> mPageAnim = CoverDelegate(viewWidth, viewHeight, this, delegateCallback)
                1 -> mPageAnim = VerticalDelegate(viewWidth, viewHeight, this, delegateCallback)
                3 -> mPageAnim = CurlDelegate(viewWidth, viewHeight, this, delegateCallback)
                4 -> mPageAnim = NoneDelegate(viewWidth, viewHeight, this, delegateCallback)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPageAnim?.abortAnim()
        mPageAnim?.release()
        controller = null
        mPageAnim = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPageAnim?.drawPage(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The size is recorded only once. Later size changes do not update viewWidth, viewHeight
        // or mCenterRect. A reader made before layout gets the size here.
        if (!prepared && w > 0 && h > 0) {
            viewWidth = w
            viewHeight = h
            prepared = true
            controller?.setViewSize(w, h)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Once a DOWN has disallowed touch, the rest of that gesture is consumed and ignored until
        // the next DOWN.
        if (!canTouch && event.action != MotionEvent.ACTION_DOWN) {
            return true
        }
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mStartX = x
                mStartY = y
                move = false
                // listener is dereferenced with !! here, so it must be set before the first touch.
                canTouch = listener!!.canTouchStart()
                mPageAnim?.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // A gesture counts as a move only once either axis exceeds the system touch slop.
                // Until then MOVE events are consumed without reaching the delegate, so a small
                // wobble still counts as a tap.
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (!move) {
                    move = (abs(mStartX - event.x) > slop || abs(
                        (mStartY - event.y)
                    )
                            > slop)
                }
                if (!move) {
                    return true
                }
                mPageAnim?.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP -> {
                // A tap with no move that lands inside the central rect goes to onCenterTap, and
                // the delegate never receives that UP.
                if (!move && viewWidth > 0 && viewHeight > 0) {
                    if (mCenterRect == null) {
                        mCenterRect = RectF(
                            (viewWidth / 3).toFloat(),
                            (viewHeight / 3).toFloat(),
                            (viewWidth * 2 / 3).toFloat(),
                            (viewHeight * 2 / 3).toFloat()
                        )
                    }
                    if (mCenterRect!!.contains(x.toFloat(), y.toFloat())) {
                        listener?.onCenterTap()
                        return true
                    }
                }
                mPageAnim?.onTouchEvent(event)
            }
        }
        return true
    }

    interface PageViewerListener {
        fun canTouchStart(): Boolean
        fun onCenterTap()
    }
}
