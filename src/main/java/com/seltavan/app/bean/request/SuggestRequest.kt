package com.seltavan.app.bean.request

/**
 * 提交建议的参数
 */
class SuggestRequest(var feedbackContent: String, var userMail: String)
