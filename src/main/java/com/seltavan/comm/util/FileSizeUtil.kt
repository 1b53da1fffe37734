/*
 * Measures a folder's total bytes by recursion and formats a byte count with binary units.
 */
package com.seltavan.comm.util

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/** Sizes of cache folders, for showing them. */
object FileSizeUtil {

    /** The bytes of every file under [dir]; 0 when it does not exist. */
    @JvmStatic
    fun getDirSize(dir: File): Long {
        if (!dir.exists()) return 0
        if (dir.isFile) return dir.length()
        // listFiles gives null when the folder cannot be read, which counts as 0; an empty folder
        // sums to 0 as well.
        return dir.listFiles()?.sumOf { getDirSize(it) } ?: 0
    }

    /** [size] bytes as B, KB, MB or GB with [scale] decimals, e.g. 1536 with 1 gives "1.5KB". */
    @JvmStatic
    fun formatSize(size: Long, scale: Int): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = BigDecimal(size)
        var unit = 0
        // Dividing by 1024 always gives an exact decimal, so divide needs no rounding mode, and
        // sizes past GB stay in GB. E.g. 5000000 with scale 2 gives 4882.8125 KB, then
        // 4.76837158203125 MB, shown as "4.77MB".
        while (value >= BigDecimal(1024) && unit < units.size - 1) {
            value = value.divide(BigDecimal(1024))
            unit++
        }
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + units[unit]
    }
}
