/*
 * Wraps the dialog_loading layout and exposes its LottieAnimationView and TextView as final
 * fields. Callers get an instance from inflate, which inflates the layout and passes the root to
 * bind. They can also call bind on a tree they already inflated. bind resolves each child by id
 * and throws if either one is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seltavan.book.R;

public final class LoadingDialogBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  /**
   * Resolved from the id iv_loading, not from an id matching this field name, so search the layout
   * by that id.
   */
  @NonNull
  public final LottieAnimationView loading;

  /**
   * Resolved from the id tv_loading.
   */
  @NonNull
  public final TextView loadingText;

  public LoadingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView loading, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loading = loading;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching by hand afterwards keeps the value
    // passed to bind the layout's own root.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      return new LoadingDialogBinding((RelativeLayout) rootView, loading, loadingText);
    }
    // Reached only through a break. If both views are absent, only iv_loading is reported, because
    // it is checked before tv_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
