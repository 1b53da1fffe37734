/*
 * Formats an epoch-millisecond timestamp with the given SimpleDateFormat pattern, building a new
 * formatter on each call.
 */
package app.update

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 时间戳格式化工具。
 */
object DateFormatter {

    /**
     * 按指定格式将时间戳格式化为日期字符串。
     */
    fun formatTimestamp(ms: Long, format: String?): String {
        val d = Date(ms)
        val sf = SimpleDateFormat(format)
        return sf.format(d)
    }
}
