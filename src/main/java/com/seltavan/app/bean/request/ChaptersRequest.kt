/*
 * All fields are nullable and default to null; pageNo and pageSize are Strings.
 */
package com.seltavan.app.bean.request

data class ChaptersRequest(
    var sortType: String? = null,
    val pageNo : String? = null,
    val pageSize : String? = null,
    val bookId : String? = null
)
