/*
 * Thin wrappers over fastjson that catch any exception, log it under TAG and return a fallback:
 * null from fromJson, an empty string from toJson.
 */
package com.seltavan.comm.util;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static final String TAG = JsonUtils.class.getSimpleName();

    public static <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        try {
            t = JSON.parseObject(json, cls);
        } catch (Exception e) {
            // Only this path also prints the stack trace.
            e.printStackTrace();
            Logger.errorTagged(TAG, "json2Bean() json format to " + cls.getName() + ", e: " + e);
        }
        return t;
    }

    public static String toJson(Object o) {
        String json = "";
        try {
            json = JSON.toJSONString(o);
        } catch (Exception e) {
            Logger.errorTagged(TAG, "toJsonString() called with: value = " + o + ", e: " + e);
        }

        return json;
    }

}
