/*
 * Child entry of ClassifyInfo.childList: a ClassifyParams name with an optional classifyId.
 */
package com.seltavan.app.bean.info

class ClassifyChild(
    classifyName: String
) : ClassifyParams(classifyName) {

    var classifyId: String? = null
}
