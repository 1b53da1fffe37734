/*
 * Keeps chapter files on disk under a per-book folder, naming each file from the chapter id and
 * version, plus a clip marker for paid locked chapters or the current user id for paid unlocked
 * ones. saveChapterFile writes the given string unchanged, and readChapterFile reads it back and
 * passes it through TextCipher.decipher, so saveChapterFile must be given text already in that
 * cipher's form. loadChapterContent, hasChapterFile and saveChapterFile each build the path on
 * their own. A change to the naming must be made in all three, or saved files stop being found.
 */
package app.update

import android.text.TextUtils
import android.util.Log
import app.storage.CachePath
import com.blankj.utilcode.util.CloseUtils
import com.seltavan.app.bean.info.Chapter
import com.seltavan.comm.util.TextCipher
import com.seltavan.comm.util.UserSession
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

/**
 * 章节加密文件的读写管理。
 * 文件路径格式：{bookId}/{chapterId}[_clip|_{userId}]_{version}.hsy
 */
object ChapterFileCache {

    val TAG = ChapterFileCache::class.simpleName

    /**
     * 读取本地章节加密文件并解密，返回明文内容
     */
    fun readChapterFile(file: File?): String? {
        // Non-empty lines are joined with newlines, and blank lines are dropped. A missing,
        // unreadable or empty file gives null.
        val sb = StringBuilder()
        var reader: FileReader? = null
        try {
            reader = FileReader(file)
            val bufferedReader = BufferedReader(reader)
            // readLine returns null at end of file, which ends the loop; each kept line gets a
            // trailing newline, so the text passed on ends with one.
            var lineTxt: String?
            while (bufferedReader.readLine().also { lineTxt = it } != null) {
                if (lineTxt != "") {
                    sb.append(lineTxt + "\n")
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            CloseUtils.closeIOQuietly(reader)
        }
        // The whole collected text is deciphered in one call with a fixed key argument.
        return if (!TextUtils.isEmpty(sb.toString()))
            TextCipher.decipher(sb.toString(), "CONTENT_KEY_PLACEHOLDER")
        else null
    }

    /**
     * 根据 Chapter 参数加载本地章节内容（解密后）
     */
    fun loadChapterContent(chapter: Chapter, bookId: String): String? {
        val version = chapter.version
        // Example: bookId "b1", chapterId "c9", version 3 and user id "u5" give b1/c9_clip_3.hsy
        // when paid and locked, b1/c9_u5_3.hsy when paid and unlocked, and b1/c9_3.hsy when free,
        // each placed after CachePath.dir, which is joined to bookId with no separator added.
        val cacheFile = if (chapter.isPay) {
            if (chapter.isLock) {
                File(CachePath.dir + bookId + File.separator + chapter.chapterId + "_" + "clip" + "_" + version + ".hsy")
            } else {
                File(CachePath.dir + bookId + File.separator + chapter.chapterId + "_" + UserSession.getInstance().userId + "_" + version + ".hsy")
            }
        } else {
            File(CachePath.dir + bookId + File.separator + chapter.chapterId + "_" + version + ".hsy")
        }
        // Checked first so that a missing file gives null without any read attempt.
        if (!cacheFile.exists()) return null
        return readChapterFile(cacheFile)
    }

    /**
     * 判断对应格式的 chapter 文件是否已缓存到本地
     */
    fun hasChapterFile(chapter: Chapter, bookId: String): Boolean {
        val version = chapter.version
        // Same path choice as loadChapterContent; unlocked paid files depend on the user id at
        // call time, so after the user changes, the earlier user's file is not seen.
        val cacheFile = if (chapter.isPay) {
            if (chapter.isLock) {
                File(CachePath.dir + bookId + File.separator + chapter.chapterId + "_" + "clip" + "_" + version + ".hsy")
            } else {
                File(CachePath.dir + bookId + File.separator + chapter.chapterId + "_" + UserSession.getInstance().userId + "_" + version + ".hsy")
            }
        } else {
            File(CachePath.dir + bookId + File.separator + chapter.chapterId + "_" + version + ".hsy")
        }
        return cacheFile.exists()
    }

    /**
     * Creates the parent folders and an empty file only when the path does not exist; an
     * IOException is printed and the File is returned anyway, so callers cannot tell whether it
     * was created.
     */
    fun ensureFile(filePath: String): File {
        val file = File(filePath)
        try {
            if (!file.exists()) {
                ensureDirectory(file.parent)
                file.createNewFile()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * The result of mkdirs is ignored; the File is returned whether or not the folder now exists.
     */
    fun ensureDirectory(dir: String): File {
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * bookId fills the same path segment as in loadChapterContent, so both must carry the same
     * value for the file to be found again.
     */
    fun saveChapterFile(chapter: Chapter, bookId: String, encrypt: String): File {
        val version = chapter.version
        val sb = StringBuilder()
        if (chapter.isPay) {
            if (chapter.isLock) {
                sb.append(CachePath.dir).append(bookId).append(File.separator).append(chapter.chapterId).append("_").append("clip").append("_")
            } else {
                sb.append(CachePath.dir).append(bookId).append(File.separator).append(chapter.chapterId).append("_")
                    .append(UserSession.getInstance().userId).append("_")
            }
        } else {
            sb.append(CachePath.dir).append(bookId).append(File.separator).append(chapter.chapterId).append("_")
        }
        // Version and extension are appended last, giving the same names that loadChapterContent
        // and hasChapterFile look for.
        val file = ensureFile(sb.append(version).append(".hsy").toString())
        Log.e(TAG, "saveFile = " + file.absolutePath)
        try {
            // FileWriter replaces earlier content. encrypt is written as given, the writer is
            // closed, failures are swallowed, and the file is returned either way.
            BufferedWriter(FileWriter(file)).use { bufferedWriter ->
                bufferedWriter.write(encrypt)
                bufferedWriter.flush()
            }
        } catch (e: Exception) {
        }
        return file
    }
}
