/*
 * Base for fragments that logs lifecycle callbacks under the subclass name and manages one loading
 * dialog, created on first use. onViewCreated runs the initViews, initData and initListeners hooks
 * in that order. The dialog is shown through showProgressDialogWithMessage, hidden in onPause and
 * released in onDestroy before the destroyed flag is set. Back presses are forwarded to the host
 * activity as a BackPressHandler.
 */
package com.seltavan.comm.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.mvp.base.BackPressHandler;
import app.mvp.base.LoadingDialog2;

import com.seltavan.comm.util.Logger;

public class BaseFragment extends Fragment {

    public final String TAG = getClass().getSimpleName();

    public LoadingDialog2 progressDialog;
    public boolean destroyed = false;

    public BaseFragment() {
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Back can cancel the dialog but a touch outside cannot, and a cancel dismisses it. It needs
     * getContext(), so callers check for an attached activity first.
     */
    public final LoadingDialog2 createProgressDialog() {
        LoadingDialog2 dialog = new LoadingDialog2(this.getContext());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DismissOnCancelListener());
        return dialog;
    }

    /**
     * Unlike releaseProgressDialog, this keeps the instance, so the next show reuses it.
     */
    public void dismissProgressDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void initViews() {
    }

    /**
     * Does nothing once destroyed or without a live activity. Otherwise it clears the field so the
     * next show builds a fresh dialog.
     */
    public void releaseProgressDialog() {
        Activity activity = getActivity();
        if (isDestroyed() || activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void showProgressDialog() {
        showProgressDialogWithMessage(null);
    }

    /**
     * If the dialog is already showing, nothing happens, so its current message is not replaced.
     */
    public void showProgressDialogWithMessage(String message) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = createProgressDialog();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.showMessage(message);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.info(TAG, this + " onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, this + " onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, this + " onDestroy");
        // Released before the flag is set, since releaseProgressDialog does nothing once it is.
        releaseProgressDialog();
        destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(TAG, this + " onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.info(TAG, this + " onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, this + " onPause");
        // The dialog is only hidden here; onResume does not show it again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, this + " onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(TAG, this + " onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(TAG, this + " onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info(TAG, this + " onViewCreated");
        destroyed = false;
        // Views are set up first, so initData and initListeners can use what initViews prepared.
        initViews();
        initData();
        initListeners();
    }



    /**
     * Dismissing on cancel closes the dialog fully when back is pressed.
     */
    public static class DismissOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
        }
    }

    public boolean onBackPressed() {
        Logger.debugTagged(TAG,"onBackPressed() called");
        navigateBack();
        // Always reports the press as handled; the actual navigation is left to navigateBack.
        return true;
    }

    public void navigateBack() {
        // The host activity must implement BackPressHandler for this cast to succeed. A detached
        // fragment gets null and does nothing.
        BackPressHandler backPressHandler = (BackPressHandler) getActivity() ;
        if (backPressHandler != null){
            backPressHandler.handleBack();
        }
    }


}
