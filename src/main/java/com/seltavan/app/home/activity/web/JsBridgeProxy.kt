/*
 * Exposes methods to page scripts through the WebView bridge. sendParam answers with a JSON string
 * of device, session, version and channel values. popView closes the host activity through the
 * base class. payVip parses a purchase request and forwards it only when the host is a
 * WebActivity.
 */
package com.seltavan.app.home.activity.web

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.GsonUtils
import com.just.agentweb.AgentWeb
import com.seltavan.app.bean.info.VipPay
import com.seltavan.comm.util.SharedPreferencesUtils
import com.seltavan.comm.util.UserSession
import org.json.JSONException
import org.json.JSONObject
import app.mvp.base.BaseActivity

class JsBridgeProxy
    (agent: AgentWeb, baseActivity: BaseActivity) : AbstractJsBridgeProxy(baseActivity, agent) {
    @JavascriptInterface
    fun sendParam(value: String?): String {
        try {
            val jsonObject = JSONObject()
            //设备号
            jsonObject.put("deviceNo", SharedPreferencesUtils.getString("config", "config_device", ""))
            //token令牌
            jsonObject.put("token", UserSession.getInstance().token)
            //版本号
            jsonObject.put("appVersion", "3.4.7")
            //平台
            jsonObject.put("deviceType", "Android")
            jsonObject.put("platform", "1")
            jsonObject.put("weskit", "2")
            jsonObject.put("sign", "1")
            jsonObject.put(
                "channel", SharedPreferencesUtils.getString("config", "config_channel", "8620")
            )
            //版本号
            jsonObject.put("version", "3.4.7")
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only when a put throws JSONException, so the page then receives an empty string
        // instead of JSON.
        return ""
    }

    /**
     * 回退手机回退键
     */
    @JavascriptInterface
    override fun popView(value: String?) {
        super.popView(value)
    }

    @JavascriptInterface
    fun payVip(json: String?) {
        try {
            val vipPay: VipPay = GsonUtils.fromJson(
                json, VipPay::class.java
            )
            // Any other host ignores the request. A Gson parse failure or a null request is caught
            // here too, so the page gets no reply either way.
            if (activity is WebActivity) {
                (activity as WebActivity).payByVip(vipPay)
            }
        } catch (e: Exception) {
        }
    }
}
