/*
 * Five required String fields, buyCount included; plain class, so equality is by reference.
 */
package com.seltavan.app.bean.request

class ConsumeRequest(
    var viewType: String,
    var consumeType: String,
    var bookId: String,
    var productId: String,
    var buyCount: String
)
