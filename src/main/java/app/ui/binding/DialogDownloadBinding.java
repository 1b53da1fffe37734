/*
 * Wraps the dialog_download layout, a LinearLayout root holding five TextViews and a RecyclerView,
 * and exposes them as final fields. inflate creates the tree and passes its root to bind. bind
 * resolves balanceText, cancelButton, chapterText, confirmButton, priceText and recycler in that
 * order and builds the binding only once all six are found. A missing view ends bind with an
 * exception naming that view's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

/**
 * Holds the views of dialog_download (DownloadDialog): the download packs, the price and balance,
 * and the confirm and cancel actions.
 */
public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView balanceText;

  /**
   * Typed as TextView, like confirmButton, so callers get TextView methods only, whatever widget
   * the layout actually declares for it.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView chapterText;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView priceText;

  /**
   * The only non-TextView child; bind fetches it last, so a layout missing both this view and an
   * earlier one reports the earlier one.
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * Public, so a caller may build a binding from views it already holds, which bypasses the
   * lookups in bind; the arguments are stored as given.
   */
  public DialogDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceText,
      @NonNull TextView cancelButton, @NonNull TextView chapterText,
      @NonNull TextView confirmButton, @NonNull TextView priceText,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.balanceText = balanceText;
    this.cancelButton = cancelButton;
    this.chapterText = chapterText;
    this.confirmButton = confirmButton;
    this.priceText = priceText;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    // Attaching after inflation keeps the returned view the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives a break and reaches the throw.
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
      // Six lookups run in sequence; e.g. if the first three succeed and confirmButton is absent,
      // id stays R.id.confirmButton, and priceText and recycler are never searched.
      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chapterText;
      TextView chapterText = ViewBindings.findChildViewById(rootView, id);
      if (chapterText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new DialogDownloadBinding((LinearLayout) rootView, balanceText, cancelButton,
          chapterText, confirmButton, priceText, recycler);
    }
    // Converts the id to its package:type/entry resource name, so the message names the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
