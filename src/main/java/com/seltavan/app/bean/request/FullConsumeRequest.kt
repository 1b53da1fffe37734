/*
 * Four required String fields; isAllUnpaid is typed String rather than Boolean.
 */
package com.seltavan.app.bean.request

class FullConsumeRequest(
    var viewType: String,
    var consumeType: String,
    var bookId: String,
    var isAllUnpaid: String
)
