// Stand-in for XPopup's BasePopupView: the members this app calls; a full-screen FrameLayout shown synchronously (no animations) in a FullScreenDialog, or with isViewMode in the activity's decor view.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder.asCustom(); show() falls back to the defaults when it is null. */
    public PopupInfo popupInfo;
    /** The Dialog hosting this popup while it shows outside view mode; null otherwise. */
    public Dialog dialog;

    private boolean created;
    private boolean showing;
    private boolean destroyed;
    private boolean downOutside;
    private OnBackPressedCallback backCallback;
    private Lifecycle hostLifecycle;
    private final LifecycleEventObserver hostObserver = this::onHostEvent;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    /** Layout inflated into the container by the default addInnerContent(); 0 means none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the content; runs once, on the first show(), right before onCreate(). */
    protected void initPopupContent() {
    }

    /** Once per popup, after initPopupContent(): find views and wire listeners here. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** The popup's content box (the first child, i.e. the center/bottom/attach container). */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public boolean isShow() {
        return showing;
    }

    /** Puts the popup on screen over its activity; content, onCreate() and onShow() run before this returns. */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing() || activity.isDestroyed()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        showing = true;
        destroyed = false;
        detachFromParent();
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        if (popupInfo.isViewMode) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (activity instanceof OnBackPressedDispatcherOwner) {
                backCallback = new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        handleBackPressed();
                    }
                };
                ((OnBackPressedDispatcherOwner) activity).getOnBackPressedDispatcher().addCallback(backCallback);
            }
        } else {
            dialog = new FullScreenDialog(activity, this);
            dialog.show();
        }
        if (hostLifecycle == null && activity instanceof LifecycleOwner) {
            hostLifecycle = ((LifecycleOwner) activity).getLifecycle();
            hostLifecycle.addObserver(hostObserver);
        }
        requestFocus();
        requestApplyInsets();
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
            XPopupCallback cb = callback();
            if (cb != null) cb.onCreated(this);
        }
        XPopupCallback cb = callback();
        if (cb != null) cb.beforeShow(this);
        onShow();
        cb = callback();
        if (cb != null) cb.onShow(this);
        return this;
    }

    /** Takes the popup off screen, then onDismiss(), the callback's onDismiss, and onDestroy() if isDestroyOnDismiss. */
    public void dismiss() {
        // Unlike XPopup, which runs its dismiss callbacks only after the dismiss animation ends,
        // this stub runs all of them, and onDestroy() when isDestroyOnDismiss is set, before
        // dismiss() returns.
        if (!showing) return;
        showing = false;
        XPopupCallback cb = callback();
        if (cb != null) cb.beforeDismiss(this);
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        detachFromParent();
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            try {
                d.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the host window is already gone
            }
        }
        onDismiss();
        cb = callback();
        if (cb != null) cb.onDismiss(this);
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) destroy();
    }

    /** Calls onDestroy(); also done when the host activity is destroyed. */
    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        onDestroy();
    }

    private void onHostEvent(LifecycleOwner source, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) return;
        source.getLifecycle().removeObserver(hostObserver);
        hostLifecycle = null;
        dismiss();
        destroy();
    }

    /** Back press while showing: the callback may consume it, otherwise it dismisses if allowed. */
    boolean handleBackPressed() {
        if (!showing) return false;
        XPopupCallback cb = callback();
        if (cb != null && cb.onBackPressed(this)) return true;
        if (popupInfo == null || popupInfo.isDismissOnBackPressed) dismiss();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) handleBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Touches the content does not take land here: a tap outside the content dismisses (if allowed); nothing passes through. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOutside = isOutsideContent(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (downOutside && isOutsideContent(event.getX(), event.getY()) && showing) {
                    downOutside = false;
                    XPopupCallback cb = callback();
                    if (cb != null) cb.onClickOutside(this);
                    if (popupInfo == null || popupInfo.isDismissOnTouchOutside) dismiss();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Keep the content clear of the navigation bar; the shadow still covers it.
        @SuppressWarnings("deprecation") int bottom = insets.getSystemWindowInsetBottom();
        setPadding(0, 0, 0, bottom);
        return insets;
    }

    boolean isOutsideContent(float x, float y) {
        View content = getPopupContentView();
        if (content == null) return true;
        Rect r = new Rect();
        content.getHitRect(r);
        return !r.contains((int) x, (int) y);
    }

    private XPopupCallback callback() {
        return popupInfo == null ? null : popupInfo.xPopupCallback;
    }

    private void detachFromParent() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
