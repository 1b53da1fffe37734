/*
 * Runs a book reader screen that shows chapter text either as a vertical RecyclerView of TextPage
 * items (scroll mode) or through PageViewer and its PageLoader (page-turn modes). Start-up runs
 * initViews, which asks the presenter for the chapter list. onChaptersLoaded then fills chapters,
 * builds the reader and loads one chapter, whose pages come back through onPagesLoaded.
 * Neighbouring chapters are requested at list edges and after each load, and return through
 * onChaptersPrepended and onChaptersAppended. The loadingPrev and loadingNext flags stop duplicate
 * requests. Display settings are read from and written to SPUtils keys. Reading is tracked in
 * three steps: reportReading opens a chapter record, closeChapterRecord closes it, and
 * saveReadingRecord sends the book record; all of these need readToken.
 */
package com.seltavan.app.read.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.RectF
import android.os.BatteryManager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.mvp.base.BaseMvpActivity
import app.reader.ChapterPayView
import app.reader.adapter.ChapterReadingAdapter
import app.reader.adapter.ColorStyleAdapter
import app.lifecycle.LifecycleTarget
import app.ui.binding.ActivityReadingBinding
import helper.BrightnessHelper
import app.update.DateFormatter
import app.update.PageRenderer
import com.lxj.xpopup.XPopup

import ui.ReadingView

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.read.component.PageLoader
import com.seltavan.app.read.component.PageViewer
import com.seltavan.app.read.component.StyleBar
import com.seltavan.app.read.dialog.ChaptersDialog
import com.seltavan.app.read.enums.ColorStyle
import com.seltavan.app.read.enums.PageMargin
import com.seltavan.app.read.presenter.ReadingPresenter
import com.seltavan.app.user.activity.PayActivity
import com.seltavan.book.R
import com.seltavan.comm.dialog.CommonDialog
import com.seltavan.comm.util.Logger

import androidx.core.content.ContextCompat

import app.page.TextPage

import app.listener.PayClickListener

/**
 * 阅读页面 Activity
 *
 * - 章节列表加载（通过 Presenter）
 * - 滚动阅读与翻页阅读（PageLoader + PageViewer）
 * - 设置面板（字号、边距、主题、翻页模式）
 * - 亮度调节与护眼
 * - 阅读记录与进度上报
 */
class ReadingActivity : BaseMvpActivity<ReadingPresenter>(), ReadingView, View.OnClickListener {

    /**
     * REQ_READ_CONFIG is the request code that onActivityResult matches when ReadConfigActivity
     * returns. HIDE_DELAY is the time in milliseconds before hideTipTask hides the chapter hint
     * after the chapter bar is released.
     */
    companion object {
        private const val REQ_READ_CONFIG = 4096
        private const val HIDE_DELAY = 1500L
    }

    /**
     * True when bookId is in the stored "racks" set. It decides whether the shelf button shows as
     * selected and disabled.
     */
    private var inShelf = false
    /**
     * Colour resource id taken from colorStyle.toolColor in applyNightMode. It is used for the
     * status bar and the window background when the menu opens or the eye-care layer is removed.
     */
    private var toolColor = 0
    /**
     * Status bar height read from SPUtils "barHeight". It is added to the scroll header height and
     * used as the top menu's margin.
     */
    private var barHeight = 0
    /**
     * Ids of chapters whose record was started in the current read session. Because it is a set,
     * its size counts distinct chapters, and saveReadingRecord sends that count. onReadReset
     * empties it.
     */
    private val reportedChapterIds = HashSet<String>()

    /**
     * The chapter being read. Scroll tracking, the chapter bar, the chapter dialog, the prev/next
     * buttons and presenter callbacks all replace it. Each of them closes the open record for the
     * old value first, and only then assigns the new one.
     */
    private var currentChapter: Chapter? = null
    /**
     * Position in chapters of the chapter being read. prevSort and nextSort keep the index of the
     * last neighbour requested from the presenter.
     */
    private var currentSort: Int = 0
    private var prevSort: Int = 0
    private var nextSort: Int = 0
    /** Chapter index of the first and of the last page in the scroll list: where loading goes on. */
    private val firstLoadedSort get() = chapterAdapter.data.firstOrNull()?.chapterSort ?: currentSort
    /**
     * When the adapter is empty, both edges fall back to currentSort, so edge loading starts from
     * the chapter being read.
     */
    private val lastLoadedSort get() = chapterAdapter.data.lastOrNull()?.chapterSort ?: currentSort
    /**
     * First visible adapter position seen on the last scroll. Page-change work in onScrolled runs
     * only when this changes.
     */
    private var firstVisiblePosition: Int = 0
    /**
     * Set only in onChaptersLoaded. Every path that indexes chapters from the scroll list, the bar
     * or the buttons checks it first.
     */
    var chaptersLoaded = false
    /**
     * Holds the pages of one or more consecutive chapters in reading order. It is created in
     * initData, so it must not be touched before then.
     */
    lateinit var chapterAdapter: ChapterReadingAdapter
    private var accountInfo: AccountInfo? = null
    /**
     * Token from onReadToken. saveReadingRecord and onReadReset clear it. While it is empty,
     * reportReading opens no chapter record and saveReadingRecord sends nothing.
     */
    private var readToken: String? = null
    /**
     * Id of the chapter record that is currently open. onChapterRecordId sets it, and
     * closeChapterRecord clears it after reporting.
     */
    private var readChapterId: String? = null
    /**
     * True from the moment startChapterRecord is sent until onChapterRecordId or onRecordDone
     * replies. This keeps a second start from going out while one is in flight.
     */
    private var recordPending = false
    private lateinit var colorAdapter: ColorStyleAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Taken from the "book_id" extra. The !! throws if the extra is absent, so callers must always
     * pass it.
     */
    lateinit var bookId: String
    private lateinit var bookName: String
    /**
     * Chapter id from the intent, default 0, forwarded to loadChapters.
     */
    private var initialChapterId: Int = 0
    /**
     * The full chapter list. Its positions are used as chapterSort values throughout, for example
     * chapters[currentPage.chapterSort] and chapters[currentSort].
     */
    val chapters = ArrayList<Chapter>()

    /**
     * First visible page in scroll mode. Only onScrolled sets it.
     */
    private lateinit var currentPage: TextPage
    /**
     * Active theme, chosen from colorStyles by applyNightMode. It feeds the adapter, the pay
     * layer, the chapter dialog and every tinted view.
     */
    var colorStyle: ColorStyle = ColorStyle.COLOR_WHITE
    private var pageMargin: PageMargin = PageMargin.MEDIUM
    /**
     * True when contentList shows the text, false when pageViewer does. It is stored under
     * "read_scroll" and decides whether onClick moves the list or calls the reader.
     */
    var scrollMode = true
    /**
     * Passed to every adjacent-chapter and preload request. Pay listeners and onAutoPayChanged
     * update it.
     */
    var autoPay = false
    /**
     * Passed to each ChapterPayView. The pay layer's onPay sets it to true when the user buys
     * without turning on auto buy.
     */
    var vipFlag = false
    /**
     * The order here matches colorAdapter positions and the stored "read_color" value. Index 3 is
     * the night theme, which applyNightMode and the night button treat specially.
     */
    private val colorStyles: ArrayList<ColorStyle> = arrayListOf(
        ColorStyle.COLOR_WHITE,
        ColorStyle.COLOR_YELLOW,
        ColorStyle.COLOR_GREEN,
        ColorStyle.COLOR_NIGHT
    )
    /**
     * Created by pageViewer.initReader in onChaptersLoaded. It is null until then, which is why
     * most calls use ?.
     */
    private var reader: PageLoader? = null
    /**
     * The middle half of the screen in both directions. A tap there without a drag opens the menu.
     */
    lateinit var wakeArea: RectF
    lateinit var binding: ActivityReadingBinding

    // 触摸按下位置及是否发生拖动
    var touchDownX = 0
    var touchDownY = 0
    var touchMoved = false
    var touchScrolled = false

    /**
     * Each flag is set just before its presenter request. onChaptersPrepended or onLoadingPrevDone
     * clears loadingPrev, and onChaptersAppended or onLoadingNextDone clears loadingNext. A
     * request that never answers leaves its direction blocked.
     */
    private var loadingPrev = false
    private var loadingNext = false

    override fun createPresenter() = ReadingPresenter(this)

