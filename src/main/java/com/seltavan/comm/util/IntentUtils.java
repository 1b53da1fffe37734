/*
 * Launches the dialer and URL viewers from the application context, and reports the app version
 * and device details. The context is not an Activity, so every started intent carries
 * FLAG_ACTIVITY_NEW_TASK. Launch failures are caught: callPhone shows a toast, and the URL helpers
 * only log. The version name is looked up once and kept in a static field.
 */
package com.seltavan.comm.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 各种Intent公用方法
 */
public class IntentUtils {
    public static final String TAG = IntentUtils.class.getSimpleName();

    public static void callPhone(final String number) {
        // 校验
        if (StringUtil.isEmpty(number)) {
            // A number that StringUtil.isEmpty rejects is dropped without any message.
            return;
        }

        // 待拨打的号码
        final String cleanNumber = StringUtil.clean(number);
        try {
            // 跳转到拨号界面，同时传递电话号码
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cleanNumber));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getAppContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("呼叫失败，请用系统电话拨打");
            Logger.errorTagged(TAG, "call() called e: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Set only on a successful lookup, so after a NameNotFoundException the next call tries again.
     */
    public static String cachedVersionName;

    /**
     * 从清单文件获取当前应用程序版本名称
     *
     * @param pContext 上下文实例
     * @return 当前应用程序版本名称，如果未找到，则为null
     */
    public static String getVersionName(final Context pContext) {
        if (cachedVersionName != null) {
            return cachedVersionName;
        }
        try {
            final PackageInfo pInfo = pContext
                    .getPackageManager()
                    .getPackageInfo(pContext.getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
            cachedVersionName = pInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            Logger.exception(TAG, e);
        }

        return cachedVersionName;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceName() {
        return Build.BRAND + "_" + Build.MODEL;
    }

    /**
     * 获取设备的OS版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean openUrlIfPossible(String url) {
        boolean result = false;
        // A null or empty url skips the launch and returns false.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // setFlags replaces any earlier flags; SINGLE_TOP reuses the target activity if it
                // is already on top of its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                AppContextHolder.getAppContext().startActivity(intent);
                // True means startActivity returned without throwing, not that a page actually
                // opened.
                result = true;
            } catch (Exception e) {
                Logger.error("gotoOtherPage() called with: url = " + url + ", e: " + e);
            }
        }
        Logger.debug("gotoOtherPage() called with: url = " + url + ", result: " + result);
        return result;
    }

    public static void openUrlSilently(String url) {
        try {
            // Unlike openUrlIfPossible, there is no empty check; any exception from parsing or
            // launching is logged, and the caller gets no result.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AppContextHolder.getAppContext().startActivity(intent);
        } catch (Exception e) {
            Logger.error("gotoOtherPage() called with: url = [" + url + "], e: " + e);
        }
    }
}
