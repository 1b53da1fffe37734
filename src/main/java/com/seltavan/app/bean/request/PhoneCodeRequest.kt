/*
 * Pairs a phone number with the type of code being requested.
 */
package com.seltavan.app.bean.request

class PhoneCodeRequest(
    var phone: String,  // 手机号
    var smsType: String  // 验证码类型
)
