/*
 * Holds typed references to the views of the activity_rank layout: a search icon, a title bar, a
 * ViewPager2 and a NestedRecyclerView under a RelativeLayout root. Callers inflate through either
 * overload or call bind on an existing tree, and bind checks that all four children exist before
 * returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;
import com.seltavan.comm.view.NestedRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class RankActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final CommTitleBarView titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final NestedRecyclerView viewTab;

  public RankActivityBinding(@NonNull RelativeLayout root, @NonNull ImageView ivSearch,
      @NonNull CommTitleBarView titleBar, @NonNull ViewPager2 viewPager,
      @NonNull NestedRecyclerView viewTab) {
    this.root = root;
    this.ivSearch = ivSearch;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
    this.viewTab = viewTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RankActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is not passed on; the inflater gets false and the next step adds the view
    // itself.
    View view = inflater.inflate(R.layout.activity_rank, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RankActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a miss the error path can report exactly which child was
    // absent.
    missingId: {
      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewTab;
      NestedRecyclerView viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top element is not a RelativeLayout
      // fails here with ClassCastException.
      return new RankActivityBinding((RelativeLayout) rootView, ivSearch, titleBar, viewPager,
          viewTab);
    }
    // Example: with viewPager absent, the message names R.id.viewPager, and viewTab is never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
