package com.seltavan.app.bean

/** The reading record the server opens when a chapter starts. */
data class ChapterStart(
    var readChapterId: String? = null,
)
