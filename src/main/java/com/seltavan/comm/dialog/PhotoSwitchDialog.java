/*
 * Shows a bottom-anchored dialog with previous, action and next buttons; a tap calls the matching
 * method on listener, if one is set, and then dismisses the dialog. onCreateView routes all three
 * buttons to onClick. onDestroyView raises viewDestroyed and drops the listener, and
 * onActivityCreated lowers the flag again, so dismissSafely acts only between those two callbacks.
 * Assign the listener after the dialog is created, and again after any view teardown, because
 * teardown nulls it.
 */
package com.seltavan.comm.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltavan.comm.base.BaseDialogFragment;

import res.LayoutIds;
import res.ViewIds;

public class PhotoSwitchDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Public callback assigned by the caller; while it is null, a button tap only dismisses the
     * dialog.
     */
    public PhotoSwitchListener listener;
    public boolean viewDestroyed;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Dismisses only while shown and before onDestroyView has run. Any exception from
     * dismissLoadingDialog is printed and swallowed.
     */
    public final void dismissSafely() {
        if (isVisible() && !viewDestroyed) {
            try {
                dismissLoadingDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewDestroyed = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates with the Fragment's context and a null parent, ignoring the supplied inflater
        // and container.
        View contentView = LayoutInflater.from(getContext()).inflate(LayoutIds.dialog_photo_switch, null);
        contentView.findViewById(ViewIds.btn_previous).setOnClickListener(this);
        contentView.findViewById(ViewIds.btn_action).setOnClickListener(this);
        contentView.findViewById(ViewIds.btn_next).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        listener = null;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.btn_previous) {
            if (listener != null) {
                listener.onPrevious();
            }
        } else if (viewId == ViewIds.btn_action) {
            if (listener != null) {
                listener.onAction();
            }
        } else if (viewId == ViewIds.btn_next) {
            if (listener != null) {
                listener.onNext();
            }
        } else {
            // Clicks from any other view leave the dialog open.
            return;
        }
        // Reached after any of the three buttons, whether or not a listener was set.
        dismissSafely();
    }

    public interface PhotoSwitchListener {
        void onNext();
        void onPrevious();
        void onAction();
    }
}
