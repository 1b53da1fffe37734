/*
 * Shows the detail page of one book, whose id comes from the launching intent, and handles
 * reading, shelving and bulk download or purchase of its chapters. On each resume the presenter is
 * asked for the account, the detail and the chapter list, and its callbacks store the results in
 * nullable fields. Later taps check those fields and, when one is null, send a request instead of
 * acting. The download button sorts chapters on an IO thread into locked tiers and lists of
 * uncached chapter ids, then shows a subscribe dialog. SubscribeCallback reads those same fields
 * to request consumes or downloads, and completion callbacks close the loading popup after a short
 * delay.
 */
package com.seltavan.app.read.activity

import app.view.BookView
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import tags.TagAdapter
import app.mvp.base.BaseMvpActivity
import app.reader.adapter.LibraryAdapter
import app.ui.binding.ActivityBookBinding
import app.update.ChapterFileCache
import app.update.FormatUtils
import app.update.ItemJumper
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.info.DetailInfo
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.app.bean.info.SubscribePack
import com.seltavan.app.read.dialog.LoadingDialog
import com.seltavan.app.read.dialog.SubscribeDialog
import com.seltavan.app.read.presenter.BookPresenter
import com.seltavan.app.user.activity.PayActivity
import com.seltavan.book.R
import com.seltavan.comm.util.AppContextHolder
import com.seltavan.comm.util.ImageLoader
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup

///> 书籍详情
class BookActivity: BaseMvpActivity<BookPresenter>(), BookView, View.OnClickListener {
    /**
     * Read from the "book_id" extra in initListeners; it must be set before onResume runs its
     * loads, because reading an unset lateinit throws.
     */
    private lateinit var bookId: String
    /**
     * Filled by showDetail; stays null until the first detail response, and the tvRead and
     * tvDownload taps check it before going on.
     */
    private var detailInfo: DetailInfo? = null
    private var accountInfo: AccountInfo? = null
    /**
     * Null until the first showChapters call; after that the same list instance is cleared and
     * refilled on each load.
     */
    private var chapters: ArrayList<Chapter>? = null

    private lateinit var binding: ActivityBookBinding
    private var tagAdapter = TagAdapter()
    private var recBookAdapter = LibraryAdapter()
    private var alsoBookAdapter = LibraryAdapter()

    /**
     * Chapter ids of uncached paid chapters that are subscribed, rebuilt by each tvDownload pass
     * and read by SubscribeCallback.onBatchSubscribe.
     */
    private var paidChapterIds = ArrayList<String>()
    /**
     * Chapter ids of uncached unpaid chapters, rebuilt and read the same way as paidChapterIds.
     */
    private var freeChapterIds = ArrayList<String>()

    private var loadingDialog: LoadingDialog? = null


    /**
     * Tiers of locked chapters counted from the first locked chapter: up to 20, up to 100 and up
     * to 200 chapters; they back subscribe packs 0, 1 and 2.
     */
    private var firstBatch = ArrayList<Chapter>()
    private var secondBatch = ArrayList<Chapter>()
    private var thirdBatch = ArrayList<Chapter>()

    /**
     * Every locked chapter goes here for the whole-book pack, and every unlocked chapter goes to
     * lastBatch.
     */
    private var lockedFullBatch = ArrayList<Chapter>()
    private var lastBatch = ArrayList<Chapter>()

    /**
     * Six packs, rebuilt in the background pass and passed to the SubscribeDialog it creates.
     */
    private var subscribePacks = ArrayList<SubscribePack>()

    override fun createPresenter(): BookPresenter {
        return BookPresenter(this)
    }

