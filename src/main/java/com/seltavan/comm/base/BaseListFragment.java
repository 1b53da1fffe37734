/*
 * Base for list fragments that holds the items and turns adapter clicks into typed callbacks. The
 * adapter's onItemClick drops rapid repeat clicks, looks the item up by position, and passes it to
 * the overridable onItemClick(position, item) only when it is non-null.
 */
package com.seltavan.comm.base;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavan.comm.util.AppContextHolder;
import com.seltavan.comm.util.ClickThrottle;

import app.mvp.base.LoadView;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class BaseListFragment<T> extends BaseFragment implements LoadView, OnItemClickListener {

    public static final String LOG_TAG = BaseListFragment.class.getSimpleName();
    /**
     * A mutable static, so changing it affects every list fragment.
     */
    public static int PAGE_SIZE = 20;

    public final Context context = AppContextHolder.getAppContext();
    public List<T> items = new ArrayList<>();

    public void onItemClick(int position, T item) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (ClickThrottle.isFrequentClick()) {
            return;
        }
        Object itemObj = adapter.getItem(position);
        if (itemObj != null) {
            // The cast is unchecked: an item of another type only fails where the subclass uses it
            // as T.
            T item = (T) itemObj;
            onItemClick(position, item);
        }
    }

}
