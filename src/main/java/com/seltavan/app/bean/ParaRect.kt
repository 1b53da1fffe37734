package com.seltavan.app.bean

import android.graphics.Rect
import java.util.ArrayList

/** 段落评论对象
 * @param commentIndex 段落评论的索引
 * @param list 当前段落每行的矩形
 */
class ParaRect(var commentIndex: Int = 0, var list: ArrayList<Rect>? = null) {

}
