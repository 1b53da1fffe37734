/*
 * Binds the dialog_login_tip layout: a FrameLayout root holding three TextViews, tvMessage,
 * tvAgree and tvDisagree. There is no single-argument inflate, so every caller must pass a parent,
 * possibly null, and an attach flag. bind looks the children up in a fixed order and creates the
 * instance only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

public final class LoginTipDialogBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * No listener is set here; the binding only holds the reference.
   */
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvMessage;

  public LoginTipDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAgree,
      @NonNull TextView tvDisagree, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; false keeps the returned root the layout's
    // own FrameLayout.
    View root = inflater.inflate(R.layout.dialog_login_tip, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView on null throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginTipDialogBinding bind(@NonNull View rootView) {
    // The lookup order is tvAgree, tvDisagree, tvMessage. With several views absent, the exception
    // names the earliest one, for example tvAgree.
    int id;
    missingId: {
      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvDisagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a FrameLayout fails with
      // ClassCastException even when all three children exist.
      return new LoginTipDialogBinding((FrameLayout) rootView, tvAgree, tvDisagree, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
