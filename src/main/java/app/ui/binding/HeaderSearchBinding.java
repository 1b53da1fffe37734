/*
 * Holds typed references to the views of the header_search layout: a rounded image, an inner
 * LinearLayout and five text views, all under a LinearLayout root. Either inflate overload creates
 * the tree and hands it to bind, which resolves every child by ID before building the holder. A
 * layout lacking any of these views fails at bind time instead of later, when the view is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.seltavan.book.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class HeaderSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RoundedImageView ivFrame;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvRack;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvTitle;

  public HeaderSearchBinding(@NonNull LinearLayout root, @NonNull RoundedImageView ivFrame,
      @NonNull LinearLayout llItem, @NonNull TextView tvInfo, @NonNull TextView tvRack,
      @NonNull TextView tvRead, @NonNull TextView tvSecond, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivFrame = ivFrame;
    this.llItem = llItem;
    this.tvInfo = tvInfo;
    this.tvRack = tvRack;
    this.tvRead = tvRead;
    this.tvSecond = tvSecond;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is used only to resolve layout params; adding the view is left to the
    // attachToRoot check that follows.
    View view = inflater.inflate(R.layout.header_search, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static HeaderSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit, where the last value assigned
    // to id names the missing view.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so when several views are absent
      // only the earliest one in this sequence is reported.
      id = R.id.ivFrame;
      RoundedImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.llItem;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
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

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here, not the missing-view exception.
      return new HeaderSearchBinding((LinearLayout) rootView, ivFrame, llItem, tvInfo, tvRack,
          tvRead, tvSecond, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // even when IDs are shared across layouts.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
