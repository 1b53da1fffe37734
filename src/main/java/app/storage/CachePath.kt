/*
 * Builds the chapter folder path under filesDir anew on each read; the trailing separator lets a
 * file name be appended directly.
 */
package app.storage

import com.seltavan.comm.MainApplication
import java.io.File

/** Where the chapter files are cached: the app's files folder, ending with a separator. */
object CachePath {
    val dir: String
        get() = MainApplication.getInstance().filesDir.absolutePath + File.separator + "chapters" + File.separator
}
