/*
 * Binds the dialog_rank_count layout, whose only required child is a RecyclerView under a
 * LinearLayout root. inflate creates the tree and passes its root to bind. bind checks for the
 * list and either returns the binding or throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

public final class RankCountDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  public RankCountDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from any container; the caller must add
    // it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankCountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the root handed to bind is the LinearLayout itself, even when a
    // parent is given.
    View root = inflater.inflate(R.layout.dialog_rank_count, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankCountDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, rvList is the only id the failure path can report.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException here, after
      // rvList was found.
      return new RankCountDialogBinding((LinearLayout) rootView, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
