/*
 * Base for dialog fragments that shows the dialog as a full-width, content-height panel with a
 * transparent background. One cancelable flag controls touch-outside, the back key and cancel.
 * onViewCreated clears the destroyed flag and applies that flag, and onStart styles the window
 * using the overridable getGravity and getAnimationStyle. onDismiss notifies an optional
 * DismissListener, and onDestroy marks the fragment destroyed and tries to close the loading
 * dialog held in a public field.
 */
package com.seltavan.comm.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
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

import app.mvp.base.LoadingDialog2;

import com.seltavan.comm.util.Logger;

import theme.DialogStyle;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    public final String logTag = getClass().getSimpleName();
    public DismissListener dismissListener;
    public boolean cancelable = true;
    public LoadingDialog2 loadingDialog;
    public boolean destroyed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(logTag, this + " onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // This relies on dismissLoadingDialog, which does nothing, not even clearing the field, while the
        // activity is finishing.
        dismissLoadingDialog();
        Logger.info(logTag, this + " onDestroy");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowStyle();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destroyed = false;
        applyDialogSettings();
    }

    /**
     * Acts only while a host activity exists and is not finishing. It then closes the dialog if it
     * is showing and clears the reference either way.
     */
    public void dismissLoadingDialog() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Override to place the dialog differently; applyWindowStyle reads this value.
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Runs from onStart, when the dialog window exists. Clearing the decor padding and the
     * background lets a MATCH_PARENT width reach the screen edges.
     */
    public void applyWindowStyle() {
        if (getActivity() == null || getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setWindowAnimations(getAnimationStyle());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 透明背景
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = getGravity();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public int getAnimationStyle() {
        return DialogStyle.windowAnimation;
    }

    /**
     * If a dialog already exists the new flag applies at once; otherwise onViewCreated applies it
     * later.
     */
    public void updateCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        applyDialogSettings();
    }

    public final void applyDialogSettings() {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelable);
            getDialog().setCancelable(cancelable);
            if (!cancelable) {
                // Swallow the back key so the dialog cannot be closed with it
                getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes only the back key, so every other key still
                        // reaches the dialog.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            } else {
                // Removing the listener lets the back key cancel again after the dialog was
                // non-cancelable.
                getDialog().setOnKeyListener(null);
            }
        }
    }

    /**
     * Called from onDismiss after the base class has handled the dismissal, with the fragment
     * itself as the argument.
     */
    public interface DismissListener {
        void onDismissed(BaseDialogFragment dialog);
    }

}
