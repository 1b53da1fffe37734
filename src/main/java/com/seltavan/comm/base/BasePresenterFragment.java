/*
 * Base for fragments driven by an HTTP presenter. The subclass supplies the presenter through
 * createPresenter, and it is detached whenever the fragment's view is destroyed. pageIndex starts
 * at 1 and is left to subclasses.
 */
package com.seltavan.comm.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.base.BaseHttpPresenter;

public abstract class BasePresenterFragment<P extends BaseHttpPresenter> extends BaseFragment {

    public int pageIndex = 1;
    // Created while the fragment is constructed, before any view exists
    public P presenter = createPresenter();

    public BasePresenterFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The same presenter instance stays after detach; it is not recreated when a new view
            // is built.
            presenter.detach();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called from a superclass field initializer, before the subclass's fields are initialized, so
     * it must not read them.
     */
    public abstract P createPresenter();

}
