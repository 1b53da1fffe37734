/*
 * View binding for the about screen layout. inflate builds the view tree, and bind looks up each
 * required child by id, failing with the name of the first one missing. The views are then wrapped
 * in a holder with final fields, whose root is the layout's LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;
import com.seltavan.comm.view.PropertyView;

public final class AboutActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PropertyView barProtocolPrivate;

  @NonNull
  public final PropertyView barProtocolUser;

  @NonNull
  public final RoundedImageView ivLaunch;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final CommTitleBarView titleBar;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View viewDot;

  /**
   * bind supplies every argument after checking that it is non-null.
   */
  public AboutActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PropertyView barProtocolPrivate, @NonNull PropertyView barProtocolUser,
      @NonNull RoundedImageView ivLaunch, @NonNull LinearLayout layoutContent,
      @NonNull CommTitleBarView titleBar, @NonNull TextView tvVersion, @NonNull View viewDot) {
    this.rootView = rootView;
    this.barProtocolPrivate = barProtocolPrivate;
    this.barProtocolUser = barProtocolUser;
    this.ivLaunch = ivLaunch;
    this.layoutContent = layoutContent;
    this.titleBar = titleBar;
    this.tvVersion = tvVersion;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand only when asked; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block reports exactly which
    // view was missing.
    missingId: {
      id = R.id.barProtocolPrivate;
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported.
      PropertyView barProtocolPrivate = ViewBindings.findChildViewById(rootView, id);
      if (barProtocolPrivate == null) {
        break missingId;
      }

      id = R.id.barProtocolUser;
      PropertyView barProtocolUser = ViewBindings.findChildViewById(rootView, id);
      if (barProtocolUser == null) {
        break missingId;
      }

      id = R.id.ivLaunch;
      RoundedImageView ivLaunch = ViewBindings.findChildViewById(rootView, id);
      if (ivLaunch == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.viewDot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new AboutActivityBinding((LinearLayout) rootView, barProtocolPrivate, barProtocolUser,
          ivLaunch, layoutContent, titleBar, tvVersion, viewDot);
    }
    // getResourceName turns the int id into its full resource name for the message, for example
    // one ending in id/viewDot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
