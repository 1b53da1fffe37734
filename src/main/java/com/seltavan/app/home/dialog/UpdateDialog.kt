/*
 * Shows a centred update prompt with the release note and two actions. One closes the prompt and
 * exits the app when the update is forced. The other installs an already-downloaded APK or starts
 * a download through AppUpdater. The downloading flag is shared with DownloadCallback, which sets
 * and clears it from main-thread callbacks while relabelling the download button. The
 * OnDownloadListener only receives the file once a download completes.
 */
package com.seltavan.app.home.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.core.CenterPopupView
import com.seltavan.app.bean.info.UpdateInfo
import com.seltavan.comm.MainApplication
import com.seltavan.comm.util.Logger
import app.update.AppUpdater
import app.ui.binding.DialogUpdateBinding
import java.io.File

class UpdateDialog(context: Context, var appUpdate: UpdateInfo, var listener:OnDownloadListener) : CenterPopupView(context){
    private lateinit var viewBinding: DialogUpdateBinding
    private var downloading = false

    override fun addInnerContent() {
        viewBinding = DialogUpdateBinding.inflate(LayoutInflater.from(context))
        centerPopupContainer.addView(viewBinding.root)
    }
    override fun onCreate() {
        super.onCreate()
        viewBinding.tvNote.text = appUpdate.note
        viewBinding.btnConfirm.setOnClickListener { onConfirmClick(it) }
        viewBinding.btnDownload.setOnClickListener { onDownloadClick(it) }
    }

    private fun onConfirmClick(v: View) {
        dismiss()
        // Dismissing comes first, and a forced update then exits the whole app, so the old version
        // cannot keep running.
        if (appUpdate.forceUpdate()){
            AppUtils.exitApp()
        }
    }

    private fun onDownloadClick(v: View) {
        // While the callback reports progress, extra taps are ignored so a second download is not
        // started.
        if (downloading) return
        // The file sits in an "apk" folder under the app's external files directory, named by
        // version: for version "2.3" the name ends in "_v_2.3.apk".
        val file = File(MainApplication.getInstance().getExternalFilesDir("").toString()+ "/apk", "好书友_v_" + appUpdate.version+".apk")
        // A file from an earlier download is installed directly, and the listener is not called on
        // this path.
        if (file.exists()){
            Logger.error("exist")
            AppUtils.installApp(file)
        }else{
            // If path or version is null, the !! operators throw before any download starts.
            AppUpdater.downloadApk(appUpdate.path!!,appUpdate.version!!, DownloadCallback(this,file))
        }

    }

    interface OnDownloadListener{
        fun onDownloaded(file: File)
    }
    // AppUpdater reports from OkHttp's thread; the button is updated on the main thread.
    private class DownloadCallback(private val dialog: UpdateDialog, private val file: File): AppUpdater.DownloadListener{
        /**
         * Clearing the flag re-enables the button, and installing is left to the listener.
         */
        override fun onComplete() = ThreadUtils.runOnUiThread {
            Logger.error("onFinish")
            dialog.viewBinding.btnDownload.text = "正在安装"
            dialog.downloading = false
            dialog.listener.onDownloaded(file)
        }

        /**
         * Each progress call marks the download active. For example, progress 42 sets the label to
         * the prefix followed by "42%".
         */
        override fun onProgress(progress: Int) = ThreadUtils.runOnUiThread {
            Logger.error("onProgress = $progress")
            dialog.downloading = true
            dialog.viewBinding.btnDownload.text = "正在更新$progress%"
        }

        /**
         * The flag is reset so the next tap retries the download.
         */
        override fun onError(e: Throwable) = ThreadUtils.runOnUiThread {
            dialog.viewBinding.btnDownload.text = "下载失败"
            dialog.downloading = false
            Logger.error("onError")
        }
    }
}
