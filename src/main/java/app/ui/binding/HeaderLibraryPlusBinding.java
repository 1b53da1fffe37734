/*
 * Holds typed references to the views of the header_library_plus layout: a rounded cover image and
 * three text views under a RelativeLayout root. Both inflate overloads build the view tree and
 * pass it to bind. bind finds each child by ID and returns a holder whose fields are all non-null.
 * bind can also be called directly on a view already inflated from that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.seltavan.book.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class HeaderLibraryPlusBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RoundedImageView ivCover;

  /**
   * Same object as root, because bind passes the cast root view for both this and the root
   * parameter.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  public HeaderLibraryPlusBinding(@NonNull RelativeLayout root, @NonNull RoundedImageView ivCover,
      @NonNull RelativeLayout container, @NonNull TextView tvAuthor, @NonNull TextView tvInfo,
      @NonNull TextView tvName) {
    this.root = root;
    this.ivCover = ivCover;
    this.container = container;
    this.tvAuthor = tvAuthor;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderLibraryPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLibraryPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes false so the inflater never attaches the view itself. The parent is still passed so
    // that the root's layout params are resolved against it. Attaching, when asked for, happens in
    // the next step.
    View view = inflater.inflate(R.layout.header_library_plus, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static HeaderLibraryPlusBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that finds nothing jumps out of this labeled block to the error path, with id
    // still holding the ID it was looking for.
    missingId: {
      id = R.id.ivCover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // This cast and the one in the constructor call throw ClassCastException if the layout's
      // root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new HeaderLibraryPlusBinding((RelativeLayout) rootView, ivCover, container, tvAuthor,
          tvInfo, tvName);
    }
    // Example: if tvInfo is absent, id holds R.id.tvInfo here, and the message ends with its
    // resource name in package:id/tvInfo form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
