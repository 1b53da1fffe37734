/*
 * Base fragment that logs each lifecycle step under the subclass name, tracks whether it has been
 * destroyed, and owns an optional loading dialog. The dialog is created lazily on first show,
 * hidden when the fragment pauses, and released in onDestroy. Back presses are routed to the host
 * activity, which must implement BackHandler.
 */
package com.velvania.comm.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvania.comm.util.Logger;

import ui.BackHandler;
import ui.LoadingDialog;

public class BaseFragment extends Fragment {

    public final String tag = getClass().getSimpleName();
    @Nullable
    public LoadingDialog loadingDialog;

    /**
     * Set to true in onDestroy and reset to false in onViewCreated, so a fragment whose view is
     * created again counts as live.
     */
    public boolean destroyed = false;

    //---------------------------------------------------------------------------------------
    // 视图和生命周期处理
    //---------------------------------------------------------------------------------------

    public BaseFragment() {
        super();
    }

    public BaseFragment(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.e(tag, this + " onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e(tag, this + " onCreate");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.e(tag, this + " onViewCreated");
        // 重置标记位
        destroyed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e(tag, this + " onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e(tag, this + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.e(tag, this + " onPause");
        // Only hides the dialog; the instance is kept and can be shown again by
        // showLoadingDialogWithText.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.e(tag, this + " onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e(tag, this + " onDestroyView");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.e(tag, this + " onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e(tag, this + " onDestroy");
        destroyed = true;
        dismissLoadingDialogIfAlive();
    }

    /**
     * 页面是否被销毁
     */
    public boolean isDestroyed() {
        return destroyed;
    }


    //---------------------------------------------------------------------------------------
    // 回退栈操作
    //---------------------------------------------------------------------------------------

    /**
     * 拦截返回事件
     *
     * @return true - 拦截, false - 不拦截, 走Activity的finish逻辑
     * <p>
     * 注: 默认拦截回退事件
     */
    public boolean handleBackPressed() {
        // Always consumes the back event after handing it to the host, so callers treat it as
        // handled.
        Logger.log(tag, "onBackPressed() called");
        goBackInHost();
        return true;
    }

    /**
     * 请求宿主Activity处理finish逻辑
     */
    public void goBackInHost() {
        // The cast throws if the host activity does not implement BackHandler; with no attached
        // activity, getActivity gives null and nothing happens.
        BackHandler backHandler = ((BackHandler) getActivity());
        if (null != backHandler) {
            backHandler.handleBack();
        }
    }

    //---------------------------------------------------------------------------------------
    // 工具方法
    //---------------------------------------------------------------------------------------

    @SuppressWarnings("unused")
    public void showLoadingDialog() {
        showLoadingDialogWithText(null);
    }

    /**
     * Shows nothing while the host is missing or finishing. The dialog is built on first use and
     * reused afterwards, and an already showing dialog is left alone, so a second call does not
     * change its text.
     */
    public void showLoadingDialogWithText(String loadingText) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.showWithText(loadingText);
            }
        }
    }

    @SuppressWarnings("unused")
    public void dismissLoadingDialog() {
        Activity activity = getActivity();
        // Dismisses without clearing the reference, so the same dialog instance is reused on the
        // next show.
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Acts only while destroyed is false and the host is alive; it then hides a showing dialog and
     * clears the reference so the next show builds a new one.
     */
    public void dismissLoadingDialogIfAlive() {
        Activity activity = getActivity();
        if (!isDestroyed() && activity != null && !activity.isFinishing()) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            loadingDialog = null;
        }
    }

    public final LoadingDialog createLoadingDialog() {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        // Back cancels the dialog but a touch outside does not; the cancel listener then dismisses
        // it.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DismissOnCancelListener());
        return loadingDialog;
    }

    /**
     * A static nested class, so it holds no reference to the fragment that created the dialog.
     */
    public static class DismissOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
        }
    }
}
