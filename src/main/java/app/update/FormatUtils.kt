/*
 * Stateless helpers that format numbers, prices, relative dates, lists and text.
 */
package app.update

import android.text.TextUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.NumberUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date

/**
 * 文本格式化、日期、列表等通用工具方法。
 */
object FormatUtils {

    fun formatDouble(d: Double): String {
        // Whole values print without a decimal part, e.g. 3.0 gives "3". Other values go through
        // NumberUtils.format with 1.
        return if (d.toInt().toDouble() == d) {
            d.toInt().toString()
        } else NumberUtils.format(d, 1).toString()
    }

    fun formatCount(count: Int): String {
        val df = DecimalFormat("#.#")
        df.roundingMode = RoundingMode.DOWN
        // Counts from 10000 up are divided by 10000 and cut, not rounded, to one decimal with no
        // unit added: 19999 gives "1.9" and 20000 gives "2".
        return if (count < 10000) "$count" else df.format(count.toDouble() / 10000.0).toString()
    }

    fun calcDiscountedPrice(price: String, discount: Double): Int {
        // price must parse as a Double; the product is floored, e.g. "99" at 0.8 gives 79.2 and
        // then 79.
        return Math.floor(price.toDouble() * discount).toInt()
    }

    fun formatRelativeTime(dateStr: String?): String {
        return try {
            val dateTime = TimeUtils.string2Millis(dateStr, "yyyy-MM-dd HH:mm:ss")
            val now = System.currentTimeMillis()
                // Compares calendar years in the default time zone; a date in a different year
                // also shows its two-digit year. Any exception gives an empty string.
                if (Date(dateTime).year != Date(now).year) {
                    TimeUtils.millis2String(dateTime, "yy年M月d日 HH:mm")
                } else {
                    TimeUtils.millis2String(dateTime, "M月d日 HH:mm")
                }
        } catch (e: Exception) {
            ""
        }
    }

    fun toFullWidthIndent(s: String): String {
        val ca = s.toCharArray()
        for (i in ca.indices) {
            // Only the first two characters, when they are spaces, become the ideographic space
            // U+3000.
            if (ca[i] == ' ' && (i == 0 || i == 1)) {
                ca[i] = '\u3000'
            }
        }
        return String(ca)
    }

    /**
     * Joins with commas and no spaces; an empty list gives an empty string.
     */
    fun joinWithComma(ss: List<String>): String {
        val sb = StringBuilder()
        if (ss.isNotEmpty()) {
            sb.append(ss[0])
            if (ss.size > 1) {
                for (it in 1 until ss.size) {
                    sb.append(",")
                    sb.append(ss[it])
                }
            }
        }
        return sb.toString()
    }

    fun <T> partitionList(
        originList: List<T>?, pageSize: Int): ArrayList<List<T>>? {
        if (originList.isNullOrEmpty() || pageSize < 1) {
            return null
        }
        val result = ArrayList<List<T>>()
        val size = originList.size
        // Ceiling division: 7 items with pageSize 3 give 3 pages, [0,3), [3,6) and [6,7).
        val pageCount = (size + pageSize - 1) / pageSize
        for (page in 0 until pageCount) {
            val from = page * pageSize
            var endIndex = (page + 1) * pageSize
            if (endIndex > size) {
                endIndex = size
            }
            // Each page is a subList view backed by originList, not a copy.
            result.add(originList.subList(from, endIndex))
        }
        return result
    }

    fun cleanText(s: String): String {
        return if (!TextUtils.isEmpty(s)) {
            // After trimming, every ASCII space and every U+3000 is removed, and only then are
            // line breaks turned into single spaces, so those spaces survive.
            s.trim().replace(" ", "")
                .replace(toFullWidthIndent(" "), "")
                .replace("\r\n", " ").replace("\n", " ")
        } else ""
    }


}
