/*
 * Binds the manage screen's root LinearLayout and ten child views: the top-row image and
 * container, the list, and seven text actions. inflate() inflates the layout without attaching,
 * optionally adds it to the parent and passes it to bind(); bind() looks the ids up in a fixed
 * order and throws at the first one it cannot find, so a layout lacking several views reports only
 * the earliest.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

/**
 * Holds the views of activity_manage (ManageActivity).
 */
public final class ActivityManageBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvIn;

  @NonNull
  public final TextView tvOut;

  @NonNull
  public final TextView tvTop;

  /**
   * Private; only bind() calls it, after every lookup has succeeded.
   */
  private ActivityManageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTop,
      @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvContent,
      @NonNull TextView tvAdd,
      @NonNull TextView tvAll,
      @NonNull TextView tvCancel,
      @NonNull TextView tvDelete,
      @NonNull TextView tvIn,
      @NonNull TextView tvOut,
      @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.llTop = llTop;
    this.rvContent = rvContent;
    this.tvAdd = tvAdd;
    this.tvAll = tvAll;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvIn = tvIn;
    this.tvOut = tvOut;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind() received as its root.
    return rootView;
  }

  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the XML's layout params apply without attaching;
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageBinding bind(@NonNull View rootView) {
    // The first missing id is named in the exception.
    int id;
    // Each lookup assigns id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.ivTop;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches.
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.llTop;
      // The result is cast to LinearLayout at assignment, so a different view class under this id
      // throws ClassCastException.
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvIn;
      TextView tvIn = ViewBindings.findChildViewById(rootView, id);
      if (tvIn == null) {
        break missingId;
      }

      id = R.id.tvOut;
      TextView tvOut = ViewBindings.findChildViewById(rootView, id);
      if (tvOut == null) {
        break missingId;
      }

      id = R.id.tvTop;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class fails here.
      return new ActivityManageBinding((LinearLayout) rootView, ivTop, llTop, rvContent, tvAdd, tvAll, tvCancel, tvDelete, tvIn, tvOut, tvTop);
    }
    // getResourceName yields the full package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
