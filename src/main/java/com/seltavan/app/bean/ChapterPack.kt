package com.seltavan.app.bean

import com.seltavan.app.bean.info.Chapter

/** A book's chapter list, as the chapters endpoint answers it. */
data class ChapterPack(
    var bookName: String? = null,
    var authorName: String? = null,
    var chapterList: List<Chapter>? = null,
)
