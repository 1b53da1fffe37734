/*
 * Holds an optional book id list and delete flag, both null by default.
 */
package com.seltavan.app.bean.request

class RackRequest(
    // 图书id列表
    var bookIdList: MutableList<String>? = null,

    // 是否删除
    var isDelete: String? = null
)
