package app.mvp.base;

import android.os.Bundle;
import android.view.View;

public abstract class BaseLayoutActivity extends BaseActivity {

    public int pageIndex = 1;

    public abstract View createContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = createContentView();
        setContentView(contentView);

        // These hooks run after setContentView, so they can find views. The order here is data,
        // views, then listeners.
        initData();
        initViews();
        initListeners();
    }

    public void initViews() {

    }

    public void initListeners() {

    }

    public void initData() {

    }
}
