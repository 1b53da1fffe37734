/*
 * Six required String fields, with productIds and isCustom in place of ConsumeRequest's productId.
 */
package com.seltavan.app.bean.request

class CustomConsumeRequest(
    var viewType: String,
    var consumeType: String,
    var bookId: String,
    var productIds: String,
    var buyCount: String,
    var isCustom: String
)