    override fun createContentView(): View {
        binding = ActivityBookBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initListeners() {
        super.initListeners()
        // A missing "book_id" extra throws here, because of the non-null assertion.
        bookId = intent.getStringExtra("book_id")!!
        presenter.loadRecBooks(bookId)
    }

    override fun showMessage(message: String?) {
        ToastUtils.showShort(message)
    }

    override fun showAccount(info: AccountInfo?) {
        accountInfo = info
    }

    override fun onAddRackSuccess() {
        binding.tvRack.setEnabled(false)
        binding.tvRack.setSelected(true)
        binding.tvRack.text = "已在书架"
    }

    /**
     * A failed purchase shows the message and opens the pay page for this book and chapter, with
     * view type "4".
     */
    override fun showBuyFailed(msg: String, chapterId: String) {
        ToastUtils.showShort(msg)
        val intent = Intent(this@BookActivity, PayActivity::class.java)
        intent.putExtra("book_id", bookId)
        intent.putExtra("chapter_id", chapterId)
        intent.putExtra("view_type", "4")
        startActivity(intent)
    }

    override fun initViews() {
        super.initViews()

        // Toggles between the short and full description, and rotates the arrow 180 degrees while
        // the full text is shown.
        binding.ivExpand.setOnClickListener {
            val rotation: Float
            if (binding.tvDesc.visibility == View.VISIBLE) {
                binding.tvDesc.visibility = View.GONE
                binding.tvDescFull.visibility = View.VISIBLE
                rotation = 180.0f
            } else {
                binding.tvDesc.visibility = View.VISIBLE
                binding.tvDescFull.visibility = View.GONE
                rotation = 0.0f
            }
            binding.ivExpand.rotation = rotation
        }

        recBookAdapter.setOnItemClickListener { adapter, view, position ->
            val libraryItem = recBookAdapter.getItem(position)
            ItemJumper.openLibraryItem(libraryItem, this@BookActivity)
        }

        alsoBookAdapter.setOnItemClickListener { adapter, view, position ->
            val libraryItem = alsoBookAdapter.getItem(position)
            ItemJumper.openLibraryItem(libraryItem, this@BookActivity)
        }

        // titleHidden makes each branch run only when the state changes, so the bar and status bar
        // are restyled once per crossing rather than on every scroll event. For example, scrolling
        // from 0 past scrollThreshold gives a white bar with the book name, and scrolling back to
        // or below it makes the bar transparent again.
        binding.svContent.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val shouldShow = scrollY > scrollThreshold
            when {
                shouldShow && titleHidden -> {
                    binding.ivBack.clearColorFilter()
                    binding.ivBack.setColorFilter(ContextCompat.getColor(this@BookActivity, R.color.grey3))

                    binding.llBar.setBackgroundColor(ContextCompat.getColor(this@BookActivity, R.color.white))
                    // The title comes from detailInfo, so it is empty if the detail has not loaded
                    // yet.
                    binding.tvTitle.text = detailInfo?.bookName
                    binding.barLine.visibility = View.VISIBLE
                    titleHidden = false
                    ImmersionBar.with(this@BookActivity, false).apply {
                        statusBarDarkFont(true)
                        statusBarColor(R.color.white)
                        init()
                    }.init()
                }

                !shouldShow && !titleHidden -> {
                    binding.ivBack.clearColorFilter()

                    binding.llBar.setBackgroundColor(ContextCompat.getColor(this@BookActivity, R.color.transparent))
                    binding.tvTitle.text = ""
                    binding.barLine.visibility = View.GONE
                    ImmersionBar.with(this@BookActivity, false).apply {
                        statusBarDarkFont(false)
                        transparentStatusBar()
                        init()
                    }.init()
                    titleHidden = true
                }
            }
        }

        binding.rlBot.setOnClickListener(this@BookActivity)
        binding.tvDownload.setOnClickListener(this@BookActivity)
        binding.ivBack.setOnClickListener(this@BookActivity)
        binding.tvRead.setOnClickListener(this@BookActivity)
        binding.tvRack.setOnClickListener(this@BookActivity)
        binding.tvChapter.setOnClickListener(this@BookActivity)
    }

    override fun initData() {
        super.initData()

        // The status bar starts with light text to match the transparent title bar that
        // titleHidden = true assumes.
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(false)
            init()
        }.init()
        binding.rvTags.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTags.adapter = tagAdapter
        // Both recommendation grids show 4 books per row.
        binding.rvAlso.layoutManager = GridLayoutManager(this, 4)
        binding.rvAlso.adapter = alsoBookAdapter
        binding.rvRec.layoutManager = GridLayoutManager(this, 4)
        binding.rvRec.adapter = recBookAdapter
        // The shelf button stays disabled until showDetail finds out whether the book is already
        // on the shelf.
        binding.tvRack.isEnabled = false

