package com.seltavan.app.home.activity

import com.blankj.utilcode.util.AppUtils
import com.seltavan.app.home.dialog.UpdateDialog
import java.io.File

class InstallCallback : UpdateDialog.OnDownloadListener {
    /**
     * Passes the file the update dialog reports as downloaded to AppUtils.installApp.
     */
    override fun onDownloaded(file: File) {
        AppUtils.installApp(file)
    }
}
