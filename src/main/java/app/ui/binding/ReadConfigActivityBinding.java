/*
 * Holds typed references to the views of the activity_read_config layout: three ImageViews, three
 * RelativeLayouts with matching name suffixes, and a title bar under a LinearLayout root. The
 * inflate overloads build the tree and defer to bind, which resolves all seven children by ID. An
 * incomplete layout therefore stops with an exception naming the first absent view, and no holder
 * is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ReadConfigActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivScreen;

  @NonNull
  public final ImageView ivSingle;

  @NonNull
  public final ImageView ivStatus;

  /**
   * bind looks up each rl container separately from its iv image and never checks that one is
   * nested in the other.
   */
  @NonNull
  public final RelativeLayout rlScreen;

  @NonNull
  public final RelativeLayout rlSingle;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final CommTitleBarView titleBar;

  public ReadConfigActivityBinding(@NonNull LinearLayout root, @NonNull ImageView ivScreen,
      @NonNull ImageView ivSingle, @NonNull ImageView ivStatus, @NonNull RelativeLayout rlScreen,
      @NonNull RelativeLayout rlSingle, @NonNull RelativeLayout rlStatus,
      @NonNull CommTitleBarView titleBar) {
    this.root = root;
    this.ivScreen = ivScreen;
    this.ivSingle = ivSingle;
    this.ivStatus = ivStatus;
    this.rlScreen = rlScreen;
    this.rlSingle = rlSingle;
    this.rlStatus = rlStatus;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReadConfigActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // false keeps the inflater from attaching. When attachToRoot is true, the following step adds
    // the view, so it is attached exactly once.
    View view = inflater.inflate(R.layout.activity_read_config, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ReadConfigActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to one shared error path, instead of
    // repeating the throw seven times.
    missingId: {
      // The images are searched first, then the containers, then the title bar; a miss stops the
      // search, so later views in this order go unchecked.
      id = R.id.ivScreen;
      ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.ivSingle;
      ImageView ivSingle = ViewBindings.findChildViewById(rootView, id);
      if (ivSingle == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.rlScreen;
      RelativeLayout rlScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlScreen == null) {
        break missingId;
      }

      id = R.id.rlSingle;
      RelativeLayout rlSingle = ViewBindings.findChildViewById(rootView, id);
      if (rlSingle == null) {
        break missingId;
      }

      id = R.id.rlStatus;
      RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      // The title bar is the last lookup, so its absence is reported only when all six earlier
      // views were found.
      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast rather than found by ID, so it must be a LinearLayout or this line throws
      // ClassCastException.
      return new ReadConfigActivityBinding((LinearLayout) rootView, ivScreen, ivSingle, ivStatus,
          rlScreen, rlSingle, rlStatus, titleBar);
    }
    // id holds whichever ID was assigned just before the failed lookup. For example, a missing
    // rlSingle makes this return the resource name for R.id.rlSingle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
