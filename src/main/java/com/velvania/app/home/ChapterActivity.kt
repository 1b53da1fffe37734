/*
 * Shows one book's cover, name and author above a list of its chapters, and opens the reader when
 * a chapter is tapped. start puts the BookInfo into the intent under "obj". onCreate reads it
 * back, fills the header through bindBook, fetches the chapters from BookRepository by bookId and
 * hands them to showChapters. Each row click goes to onChapterClick, which writes the row position
 * and book id onto the chapter before passing it on.
 */
package com.velvania.app.home

import adapter.ChapterAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvania.app.bean.BookInfo
import com.velvania.app.bean.ChapterInfo
import com.velvania.comm.util.AppContextHolder
import com.velvania.comm.util.ImageLoader
import databinding.ActivityChapterBinding
import repository.BookRepository

// 章节列表页
class ChapterActivity : BaseActivity() {
    companion object {
        fun start(context: Context, bookInfo: BookInfo) {
            // FLAG_ACTIVITY_NEW_TASK lets this launch work when the context is not an Activity, as
            // when callers pass AppContextHolder.getInstance().
            val intent =
                Intent(context, ChapterActivity::class.java).putExtra("obj", bookInfo)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    lateinit var viewBinding: ActivityChapterBinding

    private fun onChapterClick(
        bookInfo: BookInfo,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The item is the adapter's own object, so index and bookId are written onto the list
        // entry itself; index is the row position, so the first row gets 0.
        val chapterInfo = adapter.getItem(position)
        if (chapterInfo !is ChapterInfo) return
        // 设置
        chapterInfo.index = position
        chapterInfo.bookId = bookInfo.bookId
        // 打开阅读页
        ReadActivity2.start(AppContextHolder.getInstance(), chapterInfo)
    }

    fun showChapters(bookInfo: BookInfo, partList: MutableList<ChapterInfo>?) {
        // A null or empty list returns before any adapter is set; toMutableList gives the adapter
        // its own copy of the list.
        if (partList.isNullOrEmpty()) return
        val adapter = ChapterAdapter(partList.toMutableList())
        viewBinding.rvChapters.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            onChapterClick(bookInfo, adapter, view, position)
        }
    }

    private fun bindBook(bookInfo: BookInfo) {
        val imgUrl = "file:///android_asset/book/${bookInfo.bookId}/${bookInfo.coverPath}"
        ImageLoader.load(AppContextHolder.getInstance(), imgUrl, viewBinding.ivCover)
        viewBinding.tvBookName.text = bookInfo.bookName
        viewBinding.tvAuthor.text = bookInfo.author
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityChapterBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // 获取传参
        val bookInfo: BookInfo = intent.getParcelableExtra("obj") ?: BookInfo()
        bindBook(bookInfo)
        showChapters(bookInfo, BookRepository.getChapters(bookInfo.bookId))
    }
}
