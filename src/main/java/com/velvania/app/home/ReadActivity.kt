/*
 * Shows one chapter's text split into fixed 250-character pages, with one ReadFragment per page in
 * a ViewPager2 and a seek bar to jump between pages. onCreate reads the ChapterInfo from the
 * intent, sets the title and loads the text from BookRepository by bookId and index. It then calls
 * setupViewPager and initSeekbar2 with that same text. Both derive the page count as length / 250
 * + 1, so pager positions and seek bar progress share the range 0..pageSize. pageListener pushes
 * each swipe into the seek bar and currentPage, and releasing the seek bar moves the pager.
 */
package com.velvania.app.home

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import com.seltavan.book.R
import com.velvania.app.bean.ChapterInfo
import com.velvania.comm.util.Logger
import databinding.ReadActivityBinding
import repository.BookRepository

class ReadActivity : BaseActivity() {
    companion object {}

    private lateinit var viewBinding: ReadActivityBinding

    var pagerAdapter: FragmentStateAdapter? = null

    private val pageListener =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                Logger.d("ReadActivity", "onPageSelected() called with: position = $position, lastPosition = $currentPage")
                viewBinding.seekBar.progress = position
                currentPage = position
            }
        }

    /**
     * Index of the page last selected; only pageListener writes it.
     */
    private var currentPage = 0

    private fun getContent2(content: String, page: Int): String {
        var text: String
        // 数据源，每页 250 个字符
        try {
            // Page p covers characters from p*250 up to (p+1)*250, clipped at the end, so for 600
            // characters page 2 is 500..600. When the length is an exact multiple, such as 500,
            // the last page is 500..500 and empty, so it shows the thank-you text instead; any
            // exception gives the same fallback.
            val from = page * 250
            val to = (page + 1) * 250
            text = content.substring(from, to.coerceAtMost(content.length))
        } catch (e: Exception) {
            text = ""
            Logger.e("getContent() called with: e = $e")
        }
        return text.ifBlank { "感谢阅读~" }
    }

    fun initSeekbar2(rawText: String?) {
        if (rawText.isNullOrBlank()) return
        // Integer division: 600 characters give pageSize 2, which shows as a total of 3 pages and
        // a max progress of 2.
        val pageSize = rawText.length / 250
        Logger.i("initSeekbar() called with: pageSize = $pageSize")
        viewBinding.tvTotal.text = "/" + (pageSize + 1)
        // 进度条
        val seekBar = viewBinding.seekBar
        seekBar.max = pageSize
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // 当触摸时，跟着改变当前页码
                if (fromUser) {
                    viewBinding.tvCurrentPage.text = (progress + 1).toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                viewBinding.layoutProgress.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                viewBinding.layoutProgress.visibility = View.GONE
                // 设置阅读页码
                val progress = seekBar?.progress
                if (progress != null) {
                    // Moving the pager fires pageListener, which writes the same value back into
                    // the seek bar.
                    viewBinding.viewPager2.currentItem = progress
                }
            }
        })
        // 区域控制
        val layoutSeekbar: View = findViewById(R.id.layoutSeekbar)
        layoutSeekbar.setOnTouchListener(TouchListener(seekBar))
    }

    fun setChapterTitle(chapterInfo: ChapterInfo) {
        viewBinding.titleBar.titleView.text = chapterInfo.chapterName
    }

    fun setupViewPager(rawText: String?) {
        // Null or blank text leaves the pager without an adapter; initSeekbar2 makes the same
        // check.
        if (rawText.isNullOrBlank()) return
        // 一共多少页
        val pageSize = rawText.length / 250
        // 渲染viewpager2
        val viewPager = viewBinding.viewPager2;
        // 是否可以滑动
        viewPager.isUserInputEnabled = true
        // 缓存个数
        viewPager.offscreenPageLimit = 1
        // 创建适配器
        pagerAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                // One more than length / 250, so a final partial page is included.
                return pageSize + 1
            }

            override fun createFragment(position: Int): Fragment {
                // 每页内容
                val pageText = getContent2(rawText, position)
                // 显示内容
                return ReadFragment.newInstance(pageText)
            }
        }
        // 设置适配器
        viewPager.adapter = pagerAdapter
        // 监听滚动
        viewPager.apply {
            // 先解注册
            unregisterOnPageChangeCallback(pageListener)
            // 注册
            registerOnPageChangeCallback(pageListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ReadActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // 获取传参
        val chapterInfo: ChapterInfo = intent.getParcelableExtra("obj") ?: ChapterInfo()
        // 以下是显示内容
        // 设置标题
        setChapterTitle(chapterInfo)
        // 小说正文
        val content = BookRepository.getChapterContent(chapterInfo.bookId, chapterInfo.index)
        // viewpager2
        setupViewPager(content)
        // 页码
        initSeekbar2(content)
    }

}
