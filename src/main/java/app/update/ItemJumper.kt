/*
 * Opens a screen for a LibraryItem. jumpParam, when present, is parsed as JSON into book and
 * filter values, and connType then picks which activity is started with those values as extras.
 * With no connType, the item opens the book page when a book id is known. Codes that are not
 * handled, or that are listed with empty branches, start nothing.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.app.home.activity.ClassifyActivity
import com.seltavan.app.home.activity.MainActivity
import com.seltavan.app.home.activity.RankActivity
import com.seltavan.app.read.activity.BookActivity
import com.seltavan.app.user.activity.PayActivity
import com.seltavan.comm.util.Logger
import org.json.JSONObject

/**
 * LibraryItem 的跳转工具。
 * 根据 connType 和 jumpParam 决定跳转目标页面。
 */
object ItemJumper {

    fun openLibraryItem(item: LibraryItem, context: Context) {
        var bookId = item.bookId
        val jumpParam = item.jumpParam
        Logger.error(item.toString())
        var bookType: String? = null
        var rankType: String? = null
        var isFree: String? = null
        var status: String? = null
        var word: String? = null
        var classId: String? = null
        var countType: String? = null
        var rankCode: String? = null
        if (!TextUtils.isEmpty(jumpParam)) {
            try {
                // When the JSON parses, optString replaces bookId even if the key is missing,
                // setting it to an empty string; if parsing throws, every value stays as it was
                // and bookId keeps item.bookId.
                val j = JSONObject(jumpParam!!)
                bookId = j.optString("bookId")
                bookType = j.optString("bookType")
                rankType = j.optString("rankType")
                isFree = j.optString("isFee")
                status = j.optString("endState")
                word = j.optString("wordInterval")
                classId = j.optString("classifyId")
                countType = j.optString("countType")
                rankCode = j.optString("rankCode")
            } catch (e: Exception) {
            }
        }
        if (!TextUtils.isEmpty(item.connType)) {
            // Codes are compared as exact strings, so a value such as "05" matches no branch.
            when (item.connType) {
                "4" -> {
                }
                "5" -> if (!TextUtils.isEmpty(bookId)) {
                    // Reached only when bookId is non-empty, so a jumpParam without a bookId key
                    // blocks this branch even when item.bookId is set.
                    val intent = Intent(context, BookActivity::class.java)
                    intent.putExtra("book_id", bookId)
                    context.startActivity(intent)
                }
                "6" -> {
                }
                "7" -> {
                    val intent = Intent(context, PayActivity::class.java)
                    context.startActivity(intent)
                }
                "8" -> {
                    // These filter values are null when jumpParam is empty or invalid, and empty
                    // strings when their keys are absent.
                    val intent = Intent(context, ClassifyActivity::class.java)
                    intent.putExtra("classify_id", classId)
                    intent.putExtra("book_type", bookType)
                    intent.putExtra("status", status)
                    intent.putExtra("free", isFree)
                    intent.putExtra("rank", rankType)
                    intent.putExtra("word", word)
                    context.startActivity(intent)
                }
                "9" -> {
                    val intent = Intent(context, RankActivity::class.java)
                    intent.putExtra("classify_id", classId)
                    intent.putExtra("book_type", bookType)
                    intent.putExtra("count_type", countType)
                    intent.putExtra("rank_code", rankCode)
                    context.startActivity(intent)
                }
                "10", "11", "12", "13", "14" -> {

                }
                "15" -> {
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra("index", 2)
                    context.startActivity(intent)
                }
                "16", "17", "18", "19", "20", "29" -> {
                }
            }
        } else {
            // The fallback with no connType uses the same bookId rule as code "5".
            if (!TextUtils.isEmpty(bookId)) {
                val intent = Intent(context, BookActivity::class.java)
                intent.putExtra("book_id", bookId)
                context.startActivity(intent)
            }
        }
    }
}
