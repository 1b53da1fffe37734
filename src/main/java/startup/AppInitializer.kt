/*
 * Registers the app id with the WeChat API; if the application has no API object yet, nothing
 * happens.
 */
package startup

import android.app.Activity
import com.seltavan.comm.MainApplication

/** The set-up that waits for the user's privacy consent: registering the app with WeChat. */
object AppInitializer {

    @JvmStatic
    fun initialize(app: MainApplication, activity: Activity) {
        app.getWxApi()?.registerApp(MainApplication.WX_APP_ID)
    }
}
