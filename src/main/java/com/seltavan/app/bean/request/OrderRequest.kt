/*
 * Carries a gear, pay channel and optional view type, book and chapter.
 */
package com.seltavan.app.bean.request

class OrderRequest(
    var viewType: String?,  // 充值产品
    var gearId: String,  // 充值档位
    var payChannel: String,
    var bookId: String?,
    var chapterId: String?  // 章节id
)
