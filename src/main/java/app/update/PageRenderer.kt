/*
 * One shared renderer keeps three text paints and the current theme, margin, clock and battery
 * values as mutable state. splitPages measures a chapter with those paints and cuts it into pages
 * made of ChapterSegment pieces. measureLinesHeight and drawPageContent apply the same spacing as
 * segmentHeight, so laid-out and drawn heights agree. Pages already split keep their old line
 * breaks, because breaks depend on the text size and margin in force when splitPages ran.
 */
package app.update

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import androidx.core.content.ContextCompat
import app.page.ChapterSegment
import app.page.PageLine
import app.page.TextPage
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.read.enums.ColorStyle
import com.seltavan.app.read.enums.PageMargin

/**
 * Splits a chapter's text into screen pages and draws them: the text, and in paged mode the
 * chapter name above and the page number, clock and battery below. Font size, margin and theme
 * come from the reader's settings (read_font, read_margin, read_color, read_night); loadSettings
 * reads them again after a change.
 */
object PageRenderer {

    val instance: PageRenderer get() = this

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.DEFAULT_BOLD }
    private val tipPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val bgPaint = Paint()

    private var colorStyle = ColorStyle.COLOR_WHITE
    private var pageMargin = PageMargin.MEDIUM
    private var battery = 100
    private var timeText = DateFormatter.formatTimestamp(System.currentTimeMillis(), "HH:mm")

    /** Band above the text in paged mode (chapter name) and below it (page, clock, battery). */
    private val topInset get() = SizeUtils.dp2px(40f)
    private val bottomInset get() = SizeUtils.dp2px(36f)

    /** Height of the pay view a locked chapter shows (ChapterPayView). */
    private val payHeight get() = SizeUtils.dp2px(200f)

    /**
     * Runs on first access to the object, so the very first split already uses the stored
     * preferences.
     */
    init {
        loadSettings()
    }

    /**
     * Title size is 1.4 times the body size; for example, a default of 20 sp that maps to 60 px
     * gives 84 px titles. Margin and color are stored as enum ordinals that index values(), so
     * they must lie within range. read_night overrides read_color.
     */
    fun loadSettings() {
        val sp = SPUtils.getInstance()
        textPaint.textSize = SizeUtils.sp2px(sp.getFloat("read_font", 20f)).toFloat()
        titlePaint.textSize = textPaint.textSize * 1.4f
        tipPaint.textSize = SizeUtils.sp2px(12f).toFloat()
        pageMargin = PageMargin.values()[sp.getInt("read_margin", 1)]
        colorStyle = if (sp.getBoolean("read_night", false)) ColorStyle.COLOR_NIGHT
        else ColorStyle.values()[sp.getInt("read_color", 0)]
    }

    fun setBattery(level: Int) {
        battery = level
    }

    fun setTimeText(text: String) {
        timeText = text
    }

    fun getBgColor(): Int = ContextCompat.getColor(Utils.getApp(), colorStyle.bgColor)

    fun measure(text: String): Int = textPaint.measureText(text).toInt()

    /**
     * Extra vertical space per line, proportional to the body text size. For example, 60 px text
     * with a linePadding of 0.5 gives 30 px.
     */
    private fun lineSpace(): Float = textPaint.textSize * pageMargin.linePadding

    /**
     * Each line takes its text size plus lineSpace. A segment that finishes its paragraph adds a
     * gap: one body text size after a title, or half a lineSpace after body text. For example,
     * three body lines at 60 px with 30 px spacing that end a paragraph give 3*90+15 = 285.
     */
    private fun segmentHeight(segment: ChapterSegment): Float {
        val size = if (segment.isTitle) titlePaint.textSize else textPaint.textSize
        val gap = if (!segment.endsParagraph) 0f else if (segment.isTitle) textPaint.textSize else lineSpace() / 2
        return segment.lineCount * (size + lineSpace()) + gap
    }

    /** Height of a page in scroll mode: its lines, the bands at the chapter's ends, and the pay view of a locked chapter. */
    fun measureLinesHeight(
        segments: List<ChapterSegment>, pageIndex: Int, lineCount: Int,
        first: Boolean, last: Boolean, locked: Boolean
    ): Int {
        var height = segments.sumOf { segmentHeight(it).toDouble() }.toFloat()
        if (first) height += topInset
        if (last) height += bottomInset
        if (last && locked) height += payHeight
        return height.toInt()
    }

    /** Index of the first page of the chapter at [chapterSort], or -1 when none is loaded. */
    fun findPageIndex(chapterSort: Int, pages: List<TextPage>): Int = pages.indexOfFirst { it.chapterSort == chapterSort }

    /**
     * Greedy break by measured width: each line grows one character at a time while the next
     * character still fits. A character wider than width still gets a line of its own, so the loop
     * always advances. Empty text gives no lines.
     */
    private fun breakLines(text: String, paint: Paint, width: Float): List<String> {
        val lines = ArrayList<String>()
        var start = 0
        while (start < text.length) {
            var end = start + 1
            while (end < text.length && paint.measureText(text, start, end + 1) <= width) end++
            lines.add(text.substring(start, end))
            start = end
        }
        return lines
    }

    /**
     * The title and each non-blank line of [content] are paragraphs; their lines fill pages of the
     * screen's height. A locked chapter keeps room for its pay view on every page.
     */
    fun splitPages(content: String, title: String, chapter: Chapter): List<TextPage> {
        val width = (ScreenUtils.getScreenWidth() - pageMargin.pageMargin * 2).toFloat()
        var capacity = (ScreenUtils.getScreenHeight() - topInset - bottomInset).toFloat()
        if (chapter.isLock) capacity -= payHeight
        val paragraphs = listOf(title) + content.split("\n").map { it.trim() }.filter { it.isNotEmpty() }.map { "\u3000\u3000" + it }
        val drafts = ArrayList<MutableList<Pair<ChapterSegment, List<String>>>>()
        var page = ArrayList<Pair<ChapterSegment, List<String>>>()
        var used = 0f
        var segmentIndex = 0
        paragraphs.forEachIndexed { i, text ->
            val isTitle = i == 0
            val lineHeight = (if (isTitle) titlePaint.textSize else textPaint.textSize) + lineSpace()
            var lines = breakLines(text, if (isTitle) titlePaint else textPaint, width)
            while (lines.isNotEmpty()) {
                // Counts how many remaining lines fit below used. For example, capacity 1600, used
                // 1500 and line height 90 give 1, so one line joins this page and the rest move
                // on. A paragraph gap can push used past capacity, which makes fit zero or
                // negative.
                var fit = ((capacity - used) / lineHeight).toInt().coerceAtMost(lines.size)
                // An empty page takes at least one line even if it cannot hold one, which keeps
                // the loop from opening empty pages forever.
                if (fit <= 0 && page.isEmpty()) fit = 1
                if (fit <= 0) {
                    drafts.add(page)
                    page = ArrayList()
                    used = 0f
                    continue
                }
                // segmentIndex keeps counting across pages, so it is unique within the chapter.
                // The last argument is true only when this piece takes all of the paragraph's
                // remaining lines.
                val segment = ChapterSegment(segmentIndex++, isTitle, fit, fit == lines.size)
                page.add(Pair(segment, lines.subList(0, fit)))
                used += segmentHeight(segment)
                lines = lines.subList(fit, lines.size)
            }
        }
        if (page.isNotEmpty()) drafts.add(page)
        // Every page receives the final page count, which is known only after all drafts exist. An
        // empty title together with no non-blank content produces no pages at all.
        return drafts.mapIndexed { index, draft ->
            val lines = draft.flatMap { (segment, texts) ->
                texts.map { PageLine(it, segment.segmentIndex(), index, segment.isTitle) }
            }
            TextPage(chapter, index, drafts.size, lines, draft.map { it.first })
        }
    }

    /**
     * Draws a page's lines. In paged mode they start below the chapter-name band; in scroll mode
     * ([scroll]) the page is its own view and only a chapter's first page keeps that band.
     */
    fun drawPageContent(page: TextPage, canvas: Canvas, context: Context, scroll: Boolean) {
        textPaint.color = ContextCompat.getColor(context, colorStyle.fontColor)
        titlePaint.color = textPaint.color
        var y = if (!scroll || page.pageIndex() == 0) topInset.toFloat() else 0f
        val segments = page.segments().orEmpty().associateBy { it.segmentIndex() }
        page.lines.forEachIndexed { i, line ->
            val paint = if (line.isTitle) titlePaint else textPaint
            // y tracks the top of the next line, while drawText takes a baseline, so each line is
            // drawn one text size below y.
            canvas.drawText(line.text(), pageMargin.pageMargin.toFloat(), y + paint.textSize, paint)
            y += paint.textSize + lineSpace()
            val segment = segments[line.position]
            // The paragraph gap is added once, after the segment's last line on this page,
            // mirroring segmentHeight so the drawing matches the measured height.
            if (segment != null && segment.endsParagraph && (i == page.lines.size - 1 || page.lines[i + 1].position != line.position)) {
                y += if (segment.isTitle) textPaint.textSize else lineSpace() / 2
            }
        }
    }

    /** Draws the bands of a paged-mode page; [isUpdate] first clears them over the drawn page. */
    fun drawFooter(page: TextPage, isUpdate: Boolean, canvas: Canvas) {
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()
        // Repainting the bands with the background color keeps the old clock and battery text from
        // showing under the new.
        if (isUpdate) {
            bgPaint.color = getBgColor()
            canvas.drawRect(0f, 0f, width, topInset.toFloat(), bgPaint)
            canvas.drawRect(0f, height - bottomInset, width, height, bgPaint)
        }
        tipPaint.color = ContextCompat.getColor(Utils.getApp(), colorStyle.timeColor)
        val margin = pageMargin.pageMargin.toFloat()
        // Centers the tip text in each band. For example, a 108 px bottom band with 36 px text
        // puts the baseline 36 px above the bottom edge.
        val baseline = height - (bottomInset - tipPaint.textSize) / 2
        canvas.drawText(page.chapter()?.chapterName ?: "", margin, (topInset + tipPaint.textSize) / 2, tipPaint)
        // Shown one-based, so pageIndex 0 of 12 reads 1/12.
        canvas.drawText("${page.pageIndex() + 1}/${page.pageCount()}", margin, baseline, tipPaint)
        val status = "$timeText  电量$battery%"
        canvas.drawText(status, width - margin - tipPaint.measureText(status), baseline, tipPaint)
    }
}
