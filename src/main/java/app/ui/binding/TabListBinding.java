/*
 * Wraps an already inflated view tree whose root is a SmartRefreshLayout holding two TextViews and
 * three NestedRecyclerViews. Only bind is offered. It casts the root first, then looks up tvCount,
 * tvHint, viewList, viewParams and viewTab in that order. It throws a NullPointerException naming
 * the first absent one. rootView and smartRefresh end up as the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavan.book.R;
import com.seltavan.comm.view.NestedRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabListBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final NestedRecyclerView viewList;

  @NonNull
  public final NestedRecyclerView viewParams;

  @NonNull
  public final NestedRecyclerView viewTab;

  /**
   * Three parameters share the NestedRecyclerView type and two share the TextView type, so swapped
   * positions compile; bind passes them in declaration order.
   */
  public TabListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView tvCount,
      @NonNull TextView tvHint, @NonNull NestedRecyclerView viewList,
      @NonNull NestedRecyclerView viewParams, @NonNull NestedRecyclerView viewTab) {
    this.rootView = rootView;
    this.smartRefresh = smartRefresh;
    this.tvCount = tvCount;
    this.tvHint = tvHint;
    this.viewList = viewList;
    this.viewParams = viewParams;
    this.viewTab = viewTab;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException even
      // when children are also absent.
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.viewList;
      NestedRecyclerView viewList = ViewBindings.findChildViewById(rootView, id);
      if (viewList == null) {
        break missingId;
      }

      id = R.id.viewParams;
      NestedRecyclerView viewParams = ViewBindings.findChildViewById(rootView, id);
      if (viewParams == null) {
        break missingId;
      }

      id = R.id.viewTab;
      NestedRecyclerView viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; both casts yield the same reference.
      return new TabListBinding((SmartRefreshLayout) rootView, smartRefresh, tvCount, tvHint,
          viewList, viewParams, viewTab);
    }
    // id holds whichever of the five lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
