/*
 * Top-level ClassifyParams entry adding an id, a logo and a nullable ClassifyChild list.
 */
package com.seltavan.app.bean.info

class ClassifyInfo(
    classifyName: String
) : ClassifyParams(classifyName) {

    var classifyId: String? = null
    var logo: String? = null
    var childList: List<ClassifyChild>? = null
}
