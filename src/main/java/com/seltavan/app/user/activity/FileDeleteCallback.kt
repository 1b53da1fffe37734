package com.seltavan.app.user.activity

import com.blankj.utilcode.util.d_2
import com.seltavan.app.home.dialog.UpdateDialog
import java.io.File

/**
 * Hands the downloaded file to d_2.a once UpdateDialog reports completion.
 */
class FileDeleteCallback : UpdateDialog.OnDownloadListener {
    override fun onDownloaded(file: File) {
        d_2.a(file)
    }
}
