/*
 * Abstract list fragment that holds its items and turns adapter item clicks into onItemClicked
 * calls, passing the clicked position and its typed item.
 */
package com.velvania.comm.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvania.comm.util.AppContextHolder;
import com.velvania.comm.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

import m2.d_2;

public abstract class BaseListFragment<T>
        extends BaseFragment
        implements d_2 {

    public final static String TAG = BaseListFragment.class.getSimpleName();

    /**
     * Static and mutable, so one change applies to every subclass at once.
     */
    public static int pageSize = 20;

    public final Context appContext = AppContextHolder.getContext();
    public List<T> items = new ArrayList<T>();

    //---------------------------------------------------------------------------------------------
    //  事件实现
    //---------------------------------------------------------------------------------------------

    /**
     * 列表条目被点击，可根据 position 进行细分处理逻辑
     *
     * @param position 触发点击事件的条目的索引
     * @param data     触发点击事件的条目所处数据模型
     */
    public void onItemClicked(int position, T data) {

    }

    @Override
    public void b(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Drops clicks that ClickUtil reports as too fast, then forwards only a non-null result,
        // cast to T without a check.
        if (ClickUtil.isFastClick()) return;
        Object item = adapter.y(position);
        if (item != null) {
            onItemClicked(position, (T) item);
        }
    }

}
