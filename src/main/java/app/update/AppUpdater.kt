/*
 * Downloads an update APK in the background with one shared OkHttp client. The body is streamed
 * into a temporary file, and that file gets its versioned name only when the byte count matches
 * the declared length. Listeners get progress, completion or error, all from OkHttp's callback
 * threads. The object also turns dotted version names into comparable integers. It also checks
 * whether two timestamps fall in the same hour, weekday, week of month or month, picked by a type
 * code.
 */
package app.update

import com.blankj.utilcode.util.FileUtils
import com.seltavan.comm.MainApplication
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * App 自动更新管理器
 */
object AppUpdater {


    /**
     * Every download shares this client: 15 s connect and read timeouts, and retries on connection
     * failure.
     */
    @JvmField
    var client: OkHttpClient = OkHttpClient().newBuilder().retryOnConnectionFailure(true).connectTimeout(15000, TimeUnit.MILLISECONDS).readTimeout(15000, TimeUnit.MILLISECONDS).build()

    
    // APK下载路径
    @JvmField
    var apkDir: String = "${MainApplication.getApplication().getExternalFilesDir("")}/apk"

    /**
     * 获取 APK 目录
     */
    @JvmStatic
    fun getApkDir() = apkDir

    /**
         * 下载APK
         * @param url 下载地址
         * @param listener 监听器
         */
        fun downloadApk(url: String, version: String, listener: DownloadListener?) {
            // The versioned name acts as a cache key, because an existing file with it triggers
            // onComplete without any request.
            val fileName = "好书友_v_$version.apk"
            val file = File("${MainApplication.getApplication().getExternalFilesDir("")}/apk", fileName)
            // The partial download goes under a "temp" prefix, so an unfinished file never bears
            // the final name that the existence check looks for.
            val tempFile = File("${MainApplication.getApplication().getExternalFilesDir("")}/apk", "temp$fileName")
            if (file.exists()) {
                listener?.onComplete()
                return
            }
            val request = Request.Builder()
                .url(url)
                .addHeader("Connection", "close")
                .build()

            val call = client.newCall(request)
            // enqueue returns at once, and the listener is called later on an OkHttp worker thread
            // rather than the caller's thread.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    listener?.onError(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    var inputStream: InputStream? = null
                    var fos: FileOutputStream? = null
                    val buffer = ByteArray(2048)
                    var len = 0
                    var curr: Long = 0
                    // The apk folder is created here, before the temp file is opened, because
                    // FileOutputStream fails if the folder does not exist.
                    FileUtils.createOrExistsDir(getApkDir())
                    try {
                        // The stream is taken before the status check so the finally block closes
                        // it even for an error response. A null body throws here and is reported
                        // through the catch.
                        inputStream = response.body!!.byteStream()
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                        // OkHttp reports -1 when the length is unknown.
                        val total: Long = response.body!!.contentLength()
                        fos = FileOutputStream(tempFile)
                        while ((inputStream.read(buffer).also { len = it }) != -1) {
                            curr += len
                            fos.write(buffer, 0, len)
                            // Progress is a whole percent of bytes received, for example 1024 of
                            // 4096 gives 25.
                            listener?.onProgress((curr * 100L / total).toInt())
                        }
                        fos.flush()
                        // An unknown length (-1) takes the whole body as the package.
                        if (total == curr || total == -1L) {
                            // rename gives the temp file its final name in the same directory, and
                            // onComplete fires only after that succeeds.
                            if (FileUtils.rename(tempFile, fileName)) {
                                FileUtils.delete(tempFile)
                                listener?.onComplete()
                            } else {
                                listener?.onError(IOException("rename failed"))
                            }
                        } else {
                            // A short body, such as 3000 of 4096 bytes, is thrown away so the next
                            // attempt starts from scratch.
                            FileUtils.delete(tempFile)
                            listener?.onError(IOException("incomplete: $curr of $total bytes"))
                        }
                    } catch (e: Exception) {
                        // Any failure ends here and is passed to onError, including a non-success
                        // status, a read error or a null body.
                        listener?.onError(e)
                    } finally {
                        // Close errors are swallowed so one failing close neither skips the other
                        // nor replaces the result already reported.
                        try {
                            inputStream?.close()
                        } catch (e: IOException) {
                        }
                        try {
                            fos?.close()
                        } catch (e: IOException) {
                        }
                    }
                }
            })
        }


    /**
     * 解析版本号为数字便于比较
     */
    fun parseVersionCode(versionName: String): Int {
        return try {
            // Each of the first three parts gets three digits, so "4.0" reads as newer than "3.4.3".
            (versionName.split(".") + listOf("0", "0")).take(3).fold(0) { code, part -> code * 1000 + part.toInt() }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 下载监听器
     */
    interface DownloadListener {
        /**
         * Percent of the declared length.
         */
        fun onProgress(progress: Int)
        fun onComplete()
        fun onError(error: Throwable)
    }
    fun isSameDateByType(a: Long, lastTime: Long, type: String): Boolean {
        // A lastTime of 0 means nothing is on record, so the answer is false.
        if(lastTime == 0L) return false
        try {
            //日历类的实例化
            val strA: String
            val strLT: String
            val aCalendar = Calendar.getInstance()
            val lastCalendar = Calendar.getInstance()
            // Formatting and parsing back drops milliseconds. Both times use the default time
            // zone, so the calendars hold the same instants to the second.
            val sdf = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
            strA = sdf.format(a)
            strLT = sdf.format(lastTime)
            val parseA: Date = sdf.parse(strA)
            val parseLT: Date = sdf.parse(strLT)
            //把日期设为当前日历的
            aCalendar.setTime(parseA)
            lastCalendar.setTime(parseLT)
            // "2" is hour, "3" weekday, "4" week of month and "5" month. Any other code falls
            // through to false.
            when (type) {
                "2" -> return isSameHour(aCalendar, lastCalendar)
                "3" -> return isSameWeekday(aCalendar, lastCalendar)
                "4" -> return isSameWeekOfMonth(aCalendar, lastCalendar)
                "5" -> return isSameMonth(aCalendar, lastCalendar)
            }
        } catch (e: Exception){
            return false
        }
        return false
    }

    /**
     * Matches the same weekday within one month of one year, so any two Mondays in the same month
     * count as equal.
     */
    fun isSameWeekday(aCalendar: Calendar?, lastCalendar: Calendar?): Boolean {
        return (aCalendar != null && lastCalendar != null
                && aCalendar[Calendar.ERA] == lastCalendar[Calendar.ERA]
                && aCalendar[Calendar.YEAR] == lastCalendar[Calendar.YEAR]
                && aCalendar[Calendar.MONTH] == lastCalendar[Calendar.MONTH]
                && aCalendar[Calendar.DAY_OF_WEEK] == lastCalendar[Calendar.DAY_OF_WEEK])
    }

    /**
     * Same clock hour on the same calendar day.
     */
    fun isSameHour(aCalendar: Calendar?, lastCalendar: Calendar?): Boolean {
        return (aCalendar != null && lastCalendar != null
                && aCalendar[Calendar.ERA] == lastCalendar[Calendar.ERA]
                && aCalendar[Calendar.YEAR] == lastCalendar[Calendar.YEAR]
                && aCalendar[Calendar.DAY_OF_YEAR] == lastCalendar[Calendar.DAY_OF_YEAR]
                && aCalendar[Calendar.HOUR_OF_DAY] == lastCalendar[Calendar.HOUR_OF_DAY])
    }

    /**
     * Same month of the same year, whatever the day.
     */
    fun isSameMonth(aCalendar: Calendar?, lastCalendar: Calendar?): Boolean {
        return (aCalendar != null && lastCalendar != null
                && aCalendar[Calendar.ERA] == lastCalendar[Calendar.ERA]
                && aCalendar[Calendar.YEAR] == lastCalendar[Calendar.YEAR]
                && aCalendar[Calendar.MONTH] == lastCalendar[Calendar.MONTH])
    }

    /**
     * WEEK_OF_MONTH depends on the default locale's first day of the week, so two dates can match
     * in one locale but not in another.
     */
    fun isSameWeekOfMonth(aCalendar: Calendar?, lastCalendar: Calendar?): Boolean {
        return (aCalendar != null && lastCalendar != null
                && aCalendar[Calendar.ERA] == lastCalendar[Calendar.ERA]
                && aCalendar[Calendar.YEAR] == lastCalendar[Calendar.YEAR]
                && aCalendar[Calendar.MONTH] == lastCalendar[Calendar.MONTH]
                && aCalendar[Calendar.WEEK_OF_MONTH] == lastCalendar[Calendar.WEEK_OF_MONTH])
    }
}