    /**
     * The binding is created here, and later init steps and every listener reach views only
     * through it.
     */
    override fun createContentView(): View {
        binding = ActivityReadingBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Reads the book extras and sets the shelf button from the stored "racks" set. It then starts
     * the chapter list load, which answers in onChaptersLoaded, and the read info load.
     */
    override fun initViews() {
        super.initViews()
        bookId = intent.getStringExtra("book_id")!!
        bookName = intent.getStringExtra("book_name")!!
        initialChapterId = intent.getIntExtra("chapter_id", 0)
        val racks = SPUtils.getInstance().getStringSet("racks")
        // getStringSet returns the stored set, so a book added by onAddedToShelf shows as shelved
        // here on the next launch.
        inShelf = racks.contains(bookId)
        binding.rackImage.isSelected = inShelf
        binding.rackImage.isEnabled = !inShelf
        binding.rackText.text = if (inShelf) "已在书架" else "加入书架"
        binding.rackText.setTextColor(
            ContextCompat.getColor(
                this, if (inShelf) colorStyle.timeColor else colorStyle.fontColor))
        // Everything that needs chapters waits for this result, because chaptersLoaded stays false
        // until onChaptersLoaded runs.
        presenter.loadChapters(bookId, initialChapterId)
        presenter.loadReadInfo(bookId)
    }

    /**
     * Wires all button clicks to onClick. It also adds the scroll listener that extends the loaded
     * chapters and tracks the current one, a touch listener for the menu, the chapter and
     * brightness bars, and the pageViewer callbacks.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        super.initListeners()
        binding.backImage.setOnClickListener(this)
        binding.rackLayout.setOnClickListener(this)
        binding.preLayout.setOnClickListener(this)
        binding.nextLayout.setOnClickListener(this)
        binding.chaptersLayout.setOnClickListener(this)
        binding.lightLayout.setOnClickListener(this)
        binding.followLayout.setOnClickListener(this)
        binding.protectLayout.setOnClickListener(this)
        binding.settingsLayout.setOnClickListener(this)
        binding.settingsMoreLayout.setOnClickListener(this)
        binding.nightLayout.setOnClickListener(this)
        binding.pageScrollText.setOnClickListener(this)
        binding.pageSimulateText.setOnClickListener(this)
        binding.pageVerticalText.setOnClickListener(this)
        binding.pageNoneText.setOnClickListener(this)
        binding.pageCoverText.setOnClickListener(this)
        binding.paddingSmallLayout.setOnClickListener(this)
        binding.paddingMediumLayout.setOnClickListener(this)
        binding.paddingLargeLayout.setOnClickListener(this)
        binding.fontPlusText.setOnClickListener(this)
        binding.fontMinusText.setOnClickListener(this)

        // 滚动模式下到达边界时加载相邻章节
        binding.contentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs when scrolling stops. It repeats the top and bottom checks of onScrolled, but
            // without the drag-direction condition.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The edge checks here run once the fling has
                // settled, in case onScrolled never reported a drag past the edge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // computeVerticalScrollOffset is 0 only when the list is at its very top.
                    val offset = recyclerView.computeVerticalScrollOffset()
                    if (offset == 0) {
                        // A first loaded chapter of 0 means nothing comes before it. loadingPrev
                        // is set before the request, so the next idle event cannot send the same
                        // request again.
                        if (chaptersLoaded && firstLoadedSort != 0 && !loadingPrev) {
                            loadingPrev = true
                            // Example: if the first loaded page belongs to chapter 7, then
                            // prevSort becomes 6 and chapters[6] is requested.
                            if (firstLoadedSort - 1 >= 0) {
                                prevSort = firstLoadedSort - 1
                            }
                            val chapter = chapters[prevSort]
                            presenter.loadPrevChapter(prevSort, chapter, bookId, autoPay)
                        }
                    }
                    // A list that fits on the screen (offset 0) is at its bottom too.
                    run {
                        val extent = recyclerView.computeVerticalScrollExtent()
                        // The list is at its bottom when range minus extent minus offset is at
                        // most 1 pixel. Example: range 5000, extent 1800 and offset 3199 leave 1,
                        // which counts as the bottom.
                        if (recyclerView.computeVerticalScrollRange() - extent - offset <= 1 && chaptersLoaded) {
                            // If the last chapter is already in the list, the user gets a "last
                            // page" toast instead of a new request.
                            if (lastLoadedSort >= 0 && lastLoadedSort == chapters.size - 1) {
                                ToastUtils.showShort("当前已是最后一页")
                            } else if (!loadingNext && lastLoadedSort + 1 < chapters.size) {
                                loadingNext = true
                                nextSort = lastLoadedSort + 1
                                val chapter = chapters[nextSort]
                                presenter.loadNextChapter(nextSort, chapter, bookId, autoPay)
                            }
                        }
                    }
                }
            }

            // On each scroll step it does three things. It loads neighbours when a drag reaches an
            // edge, it saves the position and switches the current chapter when the first visible
            // page changes, and it starts loading neighbours early when the user is within about
            // two items of either end.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val extent = recyclerView.computeVerticalScrollExtent()
                val offset = recyclerView.computeVerticalScrollOffset()
                // dy > 0 limits this to scrolling down. A bottom reached while scrolling up is
                // left to onScrollStateChanged.
                if (recyclerView.computeVerticalScrollRange() - extent - offset <= 1 && chaptersLoaded && dy > 0) {
                    if (lastLoadedSort >= 0 && lastLoadedSort == chapters.size - 1) {
                        ToastUtils.showShort("当前已是最后一页")
                    } else if (!loadingNext && lastLoadedSort + 1 < chapters.size) {
                        loadingNext = true
                        nextSort = lastLoadedSort + 1
                        val chapter = chapters[nextSort]
                        presenter.loadNextChapter(nextSort, chapter, bookId, autoPay)
                    }
                }
                // dy < 0 limits this to scrolling up. If chapter 0 is already at the top, the user
                // gets a "first page" toast instead.
                if (offset == 0 && chaptersLoaded && dy < 0) {
                    if (firstLoadedSort == 0) {
                        ToastUtils.showShort("当前已是第一页")
                    } else if (!loadingPrev) {
                        loadingPrev = true
                        if (firstLoadedSort - 1 >= 0) {
                            prevSort = firstLoadedSort - 1
                        }
                        val chapter = chapters[prevSort]
                        presenter.loadPrevChapter(prevSort, chapter, bookId, autoPay)
                    }
                }
                // Comparing with the stored position keeps the saved reading position and the
                // chapter switch from repeating on every pixel of scroll.
                if (firstVisiblePosition != firstVisible) {
                    firstVisiblePosition = firstVisible
                    if (firstVisiblePosition >= 0 && firstVisiblePosition < chapterAdapter.data.size) {
                        currentPage = chapterAdapter.getItem(firstVisiblePosition)
                        val lines = currentPage.lines
                        if (!lines.isNullOrEmpty()) {
                            // The stored value takes the form "<chapterId>_<first line position>",
                            // so the reader can find this page again later.
                            val position = lines[0].position
                            // 记录当前阅读位置：章节 id + 首行位置
                            SPUtils.getInstance().put(bookId, "${currentPage.chapterId}_$position")
                        }
                        // The first visible page now belongs to another chapter, so the reading
                        // position has crossed a chapter boundary.
                        if (currentPage.chapterSort != currentSort) {
                            currentSort = currentPage.chapterSort
                            if (chaptersLoaded) {
                                // The record for the chapter being left must close before
                                // currentChapter is replaced. After the swap, closeChapterRecord would
                                // report the new chapter's fee and purchase state instead.
                                if (!TextUtils.isEmpty(readChapterId) && currentChapter != null) {
                                    closeChapterRecord(Chapter(currentChapter!!))
                                }
                                // The chapter is taken from the chapters list, not from the page,
                                // so the list's latest copy from onChapterContent is used.
                                currentChapter = chapters[currentSort]
                                reader?.setCurrentChapter(currentChapter!!)
                                binding.scrollChapText.text = currentChapter!!.chapterName
                                // closeChapterRecord cleared readChapterId just above, which lets
                                // reportReading open a record for the new chapter.
                                reportReading()
                            }
                        }
                    }
                }
                // Starts loading the previous chapter before the top is reached. Example:
                // firstVisible 1 while scrolling up, with the first loaded chapter being 4,
                // requests chapter 3.
                if (firstVisible <= 2 && dy < 0 && firstLoadedSort > 0 && chaptersLoaded && !loadingPrev) {
                    loadingPrev = true
                    prevSort = firstLoadedSort - 1
                    val chapter = chapters[prevSort]
                    presenter.loadPrevChapter(prevSort, chapter, bookId, autoPay)
                }
                // Starts loading the next chapter when the last visible item is within the last
                // two. Example: with 20 items, lastVisible 18 is greater than 17, so chapter
                // lastLoadedSort + 1 is requested.
                if (lastVisible > layoutManager.itemCount - 3 && dy > 0 && lastLoadedSort >= 0 && chaptersLoaded
                    && !loadingNext && chapters.size > 1 && lastLoadedSort + 1 < chapters.size) {
                    loadingNext = true
                    nextSort = lastLoadedSort + 1
                    val chapter = chapters[nextSort]
                    presenter.loadNextChapter(nextSort, chapter, bookId, autoPay)
                }
            }
        })

        // 点击唤醒区域显示菜单，拖动时隐藏菜单
        binding.contentList.setOnTouchListener(object : View.OnTouchListener {
            // Always returns false, so the RecyclerView still receives every event and scrolls
            // normally. ACTION_DOWN records the start point and clears touchMoved. ACTION_MOVE
            // marks a drag beyond the touch slop and closes the menu. ACTION_UP with no drag
            // inside wakeArea opens the menu.
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                val x = event.x.toInt()
                val y = event.y.toInt()
                val action = event.action
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            // scaledTouchSlop is the platform distance, in pixels, that a finger
                            // must travel before a touch counts as a drag.
                            val touchSlop = ViewConfiguration.get(this@ReadingActivity).scaledTouchSlop
                            if (!touchMoved) {
                                val abs = Math.abs(touchDownX - event.x)
                                val slop = touchSlop.toFloat()
                                // Once true, it stays true until the next ACTION_DOWN. Example:
                                // with a slop of 16, a move of 10 px across and 20 px down counts
                                // as a drag.
                                touchMoved = abs > slop || Math.abs(touchDownY - event.y) > slop
                            }
                            if (touchMoved) {
                                if (binding.toolTopLayout.visibility == View.VISIBLE) {
                                    toggleMenu(false)
                                }
                            }
                            if (touchMoved) {
                                touchScrolled = true
                            }
                        }
                    } else if (!touchMoved && wakeArea.contains(x.toFloat(), y.toFloat())) {
                        toggleMenu(true)
                        return false
                    }
                } else {
                    touchDownX = x
                    touchDownY = y
                    touchMoved = false
                }
                return false
            }
        })

        // Dragging the chapter bar shows the target chapter's name and percentage without loading
        // it. Releasing the bar jumps to that chapter.
        binding.chapterBar.listener = object : StyleBar.ProgressListener {
            override fun onProgressChanged(value: Int) {
                // Bar values are chapter indices, because onChaptersLoaded sets maxValue to
                // chapters.size - 1.
                if (chaptersLoaded && value >= 0 && value < chapters.size) {
                    binding.hintLayout.visibility = View.VISIBLE
                    binding.hintChapterText.text = chapters[value].chapterName
                    // Percent of the way through the chapter list. Example: 11 chapters at value 5
                    // gives 5 * 100 / 10 = 50%. A book of one chapter is at 100%.
                    binding.hintProgressText.text = "${if (chapters.size > 1) value * 100 / (chapters.size - 1) else 100}%"
                }
            }

            // On release it closes the record of the chapter being left, makes the chosen chapter
            // current, opens a record for it and loads it. The hint then hides HIDE_DELAY ms
            // later.
            override fun onProgressFinished(value: Int) {
                if (chaptersLoaded) {
                    if (value >= 0 && value < chapters.size) {
                        val chapter = chapters[value]
                        if (currentChapter != null) {
                            closeChapterRecord(Chapter(currentChapter!!))
                        }
                        currentChapter = chapter
                        reportReading()
                        presenter.loadChapter(bookId, chapter, value)
                    }
                    // Removing the pending hide first leaves a single delayed hide, timed from the
                    // latest release.
                    binding.hintLayout.removeCallbacks(hideTipTask)
                    binding.hintLayout.postDelayed(hideTipTask, HIDE_DELAY)
                }
            }
        }

        // The brightness bar works on a 0–255 scale. Any manual change stores "read_light",
        // applies the value and clears the follow-system switch.
        binding.lightBar.listener = object : StyleBar.ProgressListener {
            override fun onProgressChanged(value: Int) {
                // Values outside 0..255 are ignored here, because applyBrightness divides by 255
                // to get the window's 0..1 brightness.
                if (value > -1 && value < 256) {
                    SPUtils.getInstance().put("read_light", value)
                    binding.followImage.isSelected = false
                    applyBrightness(value)
                }
            }

            // Releasing the bar stores "read_follow" as false, so initBrightness uses the saved
            // level from then on instead of the system level.
            override fun onProgressFinished(value: Int) {
                applyBrightness(value)
                SPUtils.getInstance().put("read_follow", false)
            }
        }

        // A centre tap in page mode toggles the menu. canTouchStart returns false while the bottom
        // menu is open and closes it, so that first touch only dismisses the menu and does not
        // turn a page.
        binding.pageViewer.listener = object : PageViewer.PageViewerListener {
            override fun onCenterTap() {
                Logger.error("onCenter")
                toggleMenu(binding.toolBottomLayout.visibility != View.VISIBLE)
            }

            override fun canTouchStart(): Boolean {
                if (binding.toolBottomLayout.visibility == View.VISIBLE) {
                    toggleMenu(false)
                    return false
                }
                return true
            }
        }
    }

    /**
     * The order of steps matters. chapterAdapter and colorAdapter must exist before applyNightMode
     * writes the theme into them, and the margin and mode view lists are built in the init calls
     * that follow.
     */
    override fun initData() {
        super.initData()

        // 沉浸式状态栏
        val statusBar = ImmersionBar.with(this, false)
        statusBar.reset()
        statusBar.init()
        statusBar.init()
        // Starts with the menus hidden, and toggleMenu(false) also hides the system bars.
        toggleMenu(false)

        // 屏幕唤醒区域
        wakeArea = RectF(
            (ScreenUtils.getScreenWidth() / 4).toFloat(),
            (ScreenUtils.getScreenHeight() / 4).toFloat(),
            (ScreenUtils.getScreenWidth() / 4 * 3).toFloat(),
            (ScreenUtils.getScreenHeight() / 4 * 3).toFloat()
        )

        // 章节滚动列表
        chapterAdapter = ChapterReadingAdapter(object : PayClickListener {
            // autoBuy true also switches auto pay on for the book. autoPay is then passed to every
            // later adjacent-chapter load.
            override fun onPay(chapter: Chapter, autoBuy: Boolean) {
                // Buys the chapter at its chapterSort. When autoBuy is set, it also switches auto
                // pay on for the book through the presenter.
                presenter.buyChapter(bookId, chapter, chapter.chapterSort)
                if (autoBuy) presenter.setAutoPay(bookId, true)
                autoPay = autoBuy
            }

            // Opens PayActivity with the book id, the chapter id as a string and view_type "2".
            // onPayRequired and the pay layer use the same extras.
            override fun onBuy(chapter: Chapter) {
                val intent = Intent(this@ReadingActivity, PayActivity::class.java)
                intent.putExtra("book_id", bookId)
                intent.putExtra("chapter_id", chapter.chapterId.toString())
                intent.putExtra("view_type", "2")
                startActivity(intent)
            }
        })
        // onScrolled reads visible positions from this manager, and onClick and onPagesLoaded use
        // it to jump to a page with scrollToPositionWithOffset.
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.contentList.layoutManager = layoutManager
        binding.contentList.adapter = chapterAdapter

        // 时钟与电量监听
        registerBatteryReceiver()
        // Sizes the scroll header and top menu to the stored bar height, and fills in the clock
        // text before the first minute tick.
        initStatusBar()

        // 颜色/夜间模式
        initColorList()
        // Passes the stored theme index. If the night flag is set, applyNightMode still forces
        // index 3.
        applyNightMode(SPUtils.getInstance().getInt("read_color", 0))

        // 边距
        initMargins()

        // 翻页模式
        initModes()

        // 亮度
        initBrightness()

        // 护眼：开关已开且有悬浮窗权限时，与开关的点击一样显示护眼层
        if (SPUtils.getInstance().getBoolean("read_protect", false) && PermissionUtils.isGrantedDrawOverlays()) showProtectView()
    }

    /* ==================== 初始化设置 ==================== */

    fun initBrightness() {
        // Follow-system defaults to true. In that case the window override is cleared and the
        // slider shows the system brightness. Otherwise the saved level is applied and shown.
        val inherit = SPUtils.getInstance().getBoolean("read_follow", true)
        val level: Int
        if (inherit) {
            // -1 tells applyBrightness to drop the window override.
            applyBrightness(-1)
            level = BrightnessHelper.readSystemBrightness(this.contentResolver)
        } else {
            level = BrightnessHelper.savedBrightness()
            applyBrightness(level)
        }
        binding.lightBar.setCurrentValue(level)
    }

    /**
     * Takes a level from 0 to 255, or -1 for the system setting. Example: 128 becomes a window
     * brightness of 128/255 ≈ 0.50. -1 sets BRIGHTNESS_OVERRIDE_NONE and skips BrightnessHelper.
     */
    fun applyBrightness(value: Int) {
        if (value != -1) {
            BrightnessHelper.setBrightness(value)
        }
        val lp = this.window.attributes
        lp.screenBrightness = if (value == -1) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else value / 255f
        this.window.attributes = lp
    }

    /**
     * marginViews and marginList share the indices 0..2, which are also the values stored under
     * "read_margin".
     */
    lateinit var marginViews: List<LinearLayout>
    lateinit var marginList: List<PageMargin>

    fun initMargins() {
        marginList = listOf(PageMargin.VERY_SMALL, PageMargin.MEDIUM, PageMargin.VERY_LARGE)
        marginViews = listOf(
            binding.paddingSmallLayout,
            binding.paddingMediumLayout,
            binding.paddingLargeLayout
        )
        // The stored row defaults to 1, the medium margin. onClick only ever writes 0, 1 or 2,
        // which are the valid indices into marginList.
        val row = SPUtils.getInstance().getInt("read_margin", 1)
        pageMargin = marginList[row]
        applyMargin(row)
    }

    /**
     * Fades the margin options that are not selected to 0.4 alpha. It then applies pageMargin's
     * pixel value to the left of the chapter title and the right of the clock. pageMargin must
     * already be set before this call.
     */
    fun applyMargin(row: Int) {
        for (i in marginViews.indices) {
            marginViews[i].alpha = if (i != row) 0.4f else 1f
        }
        val m = pageMargin.pageMargin
        val chapParams = binding.scrollChapText.layoutParams as ViewGroup.MarginLayoutParams
        chapParams.leftMargin = m
        binding.scrollChapText.layoutParams = chapParams
        val timeParams = binding.scrollTimeText.layoutParams as ViewGroup.MarginLayoutParams
        timeParams.rightMargin = m
        binding.scrollTimeText.layoutParams = timeParams
    }

    /**
     * The list order defines the mode index: 0 cover, 1 vertical, 2 scroll, 3 simulate, 4 none.
     * This matches the mapping in onClick and the stored "read_mode".
     */
    lateinit var modeButtons: List<View>

    fun initModes() {
        modeButtons = listOf(
            binding.pageCoverText,
            binding.pageVerticalText,
            binding.pageScrollText,
            binding.pageSimulateText,
            binding.pageNoneText
        )
        // The scroll flag wins over "read_mode", which only matters in page modes and defaults to
        // 0.
        scrollMode = SPUtils.getInstance().getBoolean("read_scroll", true)
        if (scrollMode) {
            applyScrollMode(2)
        } else {
            applyScrollMode(SPUtils.getInstance().getInt("read_mode", 0))
        }
    }

    /**
     * Highlights the chosen mode button. Only position 2 shows contentList and its header. Every
     * other position hides the list so pageViewer is seen. The page animation is rebuilt for every
     * mode.
     */
    fun applyScrollMode(position: Int) {
        for (i in modeButtons.indices) {
            modeButtons[i].alpha = 0.4f
            if (i == position) modeButtons[i].alpha = 1f
        }
        if (position != 2) {
            binding.contentList.visibility = View.GONE
            binding.scrollTopLayout.visibility = View.INVISIBLE
        } else {
            binding.contentList.visibility = View.VISIBLE
            binding.scrollTopLayout.visibility = View.VISIBLE
        }
        binding.pageViewer.createPageAnim()
    }

    fun initStatusBar() {
        barHeight = SPUtils.getInstance().getInt("barHeight", 0)
        val topParams = binding.scrollTopLayout.layoutParams
        // Example: with a barHeight of 72 px and a density of 3, dp2px(28) gives 84, so the header
        // is 156 px tall.
        topParams.height = barHeight + SizeUtils.dp2px(28f)
        binding.scrollTopLayout.layoutParams = topParams

        val toolParams = (binding.toolTopLayout.layoutParams as ViewGroup.MarginLayoutParams)
        toolParams.topMargin = barHeight
        binding.toolTopLayout.layoutParams = toolParams

        binding.scrollTimeText.text = DateFormatter.formatTimestamp(System.currentTimeMillis(), "HH:mm")
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives right after
     * registration. ACTION_TIME_TICK arrives each minute and is only delivered to receivers
     * registered at runtime, like this one.
     */
    fun registerBatteryReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_TIME_TICK)
        registerReceiver(timeBatteryReceiver, filter)
    }

