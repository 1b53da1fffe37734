/*
 * Serializable holder of cmUserId, which defaults to empty when absent.
 */
package com.seltavan.comm.bean

import kotlinx.serialization.Serializable

@Serializable
data class SignResult(
    var cmUserId: String = "",
)
