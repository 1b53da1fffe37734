/*
 * Binds the view_style_bar layout, a RelativeLayout holding three ImageViews. inflate inflates the
 * layout and passes its root to bind. bind finds ivCircle, ivDown and ivUpper by id in that order
 * and throws on the first one absent. Callers may also bind a tree inflated elsewhere, as long as
 * its root is a RelativeLayout containing these ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

public final class StyleBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivUpper;

  public StyleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCircle,
      @NonNull ImageView ivDown, @NonNull ImageView ivUpper) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.ivDown = ivDown;
    this.ivUpper = ivUpper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view the RelativeLayout itself; the parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.view_style_bar, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleBarBinding bind(@NonNull View rootView) {
    // Set before every lookup so the failure path names the id that failed.
    int id;
    missingId: {
      // Checked first. For example, if both ivCircle and ivUpper are absent, the exception names
      // ivCircle.
      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ivDown;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.ivUpper;
      ImageView ivUpper = ViewBindings.findChildViewById(rootView, id);
      if (ivUpper == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, after all three children
      // were found.
      return new StyleBarBinding((RelativeLayout) rootView, ivCircle, ivDown, ivUpper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException whose message ends with the full resource name of the missing
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
