/*
 * Holds bookId and chapterId as mutable Strings; no defaults, so both are required.
 */
package com.seltavan.app.bean.request

class ContentRequest(var bookId: String, var chapterId: String) {
}
