/*
 * Shows a book's chapter list and lets the reader open any chapter, continue reading, or add the
 * book to the rack through the presenter. initListeners reads the book id and name from the
 * intent, builds the list and requests the book detail. onResume then loads the saved reading
 * position into lastChapterId and requests the chapters. The presenter answers through the
 * ChapterView callbacks: showBookDetail and showOnRack update the rack button, and showChapters
 * fills the list and scrolls to the saved chapter.
 */
package com.seltavan.app.read.activity

import app.reader.adapter.ChapterListAdapter
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvp.base.BaseMvpActivity
import app.ui.binding.ActivityChapterBinding
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SPUtils
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.info.DetailInfo
import com.seltavan.app.read.enums.ColorStyle
import com.seltavan.app.read.presenter.ChaptersPresenter
import com.seltavan.book.R
import contract.ChapterView

class ChaptersActivity : BaseMvpActivity<ChaptersPresenter>(), ChapterView, View.OnClickListener {
    lateinit var mBookId: String
    lateinit var mBookName: String

    /**
     * Set from the is_rack extra; when true, the rack button starts in its on-rack state before
     * any detail arrives.
     */
    private var fromBookRack = false
    private var bookDetail: DetailInfo? = null

    lateinit var mAdapter: ChapterListAdapter
    private lateinit var viewBinding: ActivityChapterBinding
    /**
     * Chapter id from the saved reading record, or 0 when there is none. With 0, showChapters
     * skips scrolling and tvRead falls back to the book's first chapter.
     */
    private var lastChapterId: Int = 0

    override fun createContentView(): View {
        viewBinding = ActivityChapterBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initListeners() {
        super.initListeners()
        // Both extras are required, so a missing book_id or book_name throws here. mBookName is
        // later replaced by the name in the loaded detail.
        mBookId = intent.getStringExtra("book_id")!!
        mBookName = intent.getStringExtra("book_name")!!

        fromBookRack = intent.getBooleanExtra("is_rack", false)
        mAdapter = ChapterListAdapter(ArrayList(), null, ColorStyle.COLOR_WHITE, mBookId)

        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, ReadingActivity::class.java)
            intent.putExtra("book_id", mBookId)
            intent.putExtra("book_name", mBookName)
            intent.putExtra("chapter_id", mAdapter.getItem(position).chapterId)
            startActivity(intent)
        }

        viewBinding.rvChapters.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvChapters.adapter = mAdapter

        if (fromBookRack) {
            viewBinding.tvRack.isSelected = true
            viewBinding.tvRack.isEnabled = false
            viewBinding.tvRack.text = "已在书架"
        }

        presenter.loadDetail(mBookId)
    }

    override fun initViews() {
        super.initViews()
        viewBinding.tvRack.setOnClickListener(this)
        viewBinding.tvRead.setOnClickListener(this)
        viewBinding.rlBot.setOnClickListener(this)
    }

    override fun createPresenter(): ChaptersPresenter {
        return ChaptersPresenter(this)
    }

    override fun showMessage(message: String?) {
        ToastUtils.showShort(message)
    }

    override fun showPayPage(msg: String, chapterId: String) {
    }

    override fun showAccountInfo(info: AccountInfo?) {
    }

    override fun showBookDetail(book: DetailInfo) {
        bookDetail = book
        mBookName = book.bookName!!

        // The rack button mirrors onRack(): it is selected and disabled when the book is already
        // on the rack, and enabled for adding otherwise.
        viewBinding.tvRack.isSelected = book.onRack()
        viewBinding.tvRack.text = if (book.onRack()) "已在书架" else "加入书架"
        viewBinding.tvRack.isEnabled = !book.onRack()
    }

    override fun showOnRack() {
        viewBinding.tvRack.isSelected = true
        viewBinding.tvRack.isEnabled = false
        viewBinding.tvRack.text = "已在书架"
    }

    override fun showChapters(formatList: ArrayList<Chapter>, download: Boolean) {
        mAdapter.setList(formatList)

        // Looks up the saved chapter by id and scrolls it to the top of the list; if the id isn't
        // in the loaded list, nothing scrolls.
        if (lastChapterId != 0) {
            for (i in formatList.indices) {
                if (lastChapterId == formatList[i].chapterId) {
                    (viewBinding.rvChapters.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, 0)
                    break
                }
            }
        }
    }

    override fun showLoading() {
    }

    override fun refreshLater() {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rlBot -> {
            }

            R.id.tvRack -> {
                presenter.addRack(mBookId)
            }

            R.id.tvRead -> {
                // Without the detail there is no first chapter id to fall back on, so this tap
                // only requests the detail again and the user must tap once more.
                if (bookDetail != null) {
                    val intent = Intent(this, ReadingActivity::class.java)
                    intent.putExtra("book_id", mBookId)
                    intent.putExtra("book_name", bookDetail!!.bookName)
                    intent.putExtra("chapter_id", if (lastChapterId != 0) lastChapterId else bookDetail!!.firstChapterId)
                    startActivity(intent)

                } else {
                    presenter.loadDetail(mBookId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The saved reading record starts with the last chapter id, followed by "_"
        val record = SPUtils.getInstance().getString(mBookId, "")
        // Reset on every resume so a record removed since the last visit leaves no stale position.
        // Only a record that splits into exactly two parts is used: "12_3400" gives 12, and
        // anything else leaves 0.
        lastChapterId = 0
        if (!TextUtils.isEmpty(record)) {
            val chapterInfo = record.split("_")
            if (chapterInfo.size == 2) {
                if (!TextUtils.isEmpty(chapterInfo[0])) {
                    lastChapterId = chapterInfo[0].toInt()
                }
            }
        }

        // Requested after lastChapterId is set so that showChapters can scroll to it.
        presenter.loadChapters(mBookId, false)
    }
}
