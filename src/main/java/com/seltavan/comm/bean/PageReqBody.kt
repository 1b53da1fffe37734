/*
 * Holds page number and size, serialized as pageNo and pageSize.
 */
package com.seltavan.comm.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PageReqBody(
    @SerialName("pageNo") val page: Int,
    @SerialName("pageSize") val size: Int
)
