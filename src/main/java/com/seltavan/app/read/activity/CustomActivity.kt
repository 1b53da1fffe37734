/*
 * Lets the reader pick chapters of a book to buy or download in bulk, using the same presenter and
 * view callbacks as the chapter list. Tapping a row toggles its selected flag and keeps
 * selectedChapters in step. Every change reruns updateTotalPrice, which sets the price label, the
 * subscribe button's label and enabled state, and the pay link, based on the account balance.
 * Subscribing sends the locked selections to presenter.consume, while downloading goes through
 * downloadChapters, which clears the selection and asks the presenter to download uncached
 * chapters. initListeners reads mBookName and mBookId, so it depends on initData having set them.
 */
package com.seltavan.app.read.activity

import app.reader.adapter.CustomChapterAdapter
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvp.base.BaseMvpActivity
import app.ui.binding.CustomBinding
import com.blankj.utilcode.util.ToastUtils
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.info.DetailInfo
import com.seltavan.app.read.enums.ColorStyle
import com.seltavan.app.read.presenter.ChaptersPresenter
import com.seltavan.app.user.activity.PayActivity
import com.seltavan.book.R
import contract.ChapterView
import app.update.ChapterFileCache
import app.update.FormatUtils

class CustomActivity : BaseMvpActivity<ChaptersPresenter>(), ChapterView, View.OnClickListener {
    lateinit var mBookId: String
    lateinit var mBookName: String

    private lateinit var mBinding: CustomBinding
    lateinit var mAdapter: CustomChapterAdapter
    /**
     * Null until showAccountInfo runs; until then updateTotalPrice leaves the pay link and
     * subscribe button as they are.
     */
    private var accountInfo: AccountInfo? = null
    /**
     * Mirrors the chapters whose selected flag is set. Entries are the adapter's own Chapter
     * objects, so remove relies on Chapter equality to find them.
     */
    private var selectedChapters: ArrayList<Chapter> = ArrayList()

