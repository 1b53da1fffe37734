package com.seltavan.comm.bean

import kotlinx.serialization.Serializable

/**
 * 用于 ""空字符串情况解析
 */
@Serializable
class SerialNothing
