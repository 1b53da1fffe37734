/*
 * Binds the dialog_privacy layout: a FrameLayout root with message, agree and disagree TextViews.
 * Instances come from inflate, which always needs a parent argument and an attach flag, or from
 * bind applied to an existing tree. bind either returns a fully populated instance or throws, so
 * no field of a bound instance is null.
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

public final class PrivacyDialogBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvMessage;

  public PrivacyDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAgree,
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
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Whether the view ends up inside it is
    // decided by the flag below.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    // Keeps the id under test so the failure path below can report it.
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

      // Throws ClassCastException if the root is not a FrameLayout.
      return new PrivacyDialogBinding((FrameLayout) rootView, tvAgree, tvDisagree, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than a resource exception. The message is the fixed
    // prefix followed by the full resource name of the first missing id, checked in the order
    // tvAgree, tvDisagree, tvMessage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
