/*
 * Holds typed references to the views of the view_library layout: a gallery image and its
 * RelativeLayout, two LinearLayouts, an AutoNestedRecyclerView and three text views under a
 * RelativeLayout root. inflate creates the tree and passes it to bind. bind searches for all eight
 * children by ID in a fixed order and builds the holder only if every one is found. Otherwise it
 * throws an exception naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltavan.book.R;
import com.seltavan.comm.view.AutoNestedRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ViewLibraryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final LinearLayout llCaption;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final AutoNestedRecyclerView rvItem;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvItem;

  /**
   * Found by ID search under the root, unlike root, which is the cast view passed to bind.
   */
  @NonNull
  public final RelativeLayout viewGallery;

  public ViewLibraryBinding(@NonNull RelativeLayout root, @NonNull ImageView ivGallery,
      @NonNull LinearLayout llCaption, @NonNull LinearLayout llItem,
      @NonNull AutoNestedRecyclerView rvItem, @NonNull TextView tvCaption, @NonNull TextView tvInfo,
      @NonNull TextView tvItem, @NonNull RelativeLayout viewGallery) {
    this.root = root;
    this.ivGallery = ivGallery;
    this.llCaption = llCaption;
    this.llItem = llItem;
    this.rvItem = rvItem;
    this.tvCaption = tvCaption;
    this.tvInfo = tvInfo;
    this.tvItem = tvItem;
    this.viewGallery = viewGallery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Giving the parent but passing false lets the layout params be resolved without the inflater
    // attaching the view.
    View view = inflater.inflate(R.layout.view_library, root, false);
    if (attachToRoot) {
      // When attachToRoot is true, root is dereferenced here, so a null root throws at this call.
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ViewLibraryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, with id left at
    // the ID that was missing.
    missingId: {
      // Searches go gallery image, caption and item containers, list, three text views, then the
      // gallery container. Only the first miss in that order is reported.
      id = R.id.ivGallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.llCaption;
      LinearLayout llCaption = ViewBindings.findChildViewById(rootView, id);
      if (llCaption == null) {
        break missingId;
      }

      id = R.id.llItem;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.rvItem;
      // The variable type must match the view class declared in the layout for this ID, or the
      // assignment throws ClassCastException.
      AutoNestedRecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tvCaption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.viewGallery;
      RelativeLayout viewGallery = ViewBindings.findChildViewById(rootView, id);
      if (viewGallery == null) {
        break missingId;
      }

      // The root is cast rather than found by ID, so the layout's top element must be a
      // RelativeLayout or this line throws ClassCastException.
      return new ViewLibraryBinding((RelativeLayout) rootView, ivGallery, llCaption, llItem, rvItem,
          tvCaption, tvInfo, tvItem, viewGallery);
    }
    // Example: if tvCaption and viewGallery are both absent, the search stops at tvCaption, and
    // the message names only R.id.tvCaption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
