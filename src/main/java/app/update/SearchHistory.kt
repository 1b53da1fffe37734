/*
 * Keeps up to 10 recent search terms, newest first, as one comma-joined string under a single
 * SPUtils key. Adding a term moves a repeated term to the front, and reading splits the string
 * back into a list.
 */
package app.update

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils

/**
 * 搜索历史记录管理，保存为逗号分隔的字符串存入 sp。
 * 最多保留 10 条。
 */
object SearchHistory {

    fun addSearchHistory(history: String) {
        if (TextUtils.isEmpty(history)) return
        // Commas are stripped because they separate entries, e.g. "a,b " becomes "ab".
        val h = history.replace(",", "").trim()
        if (TextUtils.isEmpty(h)) return

        val stored = SPUtils.getInstance().getString("tagHawkSearchHistory")
        if (!TextUtils.isEmpty(stored)) {
            val mutableList = ArrayList(stored.split(","))
            // The earlier copy is dropped, so the term then appears only at the front.
            if (mutableList.contains(h)) {
                mutableList.remove(h)
            }
            mutableList.add(0, h)
            // Only the first 10 entries, the newest ones, are stored.
            if (mutableList.size > 10) {
                val cList = mutableList.subList(0, 10)
                SPUtils.getInstance().put("tagHawkSearchHistory", joinHistory(cList))
            } else {
                SPUtils.getInstance().put("tagHawkSearchHistory", joinHistory(mutableList))
            }
        } else {
            SPUtils.getInstance().put("tagHawkSearchHistory", h)
        }
    }

    fun clearSearchHistory() {
        // Stores an empty string rather than removing the key; addSearchHistory and
        // getSearchHistory both treat it as no history.
        SPUtils.getInstance().put("tagHawkSearchHistory", "")
    }

    fun joinHistory(mutableList: List<String>): String {
        val sb = StringBuilder()
        if (mutableList.isNotEmpty()) {
            sb.append(mutableList[0])
            if (mutableList.size > 1) {
                for (it in 1 until mutableList.size) {
                    sb.append(",")
                    sb.append(mutableList[it])
                }
            }
        }
        return sb.toString()
    }

    fun getSearchHistory(): List<String> {
        return if (TextUtils.isEmpty(SPUtils.getInstance().getString("tagHawkSearchHistory"))) {
            ArrayList()
        } else {
            val stored = SPUtils.getInstance().getString("tagHawkSearchHistory")
            val mutableList = ArrayList(stored.split(","))
            // The list is also capped at 10 on read; the result is then a view of the split list.
            if (mutableList.size > 10) mutableList.subList(0, 10) else mutableList
        }
    }
}
