/*
 * Binds the activity_classify layout, whose root is itself the SmartRefreshLayout, to a list view
 * and a title bar found by ID. bind checks the two children in order, then reuses the root for
 * both rootView and smartRefresh. As a result, those two fields hold the same object when built by
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;
import com.seltavan.comm.view.NestedRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityClassifyBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final NestedRecyclerView rvList;

  @NonNull
  public final CommTitleBarView titleBar;

  /**
   * Holds the same object as rootView when created by bind, since the root view is the refresh
   * layout.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  public ActivityClassifyBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull NestedRecyclerView rvList, @NonNull CommTitleBarView titleBar,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.titleBar = titleBar;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassifyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // rvList is checked before titleBar, so if both are absent only rvList is named in the
    // exception.
    missingId: {
      id = R.id.rvList;
      NestedRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // No lookup for the refresh layout: the root is cast, so a root of another type throws
      // ClassCastException here, after both children were found.
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      return new ActivityClassifyBinding((SmartRefreshLayout) rootView, rvList, titleBar,
          smartRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
