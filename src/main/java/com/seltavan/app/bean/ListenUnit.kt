/*
 * Holds the lines of one listening unit and turns a page position into a percentage of the unit's
 * measured text width. The result goes in progress, and skip marks that a computed value was set.
 * findProgressByPage resets skip before it computes, while findProgress leaves skip as it was.
 */
package com.seltavan.app.bean

import app.page.PageLine
import app.update.PageRenderer
import java.util.ArrayList
import kotlin.math.abs

class ListenUnit(var novelId: String? = null,
                 var chapterId: String? = null,
                 var index: Int = 0,
                 var lines: ArrayList<PageLine>) {

    var progress = 0 //已读内容占本单元内容的百分比
    var skip = false

    fun addLine(pageLine: PageLine?){
        if (pageLine != null) lines.add(pageLine)
    }

    fun findProgress(progress: Int){
        // Once progress has reached 85 it is kept, and an empty unit is left unchanged.
        if (this.progress >= 85) return
        if (lines.size <= 0) return
        val totalWidth = lines.map { PageRenderer.measure(it.text()) }.sum()
        var index = lines[0].pageIndex()
        val lastProgress = progress
        var currentWidth = 0
        for (line in lines) {
            if (line.pageIndex() != index) {
                // This is the percent of width before the first line of a new page. For example,
                // widths 50 and 50 on page 3 and then 100 on page 4 give 100*100/200 = 50, which
                // is more than 5 away from a given 40, so progress becomes 50.
                val newProgress = currentWidth * 100 / totalWidth
                //与给定进度相差不超过5时继续累加下一页
                if (abs(newProgress - lastProgress) <= 5 && lastProgress != 0) {
                    index = line.pageIndex()
                    currentWidth += PageRenderer.measure(line.text())
                } else {
                    this.progress = newProgress
                    this.skip = true
                }
            } else {
                currentWidth += PageRenderer.measure(line.text())
            }
        }
    }

    fun findProgressByPage(page: Int){
        skip = false
        if (lines.size <= 0 || lines[0].pageIndex() == page) return
        if (lines[lines.size -1].pageIndex() == page) {
            this.progress = 100
            return
        }
        val totalWidth = lines.map { PageRenderer.measure(it.text()) }.sum()
        // This counts every line up to and including the page. For example, pages 3, 4 and 5 with
        // widths 60, 40 and 100 and page 4 give 100*100/200 = 50.
        val currentWidth = lines.filter { it.pageIndex() <= page }.map { PageRenderer.measure(it.text()) }.sum()
        if (totalWidth == 0) {
            this.progress = 100
            this.skip = false
        }else{
            this.progress = currentWidth * 100 / totalWidth
            this.skip = true
        }
    }

    fun getContent(): String {
        val builder = StringBuilder()
        if (!lines.isEmpty())
            for (i in lines.indices) {
                builder.append(lines[i].text())
            }
        else
            return " "
        return builder.toString()
    }

    fun getFirstPageIndex() = if (!lines.isEmpty()) lines[0].pageIndex() else 0

    fun getLastPageIndex() = if (!lines.isEmpty()) lines[lines.size - 1].pageIndex() else 0

    override fun toString(): String {
        return "ListenUnit(novelId=$novelId, chapterId=$chapterId, index=$index, progress=$progress, skip=$skip, lines=$lines)"
    }

}
