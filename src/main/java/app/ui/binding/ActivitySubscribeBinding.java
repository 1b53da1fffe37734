/*
 * Wraps the activity_subscribe layout, whose ConstraintLayout root holds a SmartRefreshLayout, a
 * RecyclerView and a title bar, and hands these out as final fields. inflate builds the tree and
 * passes it to bind. bind looks up freshView, recyclerView and titleBar in that order, then either
 * returns a complete binding or throws an exception naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;

/**
 * Holds the views of activity_subscribe for the auto-subscribe list (user SubscribeActivity).
 */
public final class ActivitySubscribeBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id on its own, like recyclerView, so bind never checks how the two views are nested
   * inside each other.
   */
  @NonNull
  public final SmartRefreshLayout freshView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommTitleBarView titleBar;

  private ActivitySubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout freshView,
      @NonNull RecyclerView recyclerView,
      @NonNull CommTitleBarView titleBar) {
    this.rootView = rootView;
    this.freshView = freshView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only to build layout params; passing false keeps the returned view
    // the layout root, whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull View rootView) {
    // The first missing id is named in the exception.
    int id;
    // The labeled block lets every null check jump to the single throw below with id still naming
    // the failed lookup; e.g. a layout without recyclerView ends here with id equal to
    // R.id.recyclerView.
    missingId: {
      id = R.id.freshView;
      SmartRefreshLayout freshView = ViewBindings.findChildViewById(rootView, id);
      if (freshView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ActivitySubscribeBinding((ConstraintLayout) rootView, freshView, recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so the inflate and bind methods declare no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