        // The same popup instance is shown for long downloads and closed by onDownloadFinished and
        // the subscribe onSuccess; onBatchSubscribe may replace it.
        loadingDialog = LoadingDialog(this@BookActivity, "加载中...")
        // Nested scrolling is turned off on the inner lists, so they do not take part in nested
        // scrolling with the surrounding scroll view.
        binding.rvRec.setNestedScrollingEnabled(false)
        binding.rvAlso.setNestedScrollingEnabled(false)
        binding.rvTags.setNestedScrollingEnabled(false)
    }

    override fun showDetail(book: DetailInfo) {
        detailInfo = book

        binding.tvBook.text = book.bookName
        binding.tvAuthor.text = book.authorName
        binding.tvType.text = "${book.firstClassifyName} · ${book.secondClassifyName}"
        ImageLoader.loadImage(AppContextHolder.getAppContext(), book.imgUrl, binding.ivBook)
        tagAdapter.setList(book.tagList)
        binding.tvDesc.text = book.notes
        binding.tvDescFull.text = book.notes

        // A finished book shows its chapter count; a book still being published shows its latest
        // chapter name instead.
        if (book.isEnd()) {
            binding.tvChapter.text = "共${book.chapterCount}章"
            binding.tvStatus.text = "已完结"
        } else {
            binding.tvChapter.text = "连载至${book.latestChapterName}"
            binding.tvStatus.text = "连载中"
        }

        // On the shelf, the button is selected and disabled; off the shelf, it is clickable for
        // adding.
        binding.tvRack.isSelected = book.onRack()
        binding.tvRack.text = if (book.onRack()) "已在书架" else "加入书架"
        binding.tvRack.isEnabled = !book.onRack()

        binding.tvCopyright.text = book.copyrightNotes

        binding.tvWord.text = FormatUtils.formatCount(book.wordCount)
        // 1_0000 is 10000, so the unit switches to the ten-thousand form from there on. For
        // example, wordCount 25000 gets "万字" and 9999 gets "字".
        binding.tvWordUnit.text = if (book.wordCount >= 1_0000) "万字" else "字"
        binding.tvReading.text = FormatUtils.formatCount(book.pvCount)
        binding.tvReadingUnit.text = if (book.pvCount >= 1_0000) "万人" else "人"

        // The discount is scaled by 10 before formatting. For example, discount 0.8 passes 8.0 to
        // formatDouble.
        if (book.isDiscounted()){
            binding.tvTag.visibility = View.VISIBLE
            binding.tvTag.background = ContextCompat.getDrawable(this, R.drawable.read_book_tag_discount)
            binding.tvTag.text = "限时${FormatUtils.formatDouble(book.discount * 10)}折"

            binding.tvTagBot.visibility = View.VISIBLE
            binding.tvTagBot.background = ContextCompat.getDrawable(this, R.drawable.read_subscribe_discount)
            binding.tvTagBot.text = "限时${FormatUtils.formatDouble(book.discount * 10)}折"
        }

        // Runs after the discount block, so when both flags are true the whole-book tag and
        // background replace the time-limited ones.
        if (book.isFullDiscounted()){
            binding.tvTag.visibility = View.VISIBLE
            binding.tvTag.background = ContextCompat.getDrawable(this, R.drawable.read_book_tag_full)
            binding.tvTag.text = "全本${FormatUtils.formatDouble(book.fullDiscount * 10)}折"

            binding.tvTagBot.visibility = View.VISIBLE
            binding.tvTagBot.background = ContextCompat.getDrawable(this, R.drawable.read_subscribe_full)
            binding.tvTagBot.text = "全本${FormatUtils.formatDouble(book.fullDiscount * 10)}折"
        }
    }

    /**
     * With download true, as after a purchase, every uncached chapter is downloaded as soon as the
     * list arrives.
     */
    override fun showChapters(formatList: ArrayList<Chapter>, download: Boolean) {
        if (chapters == null) {
            chapters = ArrayList()
        }
        chapters!!.clear()
        chapters!!.addAll(formatList)
        if (download) {
            downloadChapters()
        }
    }

    /**
     * After a purchase, the book counts as shelved locally without a shelf request, and the
     * chapters are reloaded with download = true and the account balance refreshed.
     */
    override fun onBuySuccess() {
        if (detailInfo != null) {
            if (!detailInfo!!.onRack()) {
                detailInfo!!.isRack = "1"
                binding.tvRack.isSelected = true
                binding.tvRack.isEnabled = false
            }
        }
        presenter.loadChapters(bookId, true)
        presenter.loadAccount()
    }

    override fun onDownloadFinished() {
        // The loading popup is closed 300 ms later, and only when isShow() reports true.
        binding.tvRack.postDelayed({
            loadingDialog?.let {
                if (it.isShow()) {
                    it.dismiss()
                }
            }
        }, 300)
    }

    /**
     * A null list leaves the recommendations as they were.
     */
    override fun showRecBooks(list: List<LibraryItem>?) {
        if (list != null){
            recBookAdapter.setList(list)
        }
    }

    override fun onAddRackError() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }

            R.id.tvRack -> {
                presenter.addRack(bookId)
            }

            R.id.tvChapter -> {
                // The chapter list page gets the book name and shelf state, with "" and false
                // while the detail is not loaded.
                val intent = Intent(this@BookActivity, ChaptersActivity::class.java)
                intent.putExtra("book_id", bookId)
                intent.putExtra("book_name", detailInfo?.bookName ?: "")
                intent.putExtra("is_rack", detailInfo?.onRack() ?: false)
                startActivity(intent)
            }

            R.id.tvRead -> {
                // The saved progress is stored under the book id as two parts joined by "_", and
                // the first part is read as the chapter id. For example, "1024_35" gives 1024.
                // Anything else leaves 0, which falls back to the book's first chapter.
                val sp = SPUtils.getInstance()
                val record = sp.getString(bookId, "")
                var chapterId = 0
                if (!TextUtils.isEmpty(record)) {
                    val parts = record.split("_")
                    if (parts.size == 2) {
                        if (!TextUtils.isEmpty(parts[0])) {
                            chapterId = parts[0].toInt()
                        }
                    }
                }

                // Without the detail, the tap only requests it, and the user must tap again to
                // open the reader.
                if (detailInfo == null) {
                    presenter.loadDetail(bookId)
                    return
                }

                val intent = Intent(this@BookActivity, ReadingActivity::class.java)
                intent.putExtra("book_id", bookId)
                intent.putExtra("book_name", detailInfo!!.bookName)
                intent.putExtra("chapter_id", if (chapterId == 0) detailInfo!!.firstChapterId else chapterId)
                startActivity(intent)
            }

            R.id.rlBot -> {

            }

            R.id.tvDownload -> {
                // Each missing prerequisite triggers a request and ends the tap. The user taps
                // again once chapters, account and detail are loaded.
                if (chapters == null) {
                    presenter.loadChapters(bookId, false)
                    return
                }

                if (accountInfo == null) {
                    presenter.loadAccount()
                    return
                }

                if (detailInfo == null) {
                    presenter.loadDetail(bookId)
                    return
                }

                // Only lists of more than 500 chapters show the loading popup while the background
                // pass runs; onSuccess closes it.
                if (chapters!!.size > 500) {
                    XPopup.Builder(this).isDestroyOnDismiss(true).dismissOnBackPressed(true).dismissOnTouchOutside(true).isViewMode(true).hasShadowBg(true).asCustom(loadingDialog).show()
                }

                // A copy, so a reload that refills chapters on the main thread leaves the background
                // pass alone.
                val clist = ArrayList(chapters!!)
                if (clist.isEmpty()) {
                    return
                }

                // The pass runs on an IO thread, including the ChapterFileCache checks for each
                // chapter; onSuccess runs afterwards with the built dialog.
                ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<SubscribeDialog>() {
                    override fun doInBackground(): SubscribeDialog? {
                        paidChapterIds.clear()
                        freeChapterIds.clear()
                        firstBatch.clear()
                        secondBatch.clear()
                        thirdBatch.clear()
                        lockedFullBatch.clear()
                        lastBatch.clear()

                        // firstLocked is null until the first locked chapter; lockedCount counts
                        // only locked chapters whose sortNum is at least firstLockedSortNum.
                        var firstLockedSortNum = 0
                        var lockedCount = 0
                        var firstLocked: Chapter? = null
                        clist.forEachIndexed { index, chapter ->
                            if (chapter.isLock) {
                                // The first locked chapter in list order fixes firstLockedSortNum; later
                                // chapters are measured against its sortNum.
                                if (firstLocked == null) {
                                    firstLocked = chapter
                                    firstLockedSortNum = chapter.sortNum
                                }
                                lockedFullBatch.add(clist[index])
                                // 从首个锁定章节起，前20/100/200章分别归入三档
                                if (chapter.sortNum >= firstLockedSortNum) {
                                    // For example, if the first locked chapter has sortNum 6 and
                                    // 25 locked chapters follow from it, then firstBatch holds 20
                                    // chapters and secondBatch and thirdBatch hold all 25.
                                    if (lockedCount <= 19) {
                                        firstBatch.add(clist[index])
                                    }

                                    if (lockedCount <= 99) {
                                        secondBatch.add(clist[index])
                                    }

                                    if (lockedCount <= 199) {
                                        thirdBatch.add(clist[index])
                                    }
                                    lockedCount++
                                }
                            } else {
                                lastBatch.add(clist[index])
                            }
                            // Tier membership is decided before this check, so cached chapters
                            // still count toward the packs but are left out of the download lists.
                            if (ChapterFileCache.hasChapterFile(chapter, bookId)) {
                                return@forEachIndexed
                            }

                            // Paid chapters that are subscribed go to paidChapterIds and unpaid
                            // ones to freeChapterIds. Paid chapters not subscribed are not
                            // downloaded here.
                            if (chapter.isPay) {
                                if (chapter.isSubscribe) {
                                    paidChapterIds.add(clist[index].chapterId.toString())
                                }
                            } else {
                                freeChapterIds.add(clist[index].chapterId.toString())
                            }
                        }

                        subscribePacks.clear()
                        // Packs 0 to 2 use the time-limited discount, pack 3 uses the whole-book
                        // discount, pack 4 holds the unlocked chapters without a discount, and
                        // pack 5 has no chapter list.
                        subscribePacks.add(SubscribePack(firstBatch, 0, detailInfo!!.discountDouble()))
                        subscribePacks.add(SubscribePack(secondBatch, 1, detailInfo!!.discountDouble()))
                        subscribePacks.add(SubscribePack(thirdBatch, 2, detailInfo!!.discountDouble()))
                        subscribePacks.add(SubscribePack(lockedFullBatch, 3, detailInfo!!.fullDiscountDouble()))
                        subscribePacks.add(SubscribePack(lastBatch, 4))
                        subscribePacks.add(SubscribePack(null, 5))

                        // The non-null assertions rely on the accountInfo and detailInfo checks
                        // made before the pass started.
                        return SubscribeDialog(this@BookActivity, subscribePacks, accountInfo!!, detailInfo!!,
                            SubscribeCallback(
                                this@BookActivity
                            )
                        )
                    }

                    // The subscribe dialog opens on top first; the loading popup, if it is shown,
                    // is closed 300 ms later.
                    override fun onSuccess(result: SubscribeDialog?) {
                        XPopup.Builder(this@BookActivity).isDestroyOnDismiss(true).dismissOnBackPressed(true).dismissOnTouchOutside(true).isViewMode(true).hasShadowBg(true).asCustom(result).show()
                        binding.tvDownload.postDelayed({
                            loadingDialog?.let {
                                if (it.isShow()) {
                                    it.dismiss()
                                }
                            }
                        }, 300)
                    }
                })
            }
        }
    }

    ///> 滚动时切换标题栏
    private val scrollThreshold = SizeUtils.dp2px(181f)
    private var titleHidden = true

    /**
     * Each return to the page reloads the account, the detail and the chapter list without
     * downloading, so the balance, shelf state and lock flags stay current.
     */
    override fun onResume() {
        super.onResume()

        presenter.loadAccount()
        presenter.loadDetail(bookId)
        presenter.loadChapters(bookId, false)
    }

    /**
     * Unlike the subscribe dialog path, this sends every uncached paid chapter, whatever its
     * isSubscribe value. Paid ids go with flag true and unpaid ids with flag false, in separate
     * requests, and a request is skipped when its list is empty.
     */
    private fun downloadChapters() {
        if (chapters.isNullOrEmpty()) {
            return
        }

        val paylist = ArrayList<String>()
        val freelist = ArrayList<String>()

        chapters!!.forEachIndexed { index, chapter ->
            if (ChapterFileCache.hasChapterFile(chapter, bookId)) {
                return@forEachIndexed
            }

            if (chapter.isPay) {
                paylist.add(chapter.chapterId.toString())
            } else {
                freelist.add(chapter.chapterId.toString())
            }
        }

        if (paylist.isNotEmpty()) {
            presenter.downloadBooks(paylist, bookId, true)
        }

        if (freelist.isNotEmpty()) {
            presenter.downloadBooks(freelist, bookId, false)
        }
    }

    /**
     * As a nested class of BookActivity, it can reach the activity's private fields and presenter.
     * It acts on the lists that the last tvDownload pass left there.
     */
    class SubscribeCallback(private val activity: BookActivity) : SubscribeDialog.SubscribeListener {

        /**
         * A partial unlock needs a chapter and a positive count; otherwise nothing is sent.
         */
        override fun onUnlockChapter(
            chapter: Chapter?,
            count: Int,
            all: Boolean
        ) {
            // Unlocking all sends only the first chapter of lockedFullBatch, which is the earliest
            // locked chapter in list order. With no locked chapters nothing is sent.
            if (all) {
                if (activity.lockedFullBatch.isNotEmpty()) {
                    activity.presenter.consumeFull(
                        activity.bookId,
                        activity.lockedFullBatch[0]
                    )
                }
            } else if (chapter != null && count > 0) {
                activity.presenter.consume(activity.bookId, chapter, count)
            }
        }

        /**
         * Opens the custom page for the book only when the detail is loaded; bookId is taken from
         * the detail and turned into a string.
         */
        override fun onPackDone() {
            if (activity.detailInfo != null) {
                val intent =
                    Intent(activity, CustomActivity::class.java)
                intent.putExtra(
                    "book_id",
                    activity.detailInfo!!.bookId.toString()
                )
                intent.putExtra(
                    "book_name",
                    activity.detailInfo!!.bookName
                )
                activity.startActivity(intent)
            }
        }

        /**
         * If onDownloadFinished later runs, it closes whichever popup the field then refers to,
         * including the replacement made here.
         */
        override fun onBatchSubscribe(needLoading: Boolean) {
            if (activity.loadingDialog != null) {
                // A new loading popup replaces the field only when isShow() is false on the current one
                // and loading was asked for.
                if (!activity.loadingDialog!!.isShow() && needLoading) {
                    activity.loadingDialog =
                        LoadingDialog(activity, "章节下载中")
                    XPopup.Builder(activity).isDestroyOnDismiss(true).dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true).isViewMode(true).hasShadowBg(true)
                        .asCustom(activity.loadingDialog).show()
                }
            }

            // paidChapterIds is downloaded with true and freeChapterIds with false, the same
            // flag downloadChapters uses for paid and unpaid chapters.
            if (activity.paidChapterIds.isNotEmpty()) {
                activity.presenter.downloadBooks(
                    activity.paidChapterIds,
                    activity.bookId,
                    true
                )
            }

            if (activity.freeChapterIds.isNotEmpty()) {
                activity.presenter.downloadBooks(
                    activity.freeChapterIds,
                    activity.bookId,
                    false
                )
            }

            // When both lists are empty, every listed chapter is already cached or is a paid
            // chapter without a subscription, so success is reported at once and no request is
            // sent.
            if (activity.paidChapterIds.isEmpty() && activity.freeChapterIds.isEmpty()) {
                activity.onDownloadFinished()
                activity.showMessage("下载成功!")
            }
        }

        /**
         * Closing opens the pay page with view type "4" and no chapter id, unlike showBuyFailed.
         */
        override fun onClose() {
            val intent = Intent(activity, PayActivity::class.java)
            intent.putExtra("book_id", activity.bookId)
            intent.putExtra("view_type", "4")
            activity.startActivity(intent)
        }
    }
}
