package com.seltavan.app.bean.request

/**
 * Both phone number and code type are required non-null strings.
 */
class PhoneCodeRequest( // 手机号
    var phone: String,  // 验证码类型
    var smsType: String
)
