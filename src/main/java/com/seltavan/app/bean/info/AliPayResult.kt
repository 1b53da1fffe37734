/*
 * Copies the resultStatus, result and memo entries of a string map into nullable fields, matching
 * keys exactly. Any other key is ignored, and a missing key leaves its field null.
 */
package com.seltavan.app.bean.info

import android.text.TextUtils

class AliPayResult(map: Map<String, String>) {

    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null

    init {
        for (key in map.keys) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = map[key]
            } else if (TextUtils.equals(key, "result")) {
                result = map[key]
            } else if (TextUtils.equals(key, "memo")) {
                memo = map[key]
            }
        }
    }

    override fun toString(): String {
        return "AliPayResult(resultStatus=$resultStatus, result=$result, memo=$memo)"
    }

}
