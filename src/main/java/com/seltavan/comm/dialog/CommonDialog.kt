/*
 * Centered popup with a title, body text and cancel and confirm buttons that reports which button
 * was tapped to a CommonDialogListener. addInnerContent inflates the binding into the center
 * container, and onCreate fills the texts and wires both clicks. Button labels are replaced only
 * by non-empty strings; otherwise the layout's own text stays.
 */
package com.seltavan.comm.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import com.lxj.xpopup.core.CenterPopupView
import app.ui.binding.CommonDialogBinding

/**
 * The view takes extra constructor arguments and has no standard (Context, AttributeSet)
 * constructor, so it cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CommonDialog(
    context:Context,
    var title: String?,
    var content: String?,
    var cancelString: String?,
    var confirmString: String?,
    var listener: CommonDialogListener
): CenterPopupView(context) {

    lateinit var viewBinding: CommonDialogBinding
    /**
     * Sets viewBinding, which onCreate() and the click handlers read; if they run first, lateinit access
     * throws.
     */
    override fun addInnerContent() {
        viewBinding =
            CommonDialogBinding.inflate(LayoutInflater.from(context))
        centerPopupContainer.addView(viewBinding.root)
    }

    override fun onCreate() {
        super.onCreate()
        // A null title or content leaves the text view empty.
        viewBinding.tvTitle.text = title
        viewBinding.tvContent.text = content
        viewBinding.tvCancel.setOnClickListener { onCancelClick() }
        viewBinding.tvConfirm.setOnClickListener { onConfirmClick() }
        if (!TextUtils.isEmpty(cancelString)){
            viewBinding.tvCancel.text = cancelString
        }
        if (!TextUtils.isEmpty(confirmString)){
            viewBinding.tvConfirm.text = confirmString
        }
    }

    private fun onCancelClick(){
        // The listener is called before dismiss(), in both click handlers.
        listener.onCancel()
        dismiss()
    }

    private fun onConfirmClick(){
        listener.onConfirm()
        dismiss()
    }

    interface CommonDialogListener{
        fun onCancel()
        fun onConfirm()
    }
}
