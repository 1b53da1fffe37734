package com.seltavan.app.bean.info

/** One count type of a rank (e.g. by week or by month). */
data class RankCount(
    var value: String? = null,
    var text: String? = null,
)
