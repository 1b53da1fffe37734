/*
 * Wraps the dialog_rack_option layout, a LinearLayout root holding an ImageView, an inner
 * LinearLayout and eight TextViews, and exposes all of them as final fields. inflate creates the
 * tree and passes the root to bind. bind runs ten lookups in the order of the fields and calls the
 * private constructor only when all ten have succeeded. The first missing id is reported in the
 * exception, and the lookups after it are skipped.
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
 * Holds the views of dialog_rack_option (RackOptionDialog).
 */
public final class DialogRackOptionBinding implements ViewBinding {

  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Another LinearLayout, found by id below the root; bind does not check which of the other views
   * sit inside it.
   */
  @NonNull
  public final LinearLayout llBookInfo;

  @NonNull
  public final TextView tvAuthor;

  /**
   * tvAutoLatest and tvAutoNext are separate lookups, so each must exist on its own for bind to
   * succeed.
   */
  @NonNull
  public final TextView tvAutoLatest;

  @NonNull
  public final TextView tvAutoNext;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvRankTop;

  @NonNull
  public final TextView tvRemove;

  /**
   * Private, so a binding can only come from bind, which guarantees all ten arguments are
   * non-null.
   */
  private DialogRackOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover,
      @NonNull LinearLayout llBookInfo,
      @NonNull TextView tvAuthor,
      @NonNull TextView tvAutoLatest,
      @NonNull TextView tvAutoNext,
      @NonNull TextView tvBookName,
      @NonNull TextView tvDownload,
      @NonNull TextView tvMove,
      @NonNull TextView tvRankTop,
      @NonNull TextView tvRemove) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llBookInfo = llBookInfo;
    this.tvAuthor = tvAuthor;
    this.tvAutoLatest = tvAutoLatest;
    this.tvAutoNext = tvAutoNext;
    this.tvBookName = tvBookName;
    this.tvDownload = tvDownload;
    this.tvMove = tvMove;
    this.tvRankTop = tvRankTop;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRackOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no layout params until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRackOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.dialog_rack_option, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRackOptionBinding bind(@NonNull View rootView) {
    // The first missing id is named in the exception.
    int id;
    // Each failed check breaks out with id still set; e.g. if the first seven views resolve and
    // tvMove is absent, id equals R.id.tvMove, and tvRankTop and tvRemove are never searched.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llBookInfo;
      LinearLayout llBookInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBookInfo == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvAutoLatest;
      TextView tvAutoLatest = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoLatest == null) {
        break missingId;
      }

      id = R.id.tvAutoNext;
      TextView tvAutoNext = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoNext == null) {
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

      id = R.id.tvMove;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvRankTop;
      TextView tvRankTop = ViewBindings.findChildViewById(rootView, id);
      if (tvRankTop == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new DialogRackOptionBinding((LinearLayout) rootView, ivCover, llBookInfo, tvAuthor, tvAutoLatest, tvAutoNext, tvBookName, tvDownload, tvMove, tvRankTop, tvRemove);
    }
    // Turns the id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