    /**
     * Sends the battery level to PageRenderer and the reader. On each minute tick it updates the
     * clock in the scroll header and in the reader.
     */
    private val timeBatteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                // EXTRA_LEVEL is passed on as it is, defaulting to 0 when absent. It is not
                // divided by EXTRA_SCALE.
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                PageRenderer.setBattery(level)
                reader?.setBattery(level)
            } else if (intent.action == Intent.ACTION_TIME_TICK) {
                val time = DateFormatter.formatTimestamp(System.currentTimeMillis(), "HH:mm")
                binding.scrollTimeText.text = time
                reader?.setTimeText(time)
            }
        }
    }

    /**
     * Balances the registerReceiver call made in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(timeBatteryReceiver)
    }

    /* ==================== UI 辅助 ==================== */

    fun toggleMenu(show: Boolean) {
        // Hiding the menu also cancels and hides the chapter hint. In page modes, where
        // contentList is GONE, it shows the pay layer again, since opening the menu hides it.
        // Execution then falls through to hide the system bars.
        if (!show) {
            binding.toolTopLayout.visibility = View.GONE
            binding.toolBottomLayout.visibility = View.GONE
            binding.hintLayout.removeCallbacks(hideTipTask)
            binding.hintLayout.visibility = View.GONE
            if (binding.contentList.visibility == View.GONE) {
                binding.payLayout.visibility = View.VISIBLE
            }
        } else {
            // When the menu is hidden, this opens it on the progress panel, resets both panel
            // icons, hides the pay layer and shows the system bars in the theme colours. It then
            // returns early so the bars stay visible. When the menu is already open,
            // toggleMenu(true) closes it instead.
            if (binding.toolTopLayout.visibility == View.GONE) {
                binding.toolTopLayout.visibility = View.VISIBLE
                binding.toolBottomLayout.visibility = View.VISIBLE
                binding.toolProgressLayout.visibility = View.VISIBLE
                binding.toolLightLayout.visibility = View.GONE
                binding.toolSettingsLayout.visibility = View.GONE
                binding.payLayout.visibility = View.GONE
                binding.settingsImage.setImageResource(R.mipmap.read_bottom_settings)
                binding.lightImage.setImageResource(R.mipmap.read_bottom_light)
                val bar = ImmersionBar.with(this, false)
                bar.reset()
                bar.hideBar(BarHide.FLAG_SHOW_BAR)
                bar.statusBarColor(toolColor)
                bar.navigationBarColor(R.color.transparent)
                bar.statusBarDarkFont(colorStyle != ColorStyle.COLOR_NIGHT)
                bar.init()
                bar.init()
                // Moves the chapter bar to the current chapter each time the menu opens.
                if (chaptersLoaded && currentChapter != null) {
                    binding.chapterBar.setCurrentValue(currentChapter!!.chapterSort)
                }
                return
            } else {
                binding.toolTopLayout.visibility = View.GONE
                binding.toolBottomLayout.visibility = View.GONE
            }
        }
        // Reached on every path that closes the menu, and returns the screen to full screen.
        val bar = ImmersionBar.with(this, false)
        bar.hideBar(BarHide.FLAG_HIDE_BAR)
        bar.init()
        bar.init()
    }

    /**
     * Posted on hintLayout. It is removed both when the menu closes and before each new post.
     */
    val hideTipTask = Runnable { binding.hintLayout.visibility = View.GONE }

    /**
     * Posted on fontText with a delay. Each post removes the previous one first, so only the
     * latest preload is pending.
     */
    private val preloadTask = Runnable { preloadAdjacentChapters() }

    /**
     * Position 3 turns on the night flag without touching "read_color", so turning night off later
     * restores the earlier theme. Any other position clears the night flag and stores that theme.
     */
    fun initColorList() {
        colorAdapter = ColorStyleAdapter(colorStyles)
        binding.colorList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.colorList.adapter = colorAdapter
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (position == 3) {
                SPUtils.getInstance().put("read_night", true)
            } else {
                SPUtils.getInstance().put("read_night", false)
                SPUtils.getInstance().put("read_color", position)
            }
            applyNightMode(position)
        }
    }

    /**
     * Sets every child of the layout to the theme's font colour. It is used for the margin option
     * icons.
     */
    fun tintLayout(layout: LinearLayout) {
        for (i in 0 until layout.childCount) {
            layout.getChildAt(i).setBackgroundColor(
                ContextCompat.getColor(this, colorStyle.fontColor)
            )
        }
    }

    /**
     * The night flag wins over the given position. Example: with "read_night" true and position 1,
     * colorPos becomes 3. The chosen style is then pushed into the renderer, the adapter, the
     * window and all menu views.
     */
    fun applyNightMode(position: Int) {
        var colorPos = position
        if (SPUtils.getInstance().getBoolean("read_night", false)) {
            colorPos = 3
        }

        // 切换按钮文本与图标
        binding.nightText.text = if (colorPos == 3) "日间" else "夜间"
        binding.nightImage.setImageResource(if (colorPos == 3) R.mipmap.read_bottom_day else R.mipmap.read_bottom_night)
        colorAdapter.setSelectedPosition(colorPos)

        colorStyle = colorStyles[colorPos]
        // The renderer re-reads its settings before pageViewer redraws the next page, so the
        // redrawn page uses the new colours.
        PageRenderer.loadSettings()
        binding.pageViewer.updateNextPage(false)
        chapterAdapter.colorStyle = colorStyle
        // The adapter is only rebound when it holds pages.
        if (chapterAdapter.data.isNotEmpty()) chapterAdapter.notifyDataSetChanged()
        toolColor = colorStyle.toolColor

        // 背景与主题色
        binding.bgImage.setImageResource(colorStyle.bgColor)
        val bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(colorStyle != ColorStyle.COLOR_NIGHT)
        bar.statusBarColor(toolColor)
        bar.navigationBarColor(R.color.transparent)
        bar.init()
        bar.init()
        this.window.setBackgroundDrawableResource(toolColor)

        // 各容器颜色
        binding.scrollTopLayout.setBackgroundColor(ContextCompat.getColor(this, colorStyle.bgColor))
        binding.toolTopLayout.setBackgroundColor(ContextCompat.getColor(this, colorStyle.toolColor))
        binding.bottomLayout.setBackgroundColor(ContextCompat.getColor(this, colorStyle.toolColor))
        binding.scrollTimeText.setTextColor(ContextCompat.getColor(this, colorStyle.timeColor))
        binding.scrollChapText.setTextColor(ContextCompat.getColor(this, colorStyle.timeColor))
        binding.rackText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.chaptersText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.lightText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.nightText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.settingsText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.chaptersImage.clearColorFilter()
        binding.lightImage.clearColorFilter()
        binding.nightImage.clearColorFilter()
        binding.settingsImage.clearColorFilter()
        binding.settingsMoreImage.clearColorFilter()
        binding.chaptersImage.setColorFilter(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.lightImage.setColorFilter(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.nightImage.setColorFilter(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.settingsImage.setColorFilter(ContextCompat.getColor(this, colorStyle.fontColor))

        // 按钮图标
        if (colorStyle == ColorStyle.COLOR_NIGHT) {
            binding.rackImage.setImageResource(R.drawable.read_rack_selector_night)
            binding.backImage.setImageResource(R.mipmap.read_back_night)
            binding.preImage.setImageResource(R.mipmap.read_pre_night)
            binding.nextImage.setImageResource(R.mipmap.read_next_night)
        } else {
            binding.rackImage.setImageResource(R.drawable.read_rack_selector_white)
            binding.backImage.setImageResource(R.mipmap.read_back_white)
            binding.preImage.setImageResource(R.mipmap.read_pre_white)
            binding.nextImage.setImageResource(R.mipmap.read_next_white)
        }

        // 亮度面板
        binding.toolLightLayout.background = ContextCompat.getDrawable(this, colorStyle.chapterDialog)
        binding.lightBar.setColor(colorStyle)
        binding.followText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.protectText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.lowImage.clearColorFilter()
        binding.highImage.clearColorFilter()
        binding.lowImage.setColorFilter(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.highImage.setColorFilter(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.followImage.setImageResource(colorStyle.switchButton)
        binding.protectImage.setImageResource(colorStyle.switchButton)
        // These defaults, follow true and protect false, match the ones used in initBrightness and
        // initData.
        val follow = SPUtils.getInstance().getBoolean("read_follow", true)
        val protect = SPUtils.getInstance().getBoolean("read_protect", false)
        binding.followImage.isSelected = follow
        binding.protectImage.isSelected = protect

        // 设置面板
        binding.toolSettingsLayout.background = ContextCompat.getDrawable(this, colorStyle.chapterDialog)
        binding.settingFontText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.settingColorText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.settingPaddingText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.settingPageText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.fontMinusText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.fontPlusText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.fontText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.pageCoverText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.pageVerticalText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.pageNoneText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.pageScrollText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.pageSimulateText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.settingsMoreText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.pageSimulateText.background = ContextCompat.getDrawable(this, colorStyle.strokeButton)
        binding.pageCoverText.background = ContextCompat.getDrawable(this, colorStyle.strokeButton)
        binding.pageVerticalText.background = ContextCompat.getDrawable(this, colorStyle.strokeButton)
        binding.pageScrollText.background = ContextCompat.getDrawable(this, colorStyle.strokeButton)
        binding.pageNoneText.background = ContextCompat.getDrawable(this, colorStyle.strokeButton)
        binding.paddingSmallLayout.background = ContextCompat.getDrawable(this, colorStyle.strokeButton)
        binding.paddingMediumLayout.background = ContextCompat.getDrawable(this, colorStyle.strokeButton)
        binding.paddingLargeLayout.background = ContextCompat.getDrawable(this, colorStyle.strokeButton)
        tintLayout(binding.paddingSmallLayout)
        tintLayout(binding.paddingMediumLayout)
        tintLayout(binding.paddingLargeLayout)
        binding.fontMinusText.background = ContextCompat.getDrawable(this, colorStyle.button)
        binding.fontPlusText.background = ContextCompat.getDrawable(this, colorStyle.button)
        binding.settingsMoreLayout.background = ContextCompat.getDrawable(this, colorStyle.button)
        binding.settingsMoreImage.setColorFilter(ContextCompat.getColor(this, colorStyle.fontColor))
        // Same default of 20 as the font buttons in onClick.
        val fontSize = SPUtils.getInstance().getFloat("read_font", 20f)
        binding.fontText.text = fontSize.toInt().toString()
        binding.toolProgressLayout.background = ContextCompat.getDrawable(this, colorStyle.chapterDialog)
        binding.preText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.nextText.setTextColor(ContextCompat.getColor(this, colorStyle.fontColor))
        binding.chapterBar.setColor(colorStyle)

        // 付费层主题
        if (currentChapter != null && currentChapter!!.isLock) {
            val payView = ChapterPayView(
                this@ReadingActivity, colorStyle,
                currentChapter!!,
                accountInfo, vipFlag,
                object : PayClickListener {
                    // Unlike the adapter's onPay, this one also sets vipFlag when buying without
                    // auto buy, and later pay layers receive that flag.
                    override fun onPay(chapter: Chapter, autoBuy: Boolean) {
                        if (!autoBuy) vipFlag = true
                        presenter.buyChapter(bookId, chapter, chapter.chapterSort)
                        if (autoBuy) presenter.setAutoPay(bookId, true)
                        autoPay = autoBuy
                    }

                    override fun onBuy(chapter: Chapter) {
                        val intent = Intent(this@ReadingActivity, PayActivity::class.java)
                        intent.putExtra("book_id", bookId)
                        intent.putExtra("chapter_id", chapter.chapterId.toString())
                        intent.putExtra("view_type", "2")
                        startActivity(intent)
                    }
                })
            binding.payLayout.removeAllViews()
            binding.payLayout.addView(payView)
        }
    }

    /**
     * Shows the view_protect layout as a full-screen overlay at 0.3 alpha. The NOT_TOUCHABLE and
     * NOT_FOCUSABLE flags let touches pass through to the reader. Callers check the draw-over-apps
     * permission first, and LifecycleTarget.dismissAll removes the overlay.
     */
    fun showProtectView() {
        Logger.error("showProtect")
        LifecycleTarget.with(this).setLayout(R.layout.view_protect)
            .setAlpha(0.3f).addFlag(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            .addFlag(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE).addFlag(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            .setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN).setFullScreen(true).show()
    }

    /**
     * Reloads the current chapter so it is split into pages again with the new settings, then
     * schedules a preload of its neighbours 500 ms later. It does nothing while currentChapter is
     * null.
     */
    fun reloadChapter() {
        if (currentChapter != null) {
            presenter.loadChapter(bookId, currentChapter!!, currentChapter!!.chapterSort)
            binding.fontText.removeCallbacks(preloadTask)
            binding.fontText.postDelayed(preloadTask, 500)
        }
    }

    /* ==================== 点击事件 ==================== */

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.ivBack) {
            finish()
        } else if (id == R.id.llRack) {
            presenter.addToShelf(bookId)
        } else if (id == R.id.llPre) {
            if (!chaptersLoaded) return
            // target must lie within chapters. In page modes the reader turns to the previous
            // chapter itself. In scroll mode, findPageIndex gives the target's first page among
            // the loaded pages, and -1 means the chapter is not loaded yet, so it is fetched.
            val target = currentSort - 1
            if (target < 0 || target >= chapters.size) return
            if (!scrollMode) {
                reader?.moveToPrevChapter()
            } else {
                val pos = PageRenderer.findPageIndex(target, chapterAdapter.data)
                // The record of the chapter being left is closed on both scroll paths, whether the
                // list jumps or the chapter is fetched.
                if (currentChapter != null) closeChapterRecord(Chapter(currentChapter!!))
                if (pos == -1) {
                    presenter.loadChapter(bookId, chapters[target], target)
                } else {
                    layoutManager.scrollToPositionWithOffset(pos, 0)
                    if (chaptersLoaded) binding.chapterBar.setCurrentValue(target)
                    currentChapter = chapters[target]
                    reader!!.setCurrentChapter(currentChapter!!)
                    reportReading()
                }
            }
        } else if (id == R.id.llNext) {
            if (!chaptersLoaded) return
            // currentSort is never below 0, so only the upper bound is checked.
            val target = currentSort + 1
            if (target >= chapters.size) return
            if (!scrollMode) {
                reader?.moveToNextChapter()
            } else {
                val pos = PageRenderer.findPageIndex(target, chapterAdapter.data)
                if (currentChapter != null) closeChapterRecord(Chapter(currentChapter!!))
                if (pos == -1) {
                    presenter.loadChapter(bookId, chapters[target], target)
                } else {
                    layoutManager.scrollToPositionWithOffset(pos, 0)
                    if (chaptersLoaded) binding.chapterBar.setCurrentValue(target)
                    currentChapter = chapters[target]
                    reader!!.setCurrentChapter(currentChapter!!)
                    reportReading()
                }
            }
        } else if (id == R.id.llLight) {
            // The brightness panel and the progress panel take turns in the same place. Opening
            // the brightness panel re-reads the brightness so the slider is current.
            if (binding.toolLightLayout.visibility == View.GONE) {
                binding.toolProgressLayout.visibility = View.GONE
                binding.toolSettingsLayout.visibility = View.GONE
                binding.toolLightLayout.visibility = View.VISIBLE
                binding.lightImage.setImageResource(R.mipmap.read_bottom_light_selected)
                binding.settingsImage.setImageResource(R.mipmap.read_bottom_settings)
                initBrightness()
            } else {
                binding.toolLightLayout.visibility = View.GONE
                binding.toolProgressLayout.visibility = View.VISIBLE
                binding.lightImage.setImageResource(R.mipmap.read_bottom_light)
            }
        } else if (id == R.id.llChapters) {
            // The dialog lists every chapter. A selection closes the old record, loads the chosen
            // chapter, moves the bar, and then makes the chapter current and opens its record.
            if (!chaptersLoaded) return
            XPopup.Builder(this).isDestroyOnDismiss(true).dismissOnBackPressed(true)
                .dismissOnTouchOutside(true).enableDrag(true).hasShadowBg(true)
                .isDarkTheme(colorStyle == ColorStyle.COLOR_NIGHT)
                .asCustom(ChaptersDialog(this, chapters, currentChapter, colorStyle, bookId,
                    object : ChaptersDialog.OnChapterSelectedListener {
                        override fun onChapterSelected(chapter: Chapter, position: Int) {
                            if (currentChapter != null) closeChapterRecord(Chapter(currentChapter!!))
                            presenter.loadChapter(bookId, chapter, position)
                            binding.chapterBar.setCurrentValue(chapter.chapterSort)
                            currentChapter = chapter
                            reportReading()
                        }
                    }
                )).show()
        } else if (id == R.id.llFollow) {
            // Turning follow-system on clears the window override and shows the system level on
            // the slider. Turning it off keeps the current brightness.
            val follow = !binding.followImage.isSelected
            SPUtils.getInstance().put("read_follow", follow)
            binding.followImage.isSelected = follow
            if (follow) {
                applyBrightness(-1)
                val sysBrightness = BrightnessHelper.readSystemBrightness(
                    this@ReadingActivity.contentResolver
                )
                binding.lightBar.setCurrentValue(sysBrightness)
            }
        } else if (id == R.id.llProtect) {
            // Turning eye care on needs the draw-over-apps permission. Without it, a dialog offers
            // to request the permission, and the switch stays off. Turning eye care off removes
            // all overlays and restores the status bar colours.
            if (!binding.protectImage.isSelected) {
                if (PermissionUtils.isGrantedDrawOverlays()) {
                    SPUtils.getInstance().put("read_protect", true)
                    binding.protectImage.isSelected = true
                    showProtectView()
                } else {
                    XPopup.Builder(this).isDestroyOnDismiss(true).dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true).enableDrag(true).hasShadowBg(true)
                        .asCustom(
                            CommonDialog(
                                this,
                                "权限设置",
                                "好书友阅读需要使用在其他应用上层显示的权限，是否现在设置？",
                                "取消", "设置",
                                object : CommonDialog.CommonDialogListener {
                                    override fun onCancel() {}
                                    override fun onConfirm() {
                                        PermissionUtils.requestDrawOverlays(PermissionResultCallback(this@ReadingActivity))
                                    }
                                }))
                        .show()
                }
            } else {
                SPUtils.getInstance().put("read_protect", false)
                binding.protectImage.isSelected = false
                LifecycleTarget.dismissAll()
                val bar = ImmersionBar.with(this, false)
                bar.statusBarColor(toolColor)
                bar.navigationBarColor(R.color.transparent)
                bar.statusBarDarkFont(colorStyle != ColorStyle.COLOR_NIGHT)
                bar.init()
                bar.init()
            }
        } else if (id == R.id.llSettings) {
            if (binding.toolSettingsLayout.visibility == View.GONE) {
                binding.toolProgressLayout.visibility = View.GONE
                binding.toolLightLayout.visibility = View.GONE
                binding.toolSettingsLayout.visibility = View.VISIBLE
                binding.lightImage.setImageResource(R.mipmap.read_bottom_light)
                binding.settingsImage.setImageResource(R.mipmap.read_bottom_settings_selected)
            } else {
                binding.toolSettingsLayout.visibility = View.GONE
                binding.toolProgressLayout.visibility = View.VISIBLE
                binding.settingsImage.setImageResource(R.mipmap.read_bottom_settings)
            }
        } else if (id == R.id.rlSettingsMore) {
            // The result comes back in onActivityResult under REQ_READ_CONFIG.
            val settingsIntent = Intent(this, ReadConfigActivity::class.java)
            startActivityForResult(settingsIntent, REQ_READ_CONFIG)
        } else if (id == R.id.llNight) {
            // The night toggle leaves "read_color" as it is, so switching back to day reapplies
            // the stored theme.
            if (!SPUtils.getInstance().getBoolean("read_night", false)) {
                SPUtils.getInstance().put("read_night", true)
                binding.nightImage.setImageResource(R.mipmap.read_bottom_night)
                applyNightMode(3)
                colorAdapter.setSelectedPosition(3)
            } else {
                SPUtils.getInstance().put("read_night", false)
                val mode = SPUtils.getInstance().getInt("read_color", 0)
                colorAdapter.setSelectedPosition(mode)
                applyNightMode(mode)
            }
        } else if (id == R.id.tvPageScroll) {
            // Entering scroll mode reloads the current chapter so its pages fill contentList. A
            // second tap while already in scroll mode is ignored.
            if (scrollMode) return
            SPUtils.getInstance().put("read_scroll", true)
            scrollMode = true
            if (currentChapter != null) {
                presenter.loadChapter(bookId, currentChapter!!, currentChapter!!.chapterSort)
            }
            applyScrollMode(2)
        } else if (id == R.id.tvPageCover || id == R.id.tvPageVertical
            || id == R.id.tvPageSimulate || id == R.id.tvPageNone) {
            // Maps each button to its modeButtons index. Index 2 belongs to scroll mode and is
            // handled above.
            val mode = when (id) {
                R.id.tvPageCover -> 0
                R.id.tvPageVertical -> 1
                R.id.tvPageSimulate -> 3
                else -> 4
            }
            SPUtils.getInstance().put("read_mode", mode)
            SPUtils.getInstance().put("read_scroll", false)
            // The chapter is reloaded only when leaving scroll mode. Switching between page
            // animations only redraws.
            if (scrollMode) {
                scrollMode = false
                if (currentChapter != null) {
                    presenter.loadChapter(bookId, currentChapter!!, currentChapter!!.chapterSort)
                }
            }
            applyScrollMode(mode)
            binding.pageViewer.updateNextPage(false)
        } else if (id == R.id.llPaddingSmall || id == R.id.llPaddingMedium || id == R.id.llPaddingLarge
            || id == R.id.tvFontPlus || id == R.id.tvFontMinus) {
            // Margin options store their index and apply it. The font buttons step the stored size
            // by 1, between 12 and 40.
            if (id == R.id.llPaddingSmall) {
                SPUtils.getInstance().put("read_margin", 0)
                pageMargin = marginList[0]
                applyMargin(0)
            } else if (id == R.id.llPaddingMedium) {
                SPUtils.getInstance().put("read_margin", 1)
                pageMargin = marginList[1]
                applyMargin(1)
            } else if (id == R.id.llPaddingLarge) {
                SPUtils.getInstance().put("read_margin", 2)
                pageMargin = marginList[2]
                applyMargin(2)
            } else if (id == R.id.tvFontPlus) {
                val size = SPUtils.getInstance().getFloat("read_font", 20f)
                // Example: 39 becomes 40, and 40 stays 40.
                var newSize = 40f
                if (size < 40f) {
                    newSize = 1f + size
                }
                SPUtils.getInstance().put("read_font", newSize)
                binding.fontText.text = newSize.toInt().toString()
            } else {
                val size = SPUtils.getInstance().getFloat("read_font", 20f)
                // Example: 20 becomes 19, and 12 stays 12.
                val newSize = if (size > 12f) size - 1f else 12f
                SPUtils.getInstance().put("read_font", newSize)
                binding.fontText.text = newSize.toInt().toString()
            }
            // The renderer picks up the new font or margin before the chapter is split into pages
            // again.
            PageRenderer.loadSettings()
            reloadChapter()
        }
    }

    /**
     * Runs on every return to the screen. It applies keep-screen-on from "read_keep" (default
     * true), marks the window secure, refreshes account info, reports progress and applies the
     * clock's visibility from "read_status".
     */
    override fun onResume() {
        super.onResume()
        if (SPUtils.getInstance().getBoolean("read_keep", true)) {
            this.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            this.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // FLAG_SECURE makes Android treat the window content as secure, keeping it out of
        // screenshots and off displays that are not secure.
        this.window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_SECURE,
            android.view.WindowManager.LayoutParams.FLAG_SECURE
        )
        presenter.loadAccountInfo()
        // uploadProgress does nothing until the chapters have loaded.
        uploadProgress()
        binding.scrollTimeText.visibility = if (SPUtils.getInstance().getBoolean("read_status", true)) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Each time the screen leaves the foreground, the open chapter record is closed and the book
     * record is sent.
     */
    override fun onPause() {
        super.onPause()
        saveReadingRecord()
    }

    /**
     * Closes the chapter record opened by startChapterRecord. readChapterId is cleared right after,
     * so a second call for the same record does nothing. With no open record, or a null chapter,
     * nothing is sent.
     */
    private fun closeChapterRecord(chapter: Chapter?) {
        if (!TextUtils.isEmpty(readChapterId) && chapter != null) {
            presenter.finishChapterRecord(
                readChapterId,
                chapter.isFee(),
                chapter.isBuy()
            )
            readChapterId = null
        }
    }

    /**
     * First closes any open chapter record. It then sends the book record with the current chapter
     * and the number of distinct chapters read, and clears readToken so a later pause sends
     * nothing until a new token arrives.
     */
    fun saveReadingRecord() {
        closeChapterRecord(currentChapter)
        if (currentChapter == null || TextUtils.isEmpty(readToken)) return
        presenter.saveReadRecord(
            bookId, readToken, currentChapter!!.chapterId.toString(),
            currentChapter!!.chapterName, reportedChapterIds.size.toString())
        readToken = null
    }

    /**
     * Starts a chapter record only when a read token exists, no earlier record is still open
     * (readChapterId) and no start request is in flight (recordPending). Otherwise it does nothing,
     * and the next chapter change or onReadToken tries again. The chapter id goes into a HashSet,
     * so a chapter read twice counts once.
     */
    private fun reportReading() {
        if (currentChapter == null || !TextUtils.isEmpty(readChapterId) || TextUtils.isEmpty(readToken) || recordPending) return
        reportedChapterIds.add(currentChapter!!.chapterId.toString())
        recordPending = true
        presenter.startChapterRecord(
            readToken, bookId, currentChapter!!.chapterId.toString(), bookName,
            currentChapter!!.chapterName, currentChapter!!.isFee(), currentChapter!!.isBuy())
    }

    /**
     * Sends the current chapter as the book's progress. It is called from onResume, and from
     * onChaptersLoaded when no token is held yet.
     */
    fun uploadProgress() {
        if (!chaptersLoaded || currentChapter == null) return
        presenter.reportProgress(bookId, bookName,
            currentChapter!!.chapterId.toString(),
            currentChapter!!.chapterName)
    }

    /* ==================== Presenter 回调 ==================== */

    override fun onChaptersLoaded(
        chapterList: List<Chapter>?,
        bookName: String?,
        authorName: String?, chapterSort: Int
    ) {
        // Replaces the whole list. The current chapter is the first one, unless chapterSort is in
        // range. Example: with 50 chapters, chapterSort 12 selects chapter 12, and chapterSort -1
        // keeps chapter 0.
        chapters.clear()
        chapters.addAll(chapterList!!)
        currentSort = 0
        if (chapterList.isNotEmpty()) {
            currentChapter = chapterList[0]
        }
        if (chapterSort >= 0 && chapterSort < chapterList.size) {
            currentSort = chapterSort
            currentChapter = chapterList[chapterSort]
        }

        val sort = currentChapter!!.chapterSort
        // With maxValue set to size - 1, each bar value is a chapter index.
        binding.chapterBar.maxValue = chapterList.size - 1
        binding.chapterBar.setCurrentValue(sort)
        binding.scrollChapText.text = currentChapter!!.chapterName
        // Set before the reader is built and the chapter is loaded, so the scroll and bar handlers
        // can act on the pages that arrive next.
        chaptersLoaded = true

        // 初始化分页器
        reader = binding.pageViewer.initReader(
            bookId, currentChapter!!, chapterList,
            object : PageLoader.PageLoaderListener {
                // Forwards PageLoader's requests for neighbouring chapters to the presenter, after
                // checking that the index is in range.
                override fun onPrevChapter(sort: Int) {
                    if (chapters.isNotEmpty() && sort >= 0 && sort < chapters.size) {
                        val ch = chapters[sort]
                        presenter.loadPrevChapter(
                            sort,
                            ch, bookId, autoPay)
                    }
                }

                override fun onNextChapter(sort: Int) {
                    if (chapters.isNotEmpty() && sort >= 0 && sort < chapters.size) {
                        val ch = chapters[sort]
                        presenter.loadNextChapter(
                            sort,
                            ch,
                            bookId, autoPay)
                    }
                }

                override fun onPageChanged(pageIndex: Int) {}

                // This is the page-mode counterpart of the chapter switch in onScrolled. The
                // record is closed only when the chapter id really changes. The chapter is then
                // made current, a record is opened and the bar is moved. A locked chapter gets a
                // pay layer, which stays hidden in scroll mode.
                override fun onChapterChanged(chapter: Chapter) {
                    if (currentChapter != null) {
                        if (currentChapter!!.chapterId != chapter.chapterId) {
                            closeChapterRecord(Chapter(currentChapter!!))
                        }
                    }
                    currentChapter = chapter
                    currentSort = chapter.chapterSort
                    reportReading()
                    binding.chapterBar.setCurrentValue(chapter.chapterSort)
                    if (chapter.isLock) {
                        val payView = ChapterPayView(
                            this@ReadingActivity, colorStyle, chapter,
                            accountInfo, vipFlag, ChapterPayListener(this@ReadingActivity))
                        binding.payLayout.visibility = if (scrollMode) View.GONE else View.VISIBLE
                        binding.payLayout.removeAllViews()
                        binding.payLayout.addView(payView)
                    } else {
                        binding.payLayout.removeAllViews()
                    }
                }

                // Loads the full chapter that PageLoader asks for.
                override fun onChapterNeeded(chapter: Chapter) {
                    presenter.loadChapter(
                        bookId, chapter, chapter.chapterSort)
                }
            })

        // 上报阅读进度
        if (TextUtils.isEmpty(readToken)) uploadProgress()
        // 加载章节内容
        presenter.loadChapter(bookId, currentChapter!!, currentChapter!!.chapterSort)
        // onChapterContent also sets currentSort when the content arrives.
        currentSort = currentChapter!!.chapterSort
    }

    override fun onChapterContent(
        textContent: String,
        sort: Int, chapter: Chapter
    ) {
        // Replaces the list entry with the chapter the presenter returned. Later reads of
        // chapters[sort], such as lock state in onChapterChanged, then see the returned object.
        chapters[sort] = chapter
        currentChapter = chapter
        currentSort = sort
        binding.scrollChapText.text = chapter.chapterName
        if (chaptersLoaded) binding.chapterBar.setCurrentValue(currentSort)
    }

    override fun onPagesLoaded(
        pages: List<TextPage>
    ) {
        // Replaces every page in the list with the newly loaded pages and hands the same pages to
        // the reader.
        chapterAdapter.setList(pages)
        reader?.setCurrentPages(pages)

        if (scrollMode) {
            var pos = 0
            if (reader != null && currentChapter != null) {
                // In scroll mode the list jumps to the page recorded for this chapter. A result of
                // 0 or less, including -1, means the first page.
                pos = reader!!.findRecordedPageIndex(currentChapter!!.chapterId, pages)
                if (pos <= 0) pos = 0
            }
            layoutManager.scrollToPositionWithOffset(pos, 0)
        }

        // 预载相邻章节
        binding.fontText.removeCallbacks(preloadTask)
        // The neighbours are preloaded 250 ms after the pages arrive, through preloadTask.
        binding.fontText.postDelayed(preloadTask, 250)
    }

    override fun onChaptersPrepended(
        pages: List<TextPage>,
        needLoadMore: Boolean, insertCount: Int
    ) {
        // containsGroup keeps a chapter that is already present from being inserted again when two
        // requests return the same pages. Clearing loadingPrev lets the next upward load go out.
        if (!chapterAdapter.containsGroup(pages[0])) {
            chapterAdapter.addData(0, pages)
            chapterAdapter.trimGroups(false)
        }
        reader?.setPrevPages(pages)
        loadingPrev = false
    }

    override fun onChaptersAppended(
        pages: List<TextPage>,
        needLoadMore: Boolean, appendCount: Int
    ) {
        // The same duplicate check applies at the end of the list. Clearing loadingNext lets the
        // next downward load go out.
        if (!chapterAdapter.containsGroup(pages[0])) {
            chapterAdapter.addData(pages)
            chapterAdapter.trimGroups(true)
        }
        reader?.setNextPages(pages)
        loadingNext = false
    }

    /**
     * Requests the chapters on both sides of currentSort, which answer through onChaptersAppended
     * and onChaptersPrepended. Example: at currentSort 0, only chapter 1 is requested.
     */
    private fun preloadAdjacentChapters() {
        if (currentSort + 1 < chapters.size) {
            presenter.loadNextChapter(
                currentSort + 1,
                chapters[currentSort + 1], bookId, autoPay)
        }
        if (currentSort >= 1) {
            presenter.loadPrevChapter(
                currentSort - 1,
                chapters[currentSort - 1], bookId, autoPay)
        }
    }

    /**
     * Gives the new account to the adapter and rebinds, with payload 0, only the pages whose
     * needsRefresh is true.
     */
    override fun onAccountInfo(info: AccountInfo?) {
        accountInfo = info
        chapterAdapter.accountInfo = accountInfo
        val pages = chapterAdapter.data
        if (pages.size > 0) {
            for (i in 0 until pages.size) {
                if (pages[i].needsRefresh()) {
                    chapterAdapter.notifyItemChanged(i, 0)
                }
            }
        }
    }

    override fun onReadToken(token: String?) {
        readToken = token
        // A chapter change that happened before the token arrived gets its record opened here.
        reportReading()
    }

    /**
     * This is the reply to startChapterRecord. recordPending is cleared so reportReading can run
     * again, and the returned id is held until closeChapterRecord closes that record.
     */
    override fun onChapterRecordId(readChapterId: String?) {
        recordPending = false
        this.readChapterId = readChapterId
    }

    /**
     * Clears the pending flag without storing an id, so reportReading can try again on the next
     * chapter change.
     */
    override fun onRecordDone() {
        recordPending = false
    }

    /**
     * Ends the read session. No record is sent until a new token arrives, and the chapter count
     * starts again from zero.
     */
    override fun onReadReset() {
        readToken = null
        reportedChapterIds.clear()
    }

    override fun onAutoPayChanged(autoPayFlag: Boolean) {
        autoPay = autoPayFlag
    }

    /**
     * Sets the shelf button the same way initViews does for a book that is already shelved.
     */
    override fun onAddedToShelf() {
        ToastUtils.showShort("已加入书架")
        inShelf = true
        binding.rackImage.isSelected = inShelf
        binding.rackImage.isEnabled = !inShelf
        binding.rackText.text = if (inShelf) "已在书架" else "加入书架"
        binding.rackText.setTextColor(
            ContextCompat.getColor(
                this, if (inShelf) colorStyle.timeColor else colorStyle.fontColor))
        // Keeps the stored shelf set in step, so initViews marks this book as shelved next
        // time.
        val racks = HashSet(SPUtils.getInstance().getStringSet("racks"))
        racks.add(bookId)
        SPUtils.getInstance().put("racks", racks)
    }

    override fun showToast(msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun showError(msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun onEmptyResult() {}

    /**
     * The presenter reports here that a previous-chapter request finished without pages being
     * prepended, which unblocks the next request. onLoadingNextDone does the same for the next
     * direction.
     */
    override fun onLoadingPrevDone() { loadingPrev = false }

    override fun onLoadingNextDone() { loadingNext = false }

    /**
     * Shows the presenter's message, then opens PayActivity for the given chapter with the same
     * extras as the pay listeners.
     */
    override fun onPayRequired(msg: String, chapterId: String) {
        ToastUtils.showShort(msg)
        val intent = Intent(this@ReadingActivity, PayActivity::class.java)
        intent.putExtra("book_id", bookId)
        intent.putExtra("chapter_id", chapterId)
        intent.putExtra("view_type", "2")
        startActivity(intent)
    }

    /**
     * Reloads the account, and closes the open record only when the current chapter's sort equals
     * the given sort. It then empties the page list, loads the chapter, clears the pay layer and
     * tries to open a record.
     */
    override fun onChapterChanged(chapter: Chapter, sort: Int) {
        presenter.loadAccountInfo()
        if (currentChapter != null) {
            if (currentChapter!!.chapterSort == sort) {
                closeChapterRecord(Chapter(currentChapter!!))
            }
        }
        chapterAdapter.setList(ArrayList())
        presenter.loadChapter(bookId, chapter, sort)
        binding.payLayout.removeAllViews()
        reportReading()
    }

    /**
     * After ReadConfigActivity returns, the next page is redrawn whatever the resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_READ_CONFIG) {
            binding.pageViewer.updateNextPage(true)
        }
    }
}
