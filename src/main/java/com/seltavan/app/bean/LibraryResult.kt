package com.seltavan.app.bean

import com.seltavan.app.bean.info.LibraryInfo

/** The sections of a book store page. */
data class LibraryResult(
    var recommendRegionList: List<LibraryInfo>? = null,
)
