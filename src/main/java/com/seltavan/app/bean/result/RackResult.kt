/*
 * Wraps an optional list of RackInfo entries, which is null by default.
 */
package com.seltavan.app.bean.result

import com.seltavan.app.bean.info.RackInfo

data class RackResult (
    var bookRackList: List<RackInfo>? = null
)
