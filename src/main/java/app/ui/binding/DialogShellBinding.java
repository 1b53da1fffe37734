/*
 * Wraps the dialog_shell layout, a LinearLayout root with three TextViews, and exposes them as
 * final fields. inflate creates the tree and passes it to bind, which looks up tvManage, tvMode
 * and tvSort in that order. bind throws on the first missing view, so any binding it returns has
 * all three fields set.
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

import com.seltavan.book.R;

/**
 * Holds the views of dialog_shell (ShellDialog).
 */
public final class DialogShellBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvSort;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DialogShellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvManage,
      @NonNull TextView tvMode,
      @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.tvManage = tvManage;
    this.tvMode = tvMode;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_shell, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShellBinding bind(@NonNull View rootView) {
    // The first missing id is named in the exception.
    int id;
    // A break leaves id at the failed lookup; e.g. a layout lacking tvMode exits with id equal to
    // R.id.tvMode, and tvSort is never searched.
    missingId: {
      id = R.id.tvManage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tvMode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new DialogShellBinding((LinearLayout) rootView, tvManage, tvMode, tvSort);
    }
    // Maps the id to its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
