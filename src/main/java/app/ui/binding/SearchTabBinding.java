/*
 * View binding over an existing tree rooted at a SmartRefreshLayout with a search icon and two
 * NestedRecyclerViews. bind resolves the children by id, reuses the root as the refresh layout,
 * and throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavan.book.R;
import com.seltavan.comm.view.NestedRecyclerView;

public final class SearchTabBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final NestedRecyclerView rvList;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedRecyclerView viewTab;

  public SearchTabBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView ivSearch,
      @NonNull NestedRecyclerView rvList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull NestedRecyclerView viewTab) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.rvList = rvList;
    this.refreshLayout = refreshLayout;
    this.viewTab = viewTab;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rvList;
      NestedRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // This cast sits between the lookups. With a root of another type, ivSearch and rvList are
      // still found, then ClassCastException is thrown before viewTab is checked.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.viewTab;
      NestedRecyclerView viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        // Breaking here leaves id at R.id.viewTab for the message below.
        break missingId;
      }

      return new SearchTabBinding((SmartRefreshLayout) rootView, ivSearch, rvList, refreshLayout,
          viewTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the full resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
