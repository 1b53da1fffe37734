/*
 * Reacts to a permission request result. On grant it stores read_protect as true, marks the
 * reader's protect image selected and shows its protect view. A denial is only logged.
 */
package com.seltavan.app.read.activity

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.seltavan.comm.util.Logger

/**
 * 权限处理
 */
class PermissionResultCallback(private val activity: ReadingActivity) : PermissionUtils.SimpleCallback {

    /**
     * 授权成功后开启保护模式
     */
    override fun onGranted() {
        Logger.error("onGranted")
        SPUtils.getInstance().put("read_protect", true)
        activity.binding.protectImage.setSelected(true)
        activity.showProtectView()
    }

    override fun onDenied() {
        Logger.error("onDenied")
    }

}
