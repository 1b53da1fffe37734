/*
 * Shows the installed version name and opens the privacy and user protocol pages in the browser.
 * It also checks for an app update and, when a newer version is found, adds a dot and makes the
 * version label open the update dialog. viewBinding is assigned in createContentView and must
 * exist before initData touches it. The check starts in initListeners through
 * presenter.checkUpdate, and the presenter answers through showUpdate.
 */
package com.seltavan.app.user.activity

import android.text.TextUtils
import android.view.View
import app.mvp.base.BaseMvpActivity
import app.ui.binding.AboutActivityBinding
import com.seltavan.app.bean.info.UpdateInfo
import com.seltavan.app.home.activity.InstallCallback
import com.seltavan.app.home.dialog.UpdateDialog
import com.seltavan.book.R
import com.seltavan.comm.util.AppContextHolder
import com.seltavan.comm.util.IntentUtils
import com.seltavan.comm.util.Logger
import app.view.UpdateView
import com.lxj.xpopup.XPopup
import app.presenter.UpdatePresenter
import app.update.AppUpdater
import com.seltavan.app.web.CommWebActivity

class AboutActivity : BaseMvpActivity<UpdatePresenter>(), View.OnClickListener, UpdateView {
    private lateinit var viewBinding: AboutActivityBinding

    override fun initData() {
        super.initData()
        viewBinding.barProtocolPrivate.setOnClickListener(this)
        viewBinding.barProtocolUser.setOnClickListener(this)

        // The label is a fixed prefix plus the version name from IntentUtils. showUpdate parses
        // this same name on the local side.
        viewBinding.tvVersion.text = "版本号：v" + IntentUtils.getVersionName(AppContextHolder.getAppContext())
    }

    override fun createContentView(): View {
        viewBinding = AboutActivityBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initListeners() {
        super.initListeners()
        presenter.checkUpdate()
    }

    override fun createPresenter(): UpdatePresenter {
        return UpdatePresenter(this)
    }

    override fun showUpdate(bean: UpdateInfo?) {
        // A null bean or an empty version returns quietly, so the dot stays hidden and tvVersion
        // gets no click listener.
        if (null != bean && !TextUtils.isEmpty(bean.version)) {
            // The local side is the installed version name, the one shown in tvVersion.
            val local = AppUpdater.parseVersionCode(IntentUtils.getVersionName(AppContextHolder.getAppContext()))
            val remote = AppUpdater.parseVersionCode(bean.version!!)
            // Both sides must parse to non-zero and remote must be strictly greater. For example,
            // local 10 and remote 12 show the dot, while equal codes or a 0 on either side change
            // nothing.
            if (local != 0 && remote != 0 && remote > local) {
                viewBinding.viewDot.visibility = View.VISIBLE
                // Each qualifying call replaces the label's listener, so a click uses the bean
                // from the latest call.
                viewBinding.tvVersion.setOnClickListener { view ->
                    showUpdateDialog(bean, view)
                }
            }
        }
    }

    private fun showUpdateDialog(bean: UpdateInfo, view: View) {
        // When forceUpdate() is true, both back press and an outside touch are disabled, so the
        // dialog cannot be dismissed that way. The popup is destroyed on dismiss.
        XPopup.Builder(this@AboutActivity).isDestroyOnDismiss(true).dismissOnBackPressed(!bean.forceUpdate()).dismissOnTouchOutside(!bean.forceUpdate()).hasShadowBg(true).enableDrag(true).asCustom(UpdateDialog(this@AboutActivity, bean, InstallCallback())).show()
    }

    /**
     * openBrowser true goes through IntentUtils.openUrlIfPossible, false opens the in-app page;
     * title is only logged.
     */
    fun gotoWebPage(openBrowser: Boolean, url: String?, title: String? = null) {
        Logger.debug("gotoWebPage() called with: openBrowser = " + openBrowser + ", url = " + url + ", title = " + title)
        if (openBrowser) {
            IntentUtils.openUrlIfPossible(url)
        } else {
            CommWebActivity.startWithUrl(AppContextHolder.getAppContext(), url)
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // A null view or any other id does nothing. Both protocol pages pass true, so they go
        // through IntentUtils.openUrlIfPossible rather than the in-app page.
        if (null != id && id == R.id.barProtocolPrivate) {
            gotoWebPage(true, "https://file.books.example/doc/yinsi.htm")
        }
        else if (null != id && id == R.id.barProtocolUser) {
            gotoWebPage(true, "https://file.books.example/doc/user.htm")
        }
    }
}