    override fun createContentView(): View {
        mBinding = CustomBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initListeners() {
        super.initListeners()
        // Uses mBookName and mBookId, which initData sets from the intent.
        mBinding.titleBar.setTitle(mBookName)

        presenter.loadChapters(mBookId, false)
        presenter.loadAccount()
        presenter.loadDetail(mBookId)
    }

    override fun initData() {
        super.initData()
        mBookId = intent.getStringExtra("book_id")!!
        mBookName = intent.getStringExtra("book_name")!!

        mAdapter = CustomChapterAdapter(ArrayList(), ColorStyle.COLOR_WHITE, mBookId)
        mBinding.chaptersList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.chaptersList.adapter = mAdapter

        mAdapter.setOnItemClickListener { _, _, position ->
            val chapter = mAdapter.getItem(position)
            chapter.selected = !chapter.selected
            mAdapter.setData(position, chapter)

            if (chapter.selected) {
                selectedChapters.add(chapter)
            } else {
                selectedChapters.remove(chapter)
            }
            updateTotalPrice()
        }

        // Stays disabled until updateTotalPrice, with an account loaded, finds something to buy or
        // download.
        mBinding.subscribeText.isEnabled = false
        mBinding.payText.setOnClickListener(this)
        mBinding.subscribeText.setOnClickListener(this)
        mBinding.allText.setOnClickListener(this)
    }

    override fun showMessage(message: String?) {
        ToastUtils.showShort(message)
    }

    // Sums the price of locked selections; unlocked ones not yet cached can be downloaded for free
    private fun updateTotalPrice() {
        var total = 0

        var noPayList = ArrayList<Chapter>()
        if (selectedChapters.isNotEmpty()) {
            for (index in selectedChapters.indices) {
                if (selectedChapters[index].isLock) {
                    total += selectedChapters[index].priceInt()

                } else {
                    if (!ChapterFileCache.hasChapterFile(selectedChapters[index], mBookId)) {
                        noPayList.add(selectedChapters[index])
                    }
                }
            }
        }

        mBinding.priceText.text = "$total"
        // Example: two locked selections priced 3 and 5 give a total of 8. With a balance of 6 the
        // pay link shows and subscribe is disabled; with 10 the link is hidden and subscribe is
        // enabled. With a total of 0, the button is enabled only when noPayList is non-empty.
        mBinding.subscribeText.text = if (total == 0) "下载" else "订阅下载"
        if (accountInfo != null) {
            mBinding.payText.visibility = if (accountInfo!!.total() < total) View.VISIBLE else View.GONE
            if (total == 0) {
                mBinding.subscribeText.isSelected = noPayList.isNotEmpty()
                mBinding.subscribeText.isEnabled = noPayList.isNotEmpty()

            } else {
                mBinding.subscribeText.isSelected = accountInfo!!.total() >= total
                mBinding.subscribeText.isEnabled = accountInfo!!.total() >= total
            }
        }
    }


    override fun showAccountInfo(info: AccountInfo?) {
        accountInfo = info
        mBinding.balanceText.text = "${accountInfo!!.total()}"
    }

    override fun createPresenter(): ChaptersPresenter {
        return ChaptersPresenter(this)
    }

    private fun downloadChapters() {
        // Clears the selection state first so the total and buttons reset before the requests go
        // out.
        mBinding.allText.isSelected = false
        selectedChapters.clear()
        updateTotalPrice()

        val chapters = mAdapter.data
        if (chapters.isEmpty()) {
            return
        }

        val payChapters = ArrayList<String>()
        val noPayChapters = ArrayList<String>()
        // Walks every loaded chapter, not just the selection. It clears any selected flag, skips
        // chapters already cached, and splits the rest by isPay into two id lists, each sent as
        // its own downloadAll request with the matching flag.
        for (index in chapters.indices) {
            val chapter = chapters[index]
            if (chapter.selected) {
                chapter.selected = false
                mAdapter.setData(index, chapter)
            }
            if (ChapterFileCache.hasChapterFile(chapter, mBookId)) {
                continue
            }
            if (chapter.isPay) {
                payChapters.add(chapter.chapterId.toString())

            } else {
                noPayChapters.add(chapter.chapterId.toString())
            }
        }
        if (payChapters.isNotEmpty()) {
            presenter.downloadAll(payChapters, mBookId, true)
        }
        if (noPayChapters.isNotEmpty()) {
            presenter.downloadAll(noPayChapters, mBookId, false)
        }
    }

    override fun showPayPage(msg: String, chapterId: String) {
        ToastUtils.showShort(msg)

        var intent = Intent(this, PayActivity::class.java)
        intent.putExtra("book_id", mBookId)
        intent.putExtra("chapter_id", chapterId)
        intent.putExtra("view_type", "4")
        startActivity(intent)
    }

    override fun showOnRack() {
    }

    override fun showBookDetail(book: DetailInfo) {
        if (book.isDiscounted()) {
            mBinding.tagText.visibility = View.VISIBLE
            // The discount is scaled by 10 for the label, so 0.8 becomes 8.
            mBinding.tagText.text = "限时${FormatUtils.formatDouble(book.discount * 10)}折"
        }
    }

    override fun showChapters(formatList: ArrayList<Chapter>, download: Boolean) {
        mAdapter.setList(formatList)
        // When download is true, downloadChapters runs on the list just set, after showLoading
        // reloaded it with that flag.
        if (download) {
            downloadChapters()
        }
    }

    override fun showLoading() {
        // Reloads the chapters with download set and refreshes the account balance.
        presenter.loadChapters(mBookId, true)
        presenter.loadAccount()
    }

    override fun refreshLater() {
        // Redraws all rows after half a second; posting on the subscribe button's view runs this
        // on the main thread.
        mBinding.subscribeText.postDelayed({
            mAdapter.notifyDataSetChanged()
        }, 500)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvAll -> {
                // Toggles select-all: every loaded chapter takes the new state, and
                // selectedChapters becomes either all chapters or empty before the total is
                // recomputed.
                mBinding.allText.isSelected = !mBinding.allText.isSelected
                selectedChapters.clear()

                val chapters = mAdapter.data
                for (index in chapters.indices) {
                    val chapter = chapters[index]
                    chapter.selected = mBinding.allText.isSelected
                }
                if (mBinding.allText.isSelected) {
                    selectedChapters.addAll(chapters)
                }
                mAdapter.setList(chapters)
                updateTotalPrice()
            }

            R.id.tvSubscribe -> {
                if (selectedChapters.isNotEmpty()) {
                    // The action is chosen by the subscribe button's current label, which
                    // updateTotalPrice sets according to whether the total is zero.
                    if (TextUtils.equals(mBinding.subscribeText.text, "订阅下载")) {
                        val payList = ArrayList<Chapter>()
                        var payChaptersSb = StringBuilder()
                        for (index in selectedChapters.indices) {
                            if (selectedChapters[index].isLock) {
                                payList.add(selectedChapters[index])
                                // Builds a comma-separated id list, and the trailing comma is cut
                                // below: ids 5 and 7 give "5,7," and then "5,7". Only locked
                                // selections are charged, and the first one is passed alongside
                                // the list.
                                payChaptersSb.append(selectedChapters[index].chapterId).append(",")
                            }
                        }
                        val chapterIds = payChaptersSb.toString()
                        if (payList.isNotEmpty()) {
                            presenter.consume(mBookId, payList[0], chapterIds.substring(0, chapterIds.length - 1))
                        }
                    } else if (TextUtils.equals(mBinding.subscribeText.text, "下载")) {
                        downloadChapters()
                    }
                }
            }

            R.id.tvPay ->{
                var intent = Intent(this, PayActivity::class.java)
                intent.putExtra("book_id", mBookId)
                // Opens the pay page without a chapter id, unlike showPayPage.
                intent.putExtra("view_type", "4")
                startActivity(intent)
            }
        }
    }
}
