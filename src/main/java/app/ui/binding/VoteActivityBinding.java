/*
 * Binds the vote screen's layout: a LinearLayout root containing a SmartRefreshLayout, a
 * RecyclerView and a CommTitleBarView. inflate creates activity_vote and forwards its root to
 * bind. bind finds the three children by id in a fixed sequence and builds the holder only when
 * all of them exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;

/**
 * Holds the views of activity_vote (VoteActivity).
 */
public final class VoteActivityBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as SmartRefreshLayout from the imported refresh library, so a plain layout under this id
   * would fail the typed assignment in bind.
   */
  @NonNull
  public final SmartRefreshLayout freshView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommTitleBarView titleBar;

  private VoteActivityBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteActivityBinding bind(@NonNull View rootView) {
    // The first missing id is named in the exception.
    int id;
    missingId: {
      // freshView is checked before recyclerView and titleBar. The order only decides which
      // missing id is reported, since nothing is returned until all three are found.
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

      return new VoteActivityBinding((LinearLayout) rootView, freshView, recyclerView, titleBar);
    }
    // The resource name, not the raw integer id, goes into the message, so the missing view can be
    // identified from the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
