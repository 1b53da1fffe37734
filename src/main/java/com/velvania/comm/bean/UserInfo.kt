/*
 * User record in which uid maps to the JSON key user_id and every field has a default.
 */
package com.velvania.comm.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
  @SerialName("user_id") var uid: Long = 0L,
  var mobile: String = "",
  var token: String = ""
)
