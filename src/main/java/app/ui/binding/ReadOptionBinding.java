/*
 * Creates and holds the view references for the read-option dialog layout. inflate turns
 * dialog_read_option into a detached view tree, optionally adds it to a parent, and then delegates
 * to bind. bind walks fifteen child ids in a fixed sequence and collects each found view into a
 * local. Only when every one exists does it construct the holder, with the root cast to
 * LinearLayout. The fields are final and assigned once, so each keeps pointing at the view found
 * during bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

/**
 * Holds the views of dialog_read_option (ReadOptionDialog): the book header and the next-chapter,
 * latest-chapter and download toggles.
 */
public final class ReadOptionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, also returned by getRoot; holding it keeps the whole dialog tree
   * reachable.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivLatest;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final LinearLayout layoutBookInfo;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDownload;

  @NonNull
  public final LinearLayout layoutLatest;

  @NonNull
  public final LinearLayout layoutNext;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvLatest;

  @NonNull
  public final TextView tvNext;

  /**
   * Typed as plain View because bind looks it up with no narrower type; it is the only field
   * without a widget class.
   */
  @NonNull
  public final View viewLine;

  /**
   * Public, so a holder can also be built from views obtained without bind. The constructor checks
   * nothing itself, so callers must supply non-null views as the annotations require.
   */
  public ReadOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivDownload, @NonNull ImageView ivLatest, @NonNull ImageView ivNext,
      @NonNull LinearLayout layoutBookInfo, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutDownload, @NonNull LinearLayout layoutLatest,
      @NonNull LinearLayout layoutNext, @NonNull TextView tvAuthor, @NonNull TextView tvBookName,
      @NonNull TextView tvDownload, @NonNull TextView tvLatest, @NonNull TextView tvNext,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDownload = ivDownload;
    this.ivLatest = ivLatest;
    this.ivNext = ivNext;
    this.layoutBookInfo = layoutBookInfo;
    this.layoutContent = layoutContent;
    this.layoutDownload = layoutDownload;
    this.layoutLatest = layoutLatest;
    this.layoutNext = layoutNext;
    this.tvAuthor = tvAuthor;
    this.tvBookName = tvBookName;
    this.tvDownload = tvDownload;
    this.tvLatest = tvLatest;
    this.tvNext = tvNext;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.dialog_read_option, parent, false);
    if (attachToParent) {
      // The root is added only after inflation, so the inflater could still use parent to build
      // layout params.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadOptionBinding bind(@NonNull View rootView) {
    // Holds the id being tried; after the labeled block it names the lookup that came back null.
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
      // findChildViewById searches the descendants of rootView, so a view may be nested at any
      // depth below the root, not only among its direct children.
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivLatest;
      ImageView ivLatest = ViewBindings.findChildViewById(rootView, id);
      if (ivLatest == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.layoutBookInfo;
      LinearLayout layoutBookInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookInfo == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layoutLatest;
      LinearLayout layoutLatest = ViewBindings.findChildViewById(rootView, id);
      if (layoutLatest == null) {
        break missingId;
      }

      id = R.id.layoutNext;
      LinearLayout layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvBookName;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvLatest;
      TextView tvLatest = ViewBindings.findChildViewById(rootView, id);
      if (tvLatest == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field declarations.
      // Swapping two of the same type would still compile but bind the wrong views.
      return new ReadOptionBinding((LinearLayout) rootView, ivCover, ivDownload, ivLatest, ivNext,
          layoutBookInfo, layoutContent, layoutDownload, layoutLatest, layoutNext, tvAuthor,
          tvBookName, tvDownload, tvLatest, tvNext, viewLine);
    }
    // Only reached by a break out of missingId. For example, if ivNext is absent, the cover,
    // download and latest icons were found, id is R.id.ivNext, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
