/*
 * Generic response envelope: code and msg accept alternate JSON keys, and data defaults to null.
 */
package com.seltavan.comm.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class HttpResponse<T>(
  @JsonNames("code","statusCode") val code: Int,
  @JsonNames("msg","message") val msg: String = "",
  val data: T? = null
)
