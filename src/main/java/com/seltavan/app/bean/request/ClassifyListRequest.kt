/*
 * Only bookType, pageNo and pageSize are non-null; the nullable filters have no defaults, so
 * callers pass all ten.
 */
package com.seltavan.app.bean.request

class ClassifyListRequest(
    var bookType: String,
    var firstClassify: String?,
    var secondClassify: String?,
    var startWord: String?,
    var endWord: String?,
    var endState: String?,
    var isFee: String?,
    var rankType: String?,
    var pageNo: Int,
    var pageSize: Int
)
