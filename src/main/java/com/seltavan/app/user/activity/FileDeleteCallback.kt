package com.seltavan.app.user.activity

import com.blankj.utilcode.util.AppUtils
import com.seltavan.app.home.dialog.UpdateDialog
import java.io.File

/**
 * Hands the downloaded file to AppUtils.installApp once UpdateDialog reports completion.
 */
class FileDeleteCallback : UpdateDialog.OnDownloadListener {
    override fun onDownloaded(file: File) {
        AppUtils.installApp(file)
    }
}
