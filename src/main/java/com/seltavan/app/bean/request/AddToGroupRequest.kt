package com.seltavan.app.bean.request

import java.util.ArrayList

/**
 * 加入分组的请求体
 */
class AddToGroupRequest(var resourceId: String, var targetIdList: ArrayList<Int>)
