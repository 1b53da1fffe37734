/*
 * Data class of three required Ints, giving value equality and copy().
 */
package com.seltavan.app.bean.request

data class LibraryRequest(var channelId: Int, var pageNo: Int, var pageSize: Int)
