package com.seltavan.app.bean.request

/**
 * Keyword plus paging by page number and page size; none nullable.
 */
class SearchRequest(
    var keyword: String,  // 搜索内容
    var pageNo: Int,  // 当前页码
    var pageSize: Int  // 每页记录数
)
