/*
 * Process-wide application object: onCreate stores itself for the static getters, starts the
 * utility library and creates the WeChat API object, which AppInitializer registers later.
 */
package com.seltavan.comm

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class MainApplication : Application() {

    private var wxApi: IWXAPI? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        // The last argument asks the SDK to check the app's signature.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
    }

    fun getWxApi(): IWXAPI? = wxApi

    companion object {
        /** The WeChat app id, the same placeholder that WXPayEntryActivity names. */
        const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

        /**
         * Null until onCreate runs; the !! in getInstance throws NullPointerException if it is
         * called earlier.
         */
        private var instance: MainApplication? = null

        @JvmStatic
        fun getInstance(): MainApplication = instance!!

        @JvmStatic
        fun getApplication(): Application = getInstance()
    }
}
