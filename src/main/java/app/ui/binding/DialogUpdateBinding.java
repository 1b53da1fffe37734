/*
 * Wraps the dialog_update layout, a FrameLayout root with three TextViews, and exposes them as
 * final fields. inflate builds the tree and hands it to bind. bind resolves btnConfirm,
 * btnDownload and tvNote in that order and throws naming the first one it cannot find, so a
 * returned binding never holds a null view.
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
 * Holds the views of dialog_update (UpdateDialog): the release note and the later / update buttons.
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as TextView, like btnDownload, so callers can use TextView methods on both.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView tvNote;

  /**
   * Public, so a binding can be made from existing views without the lookups in bind; the
   * arguments are stored as given.
   */
  public DialogUpdateBinding(@NonNull FrameLayout rootView, @NonNull TextView btnConfirm,
      @NonNull TextView btnDownload, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnDownload = btnDownload;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    // Adding after inflation keeps the return value the layout root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can read the id of the failed
    // lookup.
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
      // Example: if btnConfirm resolves and btnDownload does not, id stays R.id.btnDownload and
      // tvNote is never searched.
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a FrameLayout.
      return new DialogUpdateBinding((FrameLayout) rootView, btnConfirm, btnDownload, tvNote);
    }
    // Converts the id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
