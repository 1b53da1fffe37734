/*
 * Holds an optional book identifier, null by default, for a request.
 */
package com.seltavan.app.bean

data class NovelRequest(var bookId: String? = null)
