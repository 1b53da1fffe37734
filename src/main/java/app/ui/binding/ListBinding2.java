/*
 * Wraps a view tree whose root is a SmartRefreshLayout holding a NestedRecyclerView with ID
 * rvList. Only bind is offered, so the caller supplies an inflated view. bind finds the list, then
 * exposes the root both as rootView and as smartRefresh.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavan.book.R;
import com.seltavan.comm.view.NestedRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBinding2 implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final NestedRecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  public ListBinding2(@NonNull SmartRefreshLayout rootView, @NonNull NestedRecyclerView rvList,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rvList;
      NestedRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The refresh layout is the root itself, cast rather than looked up, so both fields refer to
      // one object.
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      return new ListBinding2((SmartRefreshLayout) rootView, rvList, smartRefresh);
    }
    // Only rvList can fail, so this message always names rvList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
