/*
 * Base for presenter-driven screens. onCreate sets the view from createContentView, then creates
 * the presenter, then runs initData, initViews and initListeners in that order, so these hooks can
 * use both views and the presenter. onDestroy detaches the presenter.
 */
package app.mvp.base;

import android.os.Bundle;
import android.view.View;

public abstract class BaseMvpActivity<P extends BaseHttpPresenter> extends BaseActivity {

    public P presenter;
    public int pageIndex = 1;

    public abstract P createPresenter();

    /* ============生命周期回调============ */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = createContentView();
        setContentView(contentView);

        presenter = createPresenter();
        initData();
        initViews();
        initListeners();
    }

    public abstract View createContentView();
    /* ============生命周期回调============ */


    /* ============默认实现============ */
    public void initListeners() {

    }

    public void initViews() {

    }

    public void initData() {

    }
    /* ============默认实现============ */


    @Override
    public void onDestroy() {
        super.onDestroy();

        // createPresenter may return null, hence the check.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
