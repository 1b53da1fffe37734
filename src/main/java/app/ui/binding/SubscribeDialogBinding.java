/*
 * Looks up and keeps the six child views of the subscribe dialog layout, which is rooted in a
 * LinearLayout. Callers get an instance from inflate, which builds dialog_subscribe and may add it
 * to a parent, or from bind on an existing tree. Both paths end in the same checked lookup
 * sequence. The public constructor instead accepts ready views without any check.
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
 * Holds the views of dialog_subscribe (SubscribeDialog): the subscribe packs, the price and
 * balance, and the confirm and close actions.
 */
public final class SubscribeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView chapterText;

  /**
   * Both action views are TextViews, and bind accepts any TextView subclass under these ids.
   */
  @NonNull
  public final TextView closeView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView priceText;

  /**
   * The id R.id.recyclerView is also looked up by the vote screen's binding. Each bind searches
   * only below its own root, so the shared id does not clash.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView totalText;

  public SubscribeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView chapterText,
      @NonNull TextView closeView, @NonNull TextView confirmButton, @NonNull TextView priceText,
      @NonNull RecyclerView recyclerView, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.chapterText = chapterText;
    this.closeView = closeView;
    this.confirmButton = confirmButton;
    this.priceText = priceText;
    this.recyclerView = recyclerView;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that passes no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.dialog_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
      // chapterText is tried first. When several views are missing, only the first in this
      // sequence is reported and the rest are never checked.
      id = R.id.chapterText;
      TextView chapterText = ViewBindings.findChildViewById(rootView, id);
      if (chapterText == null) {
        break missingId;
      }

      id = R.id.closeView;
      TextView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // All six lookups passed. The root is cast here, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new SubscribeDialogBinding((LinearLayout) rootView, chapterText, closeView,
          confirmButton, priceText, recyclerView, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
