/*
 * Binds the groups dialog layout: a LinearLayout root holding a RecyclerView and a cancel
 * TextView. inflate creates the view tree from dialog_groups and hands its root to bind. bind
 * resolves both children by id and throws a NullPointerException as soon as one is absent.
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
 * Holds the views of dialog_groups (GroupsDialog).
 */
public final class GroupsDialogBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * bind only locates this list; nothing here sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvCancel;

  private GroupsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGroups,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvGroups = rvGroups;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupsDialogBinding bind(@NonNull View rootView) {
    // The first missing id is named in the exception.
    int id;
    missingId: {
      // rvGroups is checked first, so if both views are missing the message names rvGroups.
      id = R.id.rvGroups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the bound root itself to be a LinearLayout.
      return new GroupsDialogBinding((LinearLayout) rootView, rvGroups, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
