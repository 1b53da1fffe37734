/*
 * Binds the activity_consume layout. The root SmartRefreshLayout is exposed twice, as rootView and
 * freshView, alongside a RecyclerView and a title bar found by ID. Inflation goes through the same
 * unattached-then-addView path as the other bindings. bind reports the first absent child by name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityConsumeBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout freshView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CommTitleBarView titleBar;

  /**
   * The second parameter is named smartRefresh but stored in freshView; bind passes the cast root
   * for it, so both fields refer to one object.
   */
  public ActivityConsumeBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull RecyclerView rvContent,
      @NonNull CommTitleBarView titleBar) {
    this.rootView = rootView;
    this.freshView = smartRefresh;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout parameters; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_consume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a SmartRefreshLayout throws
      // ClassCastException before absent children are checked.
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // titleBar is checked after rvContent, so with both absent only rvContent is reported.
      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityConsumeBinding((SmartRefreshLayout) rootView, smartRefresh, rvContent,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
