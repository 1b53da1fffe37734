/*
 * Binds the activity_chapter layout. An inflate overload builds the view tree, bind looks up five
 * children by ID, and the constructor stores them with the LinearLayout root. The first absent ID
 * stops bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavan.book.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityChapterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlBot;

  @NonNull
  public final RecyclerView rvChapters;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvRack;

  @NonNull
  public final TextView tvRead;

  /**
   * Stores the references unchecked; tvDownload, tvRack and tvRead share a type, so their argument
   * order must match the fields.
   */
  public ActivityChapterBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlBot,
      @NonNull RecyclerView rvChapters, @NonNull TextView tvDownload, @NonNull TextView tvRack,
      @NonNull TextView tvRead) {
    this.rootView = rootView;
    this.rlBot = rlBot;
    this.rvChapters = rvChapters;
    this.tvDownload = tvDownload;
    this.tvRack = tvRack;
    this.tvRead = tvRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so the returned binding always wraps the
    // layout's root, never the parent; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChapterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run rlBot, rvChapters, tvDownload, tvRack, tvRead; if both tvRack and tvRead are
    // absent, id stops at tvRack and only that name is reported.
    missingId: {
      id = R.id.rlBot;
      RelativeLayout rlBot = ViewBindings.findChildViewById(rootView, id);
      if (rlBot == null) {
        break missingId;
      }

      id = R.id.rvChapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvRack;
      TextView tvRack = ViewBindings.findChildViewById(rootView, id);
      if (tvRack == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all five children are found, so a wrong root type
      // surfaces as ClassCastException, not as a missing ID.
      return new ActivityChapterBinding((LinearLayout) rootView, rlBot, rvChapters, tvDownload,
          tvRack, tvRead);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
