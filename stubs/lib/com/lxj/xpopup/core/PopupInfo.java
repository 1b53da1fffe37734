// Stand-in for XPopup's PopupInfo: the options XPopup.Builder collects and asCustom() hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    /** true: the popup is a view in the activity's decor view; false: it gets its own full-screen Dialog. */
    public boolean isViewMode = false;
    public boolean isDestroyOnDismiss = false;
    /** Bottom popups can be dragged down to dismiss. */
    public boolean enableDrag = true;
    public boolean isDarkTheme = false;
    /** Anchor of an AttachPopupView. */
    public View atView;
    public XPopupCallback xPopupCallback;
}
