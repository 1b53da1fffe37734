/*
 * Shows a centred popup that plays a looping animation from the asset "loading.json" above an
 * optional caption. onCreate uses the binding that addInnerContent creates.
 */
package com.seltavan.app.read.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lxj.xpopup.core.CenterPopupView
import app.ui.binding.LoadingDialogBinding

class LoadingDialog(
    context: Context,
    var text: String?,
) : CenterPopupView(context) {

    private lateinit var viewBinding: LoadingDialogBinding

    override fun onCreate() {
        super.onCreate()
        // Looping and the repeat count are set before the animation is loaded and started.
        viewBinding.loading.loop(true)
        viewBinding.loading.repeatCount = 9999
        viewBinding.loading.setAnimation("loading.json")
        viewBinding.loading.playAnimation()
        // A null text is shown as an empty caption.
        viewBinding.loadingText.text = text
    }

    override fun addInnerContent() {
        viewBinding = LoadingDialogBinding.inflate(LayoutInflater.from(context)).also {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            centerPopupContainer.addView(it.root, params)
        }
    }
}
