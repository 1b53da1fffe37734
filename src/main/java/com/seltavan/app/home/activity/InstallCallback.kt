package com.seltavan.app.home.activity

import com.blankj.utilcode.util.d_2
import com.seltavan.app.home.dialog.UpdateDialog
import java.io.File

class InstallCallback : UpdateDialog.OnDownloadListener {
    /**
     * Passes the file the update dialog reports as downloaded to d_2.a.
     */
    override fun onDownloaded(file: File) {
        d_2.a(file)
    }
}
