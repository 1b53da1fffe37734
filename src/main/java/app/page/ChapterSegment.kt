/*
 * Holds a segment's index, whether it is the title, how many lines it spans, and whether its
 * paragraph ends in it.
 */
package app.page

/**
 * The part of one paragraph that falls on one page (the title is the chapter's first segment).
 * [segmentIndex] counts the segments of a chapter from 0, so it names one place in the chapter:
 * the reading record keeps it, and [PageLine.position] of each of the segment's lines is the same.
 */
class ChapterSegment(private val index: Int, val isTitle: Boolean, val lineCount: Int, val endsParagraph: Boolean) {

    fun segmentIndex(): Int = index
}
