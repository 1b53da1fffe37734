package com.seltavan.app.bean.info

/**
 * One page: its index range, line count and that page's text.
 */
data class PageLineInfo(
    var startIndex: Int = 0,// 开始下标
    var endIndex: Int = 0, // 结束下标
    var lineCount: Int = 0,// 行数
    var content: String = ""   // 某一页的内容
)
