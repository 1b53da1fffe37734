package com.seltavan.app.bean.request

/**
 * Gear and pay channel are required; view type, book and chapter may be null.
 */
class OrderRequest( // 充值产品
    var viewType: String?,  // 充值档位
    var gearId: String,
    var payChannel: String,
    var bookId: String?,  // 章节id
    var chapterId: String?
)
