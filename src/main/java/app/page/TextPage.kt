/*
 * Stores the chapter and the page numbers, and reads ids, sort and lock state from the chapter on
 * every access instead of copying them.
 */
package app.page

import com.seltavan.app.bean.info.Chapter

/**
 * One page of a chapter as PageRenderer splits it. The pages of one chapter share its groupId
 * (the chapter id); chapterIndex is the chapter's place in the book's list and chapterPosition its
 * id, the first part of the reading record.
 */
class TextPage(
    private val chapter: Chapter,
    private val pageIndex: Int,
    private val pageCount: Int,
    val lines: List<PageLine>,
    private val segments: List<ChapterSegment>
) {

    val chapterId: Int get() = chapter.chapterId

    val chapterSort: Int get() = chapter.chapterSort

    /**
     * With pageCount 5 the last page has pageIndex 4; with pageCount 0 no page is last.
     */
    val isLastPage: Boolean get() = pageIndex == pageCount - 1

    /** Read from the chapter each time, so a page turns unlocked once its chapter is bought. */
    val isLocked: Boolean get() = chapter.isLock

    /**
     * groupId(), chapterPosition() and chapterId all return chapter.chapterId.
     */
    fun groupId(): Int = chapter.chapterId

    fun segments(): List<ChapterSegment>? = segments

    fun pageIndex(): Int = pageIndex

    fun pageCount(): Int = pageCount

    fun lineCount(): Int = lines.size

    /**
     * chapterIndex() and chapterSort both return chapter.chapterSort.
     */
    fun chapterIndex(): Int = chapter.chapterSort

    fun chapterPosition(): Int = chapter.chapterId

    fun chapter(): Chapter? = chapter

    /** The page that carries a chapter's pay view shows the account, so it is rebound when that changes. */
    fun needsRefresh(): Boolean = isLocked && isLastPage
}
