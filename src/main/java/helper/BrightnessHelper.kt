/*
 * Reads the system brightness and keeps the reader's own level in SharedPreferences; 125 is the
 * fallback for both when nothing is stored.
 */
package helper

import android.content.ContentResolver
import android.provider.Settings
import com.blankj.utilcode.util.SPUtils

/** The reader's brightness: the system's level, and the level the reader keeps in read_light (0..255). */
object BrightnessHelper {

    fun readSystemBrightness(resolver: ContentResolver): Int =
        Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 125)

    fun savedBrightness(): Int = SPUtils.getInstance().getInt("read_light", 125)

    /**
     * Only stores the value; nothing here applies it to a window.
     */
    fun setBrightness(value: Int) {
        SPUtils.getInstance().put("read_light", value)
    }
}
