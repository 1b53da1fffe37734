/*
 * Binds the group screen's root LinearLayout and its three child views by id. inflate() inflates
 * the layout detached, attaches it to the parent if asked, then hands it to bind(), which looks up
 * each id in turn and throws at the first one absent. The fields are set once, so a binding stays
 * tied to the views it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;

/**
 * Holds the views of activity_group (GroupActivity).
 */
public final class ActivityGroupBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CommTitleBarView titleBar;

  /**
   * Private, so every binding comes from bind() after all views were found.
   */
  private ActivityGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMore,
      @NonNull RecyclerView rvContent,
      @NonNull CommTitleBarView titleBar) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBinding bind(@NonNull View rootView) {
    // The first missing id is named in the exception.
    int id;
    // Breaking out of the labelled block skips the return and falls through to the throw, with id
    // still set.
    missingId: {
      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityGroupBinding((LinearLayout) rootView, ivMore, rvContent, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
