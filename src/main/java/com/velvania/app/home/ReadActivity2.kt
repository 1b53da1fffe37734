/*
 * Splits one chapter's paragraphs into screen-sized pages by estimating line counts, then shows
 * the pages in a swipeable pager with a seek bar. onCreate reads the chapter from the intent. A
 * delayed main-thread task then measures the test text view, paginates, builds the pager and
 * finally sets up the seek bar. The pager's page callback moves the seek bar, and releasing the
 * seek bar moves the pager, so the two views stay on the same page index.
 */
package com.velvania.app.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import databinding.ReadActivityBinding
import com.seltavan.book.R
import com.velvania.app.bean.ChapterInfo
import com.velvania.app.bean.PageLineInfo
import com.velvania.comm.extension.dp
import com.velvania.comm.util.Logger
import com.velvania.comm.util.MainHandler
import reader.ChapterRepository
import reader.TextMeasurer
import base.BaseActivity

class ReadActivity2 : BaseActivity() {
    private lateinit var viewBinding: ReadActivityBinding

    private var pagerAdapter: FragmentStateAdapter? = null
    private var paragraphs: List<String>? = null

    companion object {

        /**
         * Puts the chapter under the "obj" extra that onCreate reads back; FLAG_ACTIVITY_NEW_TASK
         * lets this be called with a non-Activity context.
         */
        fun start(context: Context, info: ChapterInfo) {
            val intent = Intent(context, ReadActivity2::class.java)
                .putExtra("obj", info).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ReadActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // A missing extra falls back to a default ChapterInfo, so the screen still opens.
        val chapterInfo = intent.getParcelableExtra<ChapterInfo>("obj") ?: ChapterInfo()
        showChapterTitle(chapterInfo)
        loadChapter(chapterInfo)
    }

    private fun loadChapter(chapterInfo: ChapterInfo) {
        // Pagination runs on the main handler 200 ms later, after onCreate has returned, not
        // inline.
        MainHandler.get().postDelayed({
            processData2(chapterInfo)
        }, 200)
    }


    /**
     * Greedy pagination sums each paragraph's estimated lines into the current page. A paragraph
     * that overflows is cut by character count: its head closes the page and its tail opens the
     * next one. Each page records its paragraph index range.
     */
    private fun processData2(data: ChapterInfo) {
        //一页中最大行数
        val maxLineOnePage = TextMeasurer.measureLines(viewBinding.tvContentTest, 20.dp) - 1
        //一行中可容纳字数
        val numOneLine = TextMeasurer.measureCharsPerLine(viewBinding.tvContentTest)
        Logger.d("processData() maxLineOnePage = $maxLineOnePage")
        val pageInfoList = ArrayList<PageLineInfo>()

        paragraphs = ChapterRepository.getParagraphs(data.bookId, data.index)
        Logger.d("processData() called paragraphList = ${paragraphs?.size}")
        val pageContent = StringBuilder()
        //上一页结束的段落下标
        var startPageIndex = 0
        //当前页已占用行数
        var lineCountOnePage = 0
        paragraphs?.forEachIndexed { index, s ->
            //算入段首2个空格后的行数
            val lineCountOneParagraph = (s.length + 2) / numOneLine + 1
            Logger.d("processData() called with: index = $index, lineCountOneParagraph = $lineCountOneParagraph")
            lineCountOnePage += lineCountOneParagraph
            if (lineCountOnePage > maxLineOnePage) {
                // With 10 lines per page and 20 chars per line: the page holds 6 lines and a
                // 150-char paragraph adds 8, giving 14. The page has 10-6 = 4 lines left, so the
                // first 80 chars close this page and the tail starts the next page with 8-4 = 4
                // lines.
                val thisPageRemain = maxLineOnePage - (lineCountOnePage - lineCountOneParagraph)
                val notSaveIndex = numOneLine * thisPageRemain
                val thisPageS =
                    s.substring(0, notSaveIndex.coerceAtMost(s.length))

                pageContent.append(thisPageS)
                pageInfoList.add(
                    PageLineInfo(
                        startParaIdx = startPageIndex,
                        endParaIdx = index,
                        lineCount = lineCountOnePage - lineCountOneParagraph,
                        content = pageContent.toString()
                    )
                )
                pageContent.clear()
                //剩余未算入的部分
                if (notSaveIndex < s.length) {
                    pageContent.append(s.substring(notSaveIndex))
                }
                startPageIndex = index
                //剩余占用行数
                lineCountOnePage = lineCountOneParagraph - thisPageRemain
                // A rest longer than a page fills whole pages first, so the next paragraph never
                // finds fewer than zero lines free (a page of no lines takes none).
                while (maxLineOnePage > 0 && lineCountOnePage > maxLineOnePage) {
                    // A 500-char paragraph at 20 chars per line counts 26 lines. After 10 fill the
                    // current page, 16 remain, so one full 200-char page is emitted here and 6
                    // lines carry over.
                    val pageEnd = (numOneLine * maxLineOnePage).coerceAtMost(pageContent.length)
                    pageInfoList.add(PageLineInfo(startParaIdx = index, endParaIdx = index,
                        lineCount = maxLineOnePage, content = pageContent.substring(0, pageEnd)))
                    pageContent.delete(0, pageEnd)
                    lineCountOnePage -= maxLineOnePage
                }
            } else {
                pageContent.append(s)
                // An exact fit closes the page at once, so the next paragraph starts a fresh page
                // with zero lines used.
                if (lineCountOnePage == maxLineOnePage) {
                    pageInfoList.add(
                        PageLineInfo(
                            startParaIdx = startPageIndex,
                            endParaIdx = index,
                            lineCount = lineCountOnePage,
                            content = pageContent.toString()
                        )
                    )
                    pageContent.clear()
                    startPageIndex = index
                    lineCountOnePage = 0
                }
            }
        }

        // The remainder is always added as the last page, so loaded paragraphs give at least one
        // page. That page has empty content if the previous page closed exactly.
        paragraphs?.let { list ->
            pageInfoList.add(
                PageLineInfo(
                    startParaIdx = startPageIndex,
                    endParaIdx = list.size - 1,
                    lineCount = lineCountOnePage,
                    content = pageContent.toString()
                )
            )
            Logger.d("processData() called pageInfoList = ${pageInfoList.size}")
            for (line in pageInfoList) {
                Logger.d("processData() called pageInfo = $line")
            }
            setupPager(pageInfoList)
            initSeekbar3(pageInfoList.size)
        }
    }

    private var lastPosition = 0


    /**
     * Progress is the zero-based page index, so max is pageSize-1; the labels show it one-based
     * beside "/pageSize".
     */
    private fun initSeekbar3(pageSize: Int) {
        Logger.d("initSeekbar() called with: pageSize = $pageSize")
        viewBinding.tvTotalPages.text = "/$pageSize"
        val seekbar = viewBinding.seekBar
        seekbar.max = pageSize - 1
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags update the label; progress set by onPageSelected does not.
                if (fromUser) {
                    viewBinding.tvCurrentPage.text = (progress + 1).toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                viewBinding.layoutProgress.visibility = View.VISIBLE
            }

            // The pager jumps only when the drag ends, not on every progress change.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                viewBinding.layoutProgress.visibility = View.GONE
                seekBar?.let { viewBinding.viewPager2.setCurrentItem(it.progress) }
            }
        })
        // Touches on the surrounding seek bar layout are handed to ProgressTouchListener together
        // with the seek bar.
        findViewById<View>(R.id.layoutSeekbar).setOnTouchListener(ProgressTouchListener(seekbar))
    }

    /**
     * Keeps the seek bar on the pager's current page after swipes or jumps.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            Logger.d("ReadActivity", "onPageSelected() called with: position = $position, lastPosition = $lastPosition")
            viewBinding.seekBar.progress = position
            lastPosition = position
        }
    }


    private fun setupPager(pages: List<PageLineInfo>?) {
        if (pages.isNullOrEmpty()) return
        val pageCount = pages.size
        viewBinding.viewPager2.apply {
            isUserInputEnabled = true
            offscreenPageLimit = 1
            pagerAdapter = object : FragmentStateAdapter(this@ReadActivity2) {
                override fun getItemCount(): Int = pageCount

                override fun createFragment(position: Int): Fragment {
                    // Each page's text travels in the fragment's arguments, so fragments that
                    // FragmentStateAdapter recreates from state still get their text.
                    val content = pages.getOrNull(position)?.content ?: "感谢阅读~"
                    return ReadFragment.newInstance(content)
                }
            }
            adapter = pagerAdapter
            //避免重复注册
            unregisterOnPageChangeCallback(pageChangeListener)
            registerOnPageChangeCallback(pageChangeListener)
        }
    }


    private fun showChapterTitle(chapterInfo: ChapterInfo) {
        viewBinding.titleBar.titleView.text = chapterInfo.chapterName
    }

}
