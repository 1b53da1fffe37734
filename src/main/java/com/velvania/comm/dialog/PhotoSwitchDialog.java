/*
 * Bottom-anchored dialog offering take photo, pick photo and cancel. Each button calls the
 * matching listener method, if a listener is set, and then dismisses. The listener is dropped when
 * the view is destroyed.
 */
package com.velvania.comm.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velvania.comm.base.BaseDialogFragment;

import res.LayoutIds;
import res.ViewIds;

public class PhotoSwitchDialog extends BaseDialogFragment implements View.OnClickListener {

    @Nullable
    public PhotoSwitchListener listener;

    /**
     * Reset in onActivityCreated and set in onDestroyView; dismissSafely checks it.
     */
    public boolean viewDestroyed;

    public PhotoSwitchDialog() {
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaterLocal = LayoutInflater.from(getContext());
        // Inflated with the fragment's context and no parent; width and gravity come from the
        // window settings in applyWindowLayout, not from the layout root.
        View view = inflaterLocal.inflate(LayoutIds.photoSwitchDialog, null);
        view.findViewById(ViewIds.takePhoto).setOnClickListener(this);
        view.findViewById(ViewIds.cancel).setOnClickListener(this);
        view.findViewById(ViewIds.pickPhoto).setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewDestroyed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        // Clearing the listener keeps the caller from being held after the view is gone.
        listener = null;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.takePhoto) {
            if (listener != null) {
                listener.onTakePhoto();
            }
        } else if (viewId == ViewIds.pickPhoto) {
            if (listener != null) {
                listener.onPickPhoto();
            }
        } else if (viewId == ViewIds.cancel) {
            if (listener != null) {
                listener.onCancelSelect();
            }
        } else {
            // Unknown ids return here and do not dismiss.
            return;
        }
        dismissSafely();
    }

    public final void dismissSafely() {
        // Skips dismissal when detached or after the view is destroyed, and prints any exception
        // from dismiss instead of throwing it.
        if (isAdded() && !viewDestroyed) {
            try {
                dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    public interface PhotoSwitchListener {
        void onTakePhoto();

        void onPickPhoto();

        void onCancelSelect();
    }
}
