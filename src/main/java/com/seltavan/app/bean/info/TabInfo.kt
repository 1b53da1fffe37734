/*
 * Serializable tab model; every field has a default, so it can be built or decoded without
 * arguments.
 */
package com.seltavan.app.bean.info

import kotlinx.serialization.Serializable

@Serializable
data class TabInfo(var tabType:String = "", var tabName:String = "", var isSelected:Boolean = false){
    /**
     * String keys meant for tabType.
     */
    companion object{
        const val TYPE_LIBRARY = "library"
        const val TYPE_REPO = "repo"
        const val TYPE_SHELF = "shelf"
        const val TYPE_MINE = "mine"
    }
}
