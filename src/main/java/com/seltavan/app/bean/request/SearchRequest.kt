package com.seltavan.app.bean.request

/**
 * Keyword plus paging by page number and page size; none nullable.
 */
class SearchRequest( // 搜索内容
    var keyword: String,  // 当前页码
    var pageNo: Int,  // 每页记录数
    var pageSize: Int
)
