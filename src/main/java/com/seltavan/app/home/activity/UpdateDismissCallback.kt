package com.seltavan.app.home.activity

import com.lxj.xpopup.core.BasePopupView
import com.seltavan.app.bean.info.UpdateInfo
import popupcallback.SimplePopupCallback

class UpdateDismissCallback(
    private val info: UpdateInfo,
    private val activity: MainActivity
) : SimplePopupCallback() {

    override fun onDismiss(popupView: BasePopupView?) {
        super.onDismiss(popupView)

        // After a forced update no spread is loaded, matching showUpdate, which also skipped it.
        if (!info.forceUpdate()) {
            activity.spreadPresenter().loadSpread()
        }
    }
}
