/*
 * View binding over an existing view tree whose root is a SmartRefreshLayout containing a
 * NestedRecyclerView. Only bind is provided, so callers inflate the layout themselves.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavan.book.R;
import com.seltavan.comm.view.NestedRecyclerView;

public final class ListBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final NestedRecyclerView rvList;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ListBinding(@NonNull SmartRefreshLayout rootView, @NonNull NestedRecyclerView rvList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvList;
      NestedRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      // A missing rvList breaks out, so the exception below names its resource.
      if (rvList == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new ListBinding((SmartRefreshLayout) rootView, rvList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
