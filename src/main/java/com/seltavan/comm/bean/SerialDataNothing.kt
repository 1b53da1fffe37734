package com.seltavan.comm.bean

import kotlinx.serialization.Serializable

//用于http返回data字段空的情况解析
@Serializable
class SerialDataNothing
