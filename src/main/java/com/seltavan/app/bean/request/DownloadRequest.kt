/*
 * chapterIds and bookId are both single required Strings.
 */
package com.seltavan.app.bean.request

class DownloadRequest(var chapterIds: String, var bookId: String) {
}
