package com.seltavan.app.bean.request

/**
 * 投票需要的参数
 */
class VoteRequest(var ticketType: String, var ticketCount: String, var bookId: String)
