// Stand-in for XPopup's XPopupCallback: the lifecycle hooks a popup reports to whoever built it.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** Once per popup, right after its content exists (after onCreate()). */
    void onCreated(BasePopupView popupView);

    /** Every show(), before onShow(). */
    void beforeShow(BasePopupView popupView);

    /** Every show(), once the popup is on screen. */
    void onShow(BasePopupView popupView);

    /** Every dismiss(), after the popup has left the screen. */
    void onDismiss(BasePopupView popupView);

    /** Every dismiss(), before the popup leaves the screen. */
    void beforeDismiss(BasePopupView popupView);

    /** Back was pressed while showing; return true to consume it (the popup then stays). */
    boolean onBackPressed(BasePopupView popupView);

    /** A tap landed on the shadow outside the popup's content. */
    void onClickOutside(BasePopupView popupView);
}
