/*
 * Wraps the dialog_common layout, a FrameLayout root with four TextViews, and exposes them as
 * final fields. inflate builds the tree and bind fills the fields by looking up tvCancel,
 * tvConfirm, tvContent and tvTitle in that order. Any missing child stops bind with an exception,
 * so a returned binding never holds a null view.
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

/**
 * Holds the views of dialog_common (com.seltavan.comm.dialog.CommonDialog): title, message and two
 * buttons.
 */
public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Public, so a binding can also be made from views the caller already holds; the id checks in
   * bind are then skipped and the arguments are stored as given.
   */
  public CommonDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no layout params from a container here, because no parent is passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    // Adding happens after inflation, so the method always returns the dialog's root, never the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it knows which id was being searched when
    // a lookup failed.
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
      // Example: if tvCancel and tvConfirm resolve but tvContent does not, id is left at
      // R.id.tvContent and tvTitle is never searched.
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a FrameLayout.
      return new CommonDialogBinding((FrameLayout) rootView, tvCancel, tvConfirm, tvContent,
          tvTitle);
    }
    // Maps the id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
