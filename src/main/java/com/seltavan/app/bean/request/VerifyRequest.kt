/*
 * A data class carrying one nullable token, with generated equality and toString.
 */
package com.seltavan.app.bean.request

data class VerifyRequest(var token: String? = null)
