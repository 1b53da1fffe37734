// Stand-in for XPopup's FullScreenDialog: a transparent full-screen Dialog that hosts one popup view (non view-mode popups).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

class FullScreenDialog extends Dialog {
    private final BasePopupView popupView;

    FullScreenDialog(Context context, BasePopupView popupView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.popupView = popupView;
        // This stub only makes the window transparent and full-screen. XPopup's FullScreenDialog
        // also manages the status and navigation bar appearance.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setContentView(popupView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        popupView.handleBackPressed();
    }
}
