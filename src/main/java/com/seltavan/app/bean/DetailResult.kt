package com.seltavan.app.bean

import com.seltavan.app.bean.info.DetailInfo

/** A book's detail, as the detail endpoint answers it. */
data class DetailResult(
    var book: DetailInfo? = null,
)
