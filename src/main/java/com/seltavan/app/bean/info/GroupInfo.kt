/*
 * Names a group, and isGroup is true only when rackId is "-1".
 */
package com.seltavan.app.bean.info

import android.text.TextUtils

class GroupInfo(var rackId: String? = null, var groupName: String? = null) {

    val isGroup: Boolean
        get() = TextUtils.equals(rackId, "-1")

}
