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
 * Holds the views of activity_manage (ManageActivity). The fields keep the one-letter names the
 * screen uses; each names the view of the id shown beside it.
 */
public final class ActivityManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** R.id.ivTop: the pin icon. */
  @NonNull
  public final ImageView b;

  /** R.id.llTop: the pin action. */
  @NonNull
  public final LinearLayout c;

  /** R.id.rvContent: the shelf list. */
  @NonNull
  public final RecyclerView d;

  /** R.id.tvAdd: new group. */
  @NonNull
  public final TextView e;

  /** R.id.tvAll: select all. */
  @NonNull
  public final TextView f;

  /** R.id.tvCancel: leave manage mode. */
  @NonNull
  public final TextView g;

  /** R.id.tvDelete: delete the selection. */
  @NonNull
  public final TextView h;

  /** R.id.tvIn: move into a group. */
  @NonNull
  public final TextView i;

  /** R.id.tvOut: move out of a group. */
  @NonNull
  public final TextView j;

  /** R.id.tvTop: the pin label. */
  @NonNull
  public final TextView k;

  public ActivityManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView b,
      @NonNull LinearLayout c, @NonNull RecyclerView d, @NonNull TextView e, @NonNull TextView f,
      @NonNull TextView g, @NonNull TextView h, @NonNull TextView i, @NonNull TextView j,
      @NonNull TextView k) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.activity_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
      id = R.id.ivTop;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.tvIn;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.tvOut;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.tvTop;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      return new ActivityManageBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, j, k);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
