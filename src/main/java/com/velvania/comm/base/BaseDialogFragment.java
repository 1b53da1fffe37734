/*
 * Base dialog fragment that turns its dialog into a borderless, full-width sheet and controls
 * whether it can be dismissed. onCreateView strips the title bar. onStart then sizes the window,
 * using the gravity and animation a subclass picks through getGravity and getAnimationStyle.
 * onViewCreated pushes the cancelable flag to the dialog. An optional loading dialog is released
 * in onDestroy, and an optional listener is told of each dismissal.
 */
package com.velvania.comm.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velvania.comm.util.Logger;

import ui.LoadingDialog;

import res.WindowStyles;

public class BaseDialogFragment extends DialogFragment {

    public final String tag = getClass().getSimpleName();
    @Nullable
    public LoadingDialog loadingDialog;
    /**
     * 默认可以取消
     */
    public boolean cancelable = true;
    /**
     * Called from onDismiss with this fragment; it stays null unless a caller sets it.
     */
    @Nullable
    public OnDismissListener dismissListener;

    /**
     * Reset to false in onViewCreated and set to true in onDestroy.
     */
    public boolean destroyed = false;

    //---------------------------------------------------------------------------------------
    // 子类可重写
    //---------------------------------------------------------------------------------------

    /**
     * 对话框的重心位置，默认居中
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 动画
     */
    public int getAnimationStyle() {
        return WindowStyles.dialogAnimation;
    }

    //---------------------------------------------------------------------------------------
    // 生命周期
    //---------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e(tag, this + " onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title removal has to be requested before the dialog's content is set, which is why it
        // happens here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog and its window exist, so the attributes set
        // below take effect.
        applyWindowLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destroyed = false;
        // The dialog exists by now, so a cancelable value stored earlier through
        // setDialogCancelable reaches it here.
        applyCancelableState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        dismissLoadingDialog();
        Logger.e(tag, this + " onDestroy");
    }

    //---------------------------------------------------------------------------------------
    // 内部处理
    //---------------------------------------------------------------------------------------

    public void applyWindowLayout() {
        // With no host or no dialog there is no window to style, so nothing happens.
        if (getActivity() == null || getDialog() == null) return;

        Window window = getDialog().getWindow();

        window.setWindowAnimations(getAnimationStyle());
        // A transparent background plus zero decor padding lets the content view fill the window
        // edge to edge.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // 去掉 dialog 默认的 padding
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = getGravity();
        // Full width, with height taken from the content; for example, a getGravity of
        // Gravity.BOTTOM pins a full-width sheet to the screen bottom.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Stores the flag so later view creation re-applies it, then pushes it to the dialog at once
     * if one exists.
     */
    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        applyCancelableState();
    }

    public final void applyCancelableState() {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelable);
            getDialog().setCancelable(cancelable);
            // When not cancelable, the key listener returns true for the back key, consuming it so
            // back does nothing; when cancelable the listener is removed and back cancels
            // normally.
            getDialog().setOnKeyListener(cancelable ? null : (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    //---------------------------------------------------------------------------------------
    // 快捷方法
    //---------------------------------------------------------------------------------------

    public void dismissLoadingDialog() {
        Activity activity = getActivity();
        // When the host is gone or finishing, nothing is dismissed and the reference is kept.
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            loadingDialog = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onFragmentDismissed(this);
        }
    }

    public interface OnDismissListener {
        void onFragmentDismissed(BaseDialogFragment fragment);
    }
}
