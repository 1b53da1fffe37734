/*
 * Paging request body; pageSize falls back to 10 when only pageNo is given.
 */
package com.seltavan.comm.bean.request

class PageRequest(
    var pageNo: Int,
    var pageSize: Int = 10,
)
