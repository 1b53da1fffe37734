/*
 * Book entry that can be both parcelled and JSON-serialized, with a companion that keeps the shelf
 * as an in-memory list backed by a JSON string under the "user"/"shelfList" preference.
 * getShelfList fills the list from preferences on first use. putBook and deleteBook go through
 * getShelfList before changing the list, then re-encode the whole list and write it back. Parcel
 * writes and reads must match field by field, including the flag-prefixed bookId.
 */
package com.seltavan.app.bean.info

import android.os.Parcel
import android.os.Parcelable
import com.seltavan.comm.extension.json
import com.seltavan.comm.util.Logger
import com.seltavan.comm.util.SharedPreferencesUtils
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

@Serializable
class BookInfo(
    var id: String = "",
    var bookId: Int? = 0,
    var bookName: String? = "",
    var author: String? = "",
    var cover: String? = "",
    var coverPath: String? = "",
    var isAdd: Boolean = false // 是否添加到书架 默认false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookInfo> = Creator()

        /** 记录在内存中的书架数据 */
        private val shelfList = mutableListOf<BookInfo>()

        fun putBook(bookInfo: BookInfo) {
            // Books are matched by bookId alone, so a second book with the same bookId is ignored,
            // and so is a second book whose bookId is null when one null is already stored.
            val stored = getShelfList().firstOrNull { it.bookId == bookInfo.bookId }
            if (stored != null) {
                return
            }
            shelfList.add(bookInfo)

            var shelfListString: String? = null
            try {
                shelfListString = json.encodeToString(shelfList)
            } catch (e: Exception) {
                Logger.error("Json e: $e")
            }
            SharedPreferencesUtils.putString("user", "shelfList", shelfListString)
            Logger.debug("putBook() called with: bookInfo = ${bookInfo.bookName}")
        }

        fun deleteBook(bookInfo: BookInfo) {
            val stored = getShelfList().firstOrNull { it.bookId == bookInfo.bookId }
            if (stored == null) {
                return
            }
            // Removes the stored instance found by bookId rather than the passed argument, because
            // the two may be different objects.
            shelfList.remove(stored)

            var shelfListString: String? = null
            try {
                shelfListString = json.encodeToString(shelfList)
            } catch (e: Exception) {
                Logger.error("Json e: $e")
            }
            SharedPreferencesUtils.putString("user", "shelfList", shelfListString)
            Logger.debug("deleteBook() called with: bookInfo = ${bookInfo.bookName}")
        }

        fun getShelfList(): List<BookInfo> {
            // Loading happens whenever the in-memory list is empty, so after the last book is
            // deleted the next call decodes the persisted copy again. A blank or undecodable value
            // leaves the list empty.
            if (shelfList.isEmpty()) {
                var storedList: List<BookInfo>? = null
                val storedJson = SharedPreferencesUtils.getString("user", "shelfList", null)
                if (!storedJson.isNullOrBlank()) {
                    try {
                        storedList = json.decodeFromString<List<BookInfo>>(storedJson)
                    } catch (e: Exception) {
                        Logger.error("Json e: $e")
                    }
                }
                if (storedList != null) {
                    shelfList.addAll(storedList)
                }
            }
            // Returns the live backing list, typed as read-only, so callers see later putBook and
            // deleteBook changes.
            return shelfList
        }
    }

    class Creator : Parcelable.Creator<BookInfo> {
        override fun createFromParcel(parcel: Parcel): BookInfo {
            // The bookId flag is read first: 0 means null, and otherwise the next int is the id,
            // so the ints 1, 42 give bookId 42. isAdd is true for any nonzero int.
            return BookInfo(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<BookInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (bookId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bookId!!)
        }
        parcel.writeString(bookName)
        parcel.writeString(author)
        parcel.writeString(cover)
        parcel.writeString(coverPath)
        parcel.writeInt(if (isAdd) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
