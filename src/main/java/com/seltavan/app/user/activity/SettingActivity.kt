/*
 * Settings screen that opens the about and auto-subscribe pages and shows and clears two cache
 * folders. initData must run before tvClear is clicked, since it sets the two lateinit paths that
 * onClick reads; it also sums both folder sizes and shows the total on the clear row. Clearing
 * deletes both folders on the IO scheduler, then on the main thread measures them again, updates
 * the row and toasts the result; an error in the chain goes to ClearErrorConsumer instead.
 */
package com.seltavan.app.user.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import app.mvp.base.BaseLayoutActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.seltavan.book.R
import com.seltavan.comm.MainApplication
import com.seltavan.comm.util.FileSizeUtil
import app.ui.binding.ActivitySettingBinding
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 设置
 */
class SettingActivity : BaseLayoutActivity() ,View.OnClickListener{
    
    private lateinit var mBinding: ActivitySettingBinding

    // 图片缓存
    private lateinit var imagePath: String
    // apk缓存
    private lateinit var apkPath: String

    override fun createContentView(): View {
        mBinding = ActivitySettingBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.tvAbout.setOnClickListener(this)
        mBinding.tvSub.setOnClickListener(this)
        mBinding.tvClear.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // externalCacheDir is asserted non-null, so this throws when the external cache is
        // unavailable. Both paths end with a separator. Images are where HomeGlideModule keeps its
        // disk cache, APKs where the updater downloads them.
        imagePath = MainApplication.getInstance().externalCacheDir!!.absolutePath + "/image_cache" + File.separator
        apkPath = MainApplication.getInstance().getExternalFilesDir("")!!.absolutePath + "/apk" + File.separator
        // The two folder sizes are added before formatting, so the row shows one total; formatSize
        // gets 0 as its second argument here and after clearing.
        var dirSize = FileSizeUtil.getDirSize(File(imagePath))
        dirSize += FileSizeUtil.getDirSize(File(apkPath))
        val s = FileSizeUtil.formatSize(dirSize, 0)
        mBinding.tvClear.setProperty(s)
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        // Only the two navigation branches assign intent; the clear branch and any other id return
        // before startActivity.
        val intent: Intent?
        val id = v?.id
        when (id) {
            R.id.tvAbout -> {
                intent = Intent(this,AboutActivity::class.java)
            }
            R.id.tvSub -> {
                intent = Intent(this,SubscribeActivity::class.java)
            }
            R.id.tvClear -> {
                // 开启耗时操作，需要在子线程执行
                Observable.just(imagePath, apkPath)
                    .map(DeleteDirFunction)
                    // one toast once both folders are done, success only if both were deleted
                    .all { it }
                    .subscribeOn(Schedulers.io())
                    // 在主线程设定操作
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(t: Boolean) {
                            // The folders are measured again instead of the row being set to zero,
                            // so whatever is left after a partial failure is still shown.
                            val dirSize = FileSizeUtil.getDirSize(File(imagePath)) + FileSizeUtil.getDirSize(File(apkPath))
                            mBinding.tvClear.setProperty(FileSizeUtil.formatSize(dirSize,0))
                            ToastUtils.showShort(if (t) "清除缓存成功！" else "清除缓存失败！")
                        }
                    }, ClearErrorConsumer)
                // Returns here so the shared startActivity below is never reached without an
                // intent.
                return
            }
            else -> return
        }
        startActivity(intent)
    }
    /**
     * Error path of the clear chain: it shows the same failure toast and leaves the size row as it
     * was.
     */
    private object ClearErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ToastUtils.showShort("清除缓存失败！")
        }
    }

    /**
     * Deletes the folder at the given path with FileUtils.delete and passes on its Boolean, which
     * all() then combines.
     */
    private object DeleteDirFunction : Function<String, Boolean> {
        override fun apply(s: String): Boolean {
            return FileUtils.delete(s)
        }
    }
}
