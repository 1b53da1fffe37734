/*
 * Serializable user record; uid is read and written under the JSON key user_id, other fields under
 * their own names.
 */
package com.seltavan.comm.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    @SerialName("user_id")
    var uid: Long = 0,
    var mobile: String = "",
    var token: String = ""
) {
    // Not part of equals/hashCode/copy, but still serialized
    var nickName: String? = null
    var oid: String? = null

    /**
     * Also lists nickName and oid, which the generated data-class toString would leave out.
     */
    override fun toString(): String {
        return "UserInfo(uid=$uid, mobile='$mobile', token='$token', nickName=$nickName, oid=$oid)"
    }
}
