/*
 * When a non-forced update popup is dismissed, this loads the promoted book through MainActivity's
 * presenter, the step that showUpdate skipped.
 */
package com.seltavan.app.home.activity

import com.lxj.xpopup.core.BasePopupView
import com.seltavan.app.bean.info.UpdateInfo
import com.lxj.xpopup.interfaces.SimpleCallback

class UpdateDismissCallback(
    private val info: UpdateInfo,
    private val activity: MainActivity
) : SimpleCallback() {

    override fun onDismiss(popupView: BasePopupView?) {
        super.onDismiss(popupView)

        if (!info.forceUpdate()) {
            activity.spreadPresenter().loadSpread()
        }
    }
}
