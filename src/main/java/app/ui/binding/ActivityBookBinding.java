/*
 * Wraps the views of the activity_book layout so callers get typed, non-null references instead of
 * repeated lookups. Either inflate overload produces the view tree and hands it to bind. bind
 * finds thirty children by ID in a fixed order and passes them, with the root, to the constructor.
 * Calling bind directly on an already inflated tree skips inflation. Any child that cannot be
 * found stops bind with a NullPointerException naming that ID, so a binding returned by bind has
 * every field set. getRoot returns the top RelativeLayout, the view to place on screen.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.seltavan.book.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is public and final, so the references are fixed at construction and read directly
 * by callers; the class keeps no other state and does no work after bind returns.
 */
public final class ActivityBookBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind obtains it by casting the view it was
   * given, not by a lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View barLine;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the rounded image view class, so the layout's view with this ID must be that class or
   * a subclass; otherwise the assignment in bind fails with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final RoundedImageView ivBook;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final RelativeLayout rlBot;

  @NonNull
  public final RecyclerView rvAlso;

  @NonNull
  public final RecyclerView rvRec;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvAlso;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBook;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescFull;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvRack;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvReading;

  @NonNull
  public final TextView tvReadingUnit;

  @NonNull
  public final TextView tvRec;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTagBot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvWordUnit;

  /**
   * Stores each argument as given, with no null or type checks. Twenty of the parameters are
   * TextViews, so passing two of them in swapped positions still compiles and silently crosses the
   * fields; bind passes them in the same order the fields are declared.
   */
  public ActivityBookBinding(@NonNull RelativeLayout rootView, @NonNull View barLine,
      @NonNull ImageView ivBack, @NonNull RoundedImageView ivBook, @NonNull ImageView ivExpand,
      @NonNull LinearLayout llBar, @NonNull RelativeLayout rlBot, @NonNull RecyclerView rvAlso,
      @NonNull RecyclerView rvRec, @NonNull RecyclerView rvTags,
      @NonNull NestedScrollView svContent, @NonNull TextView tvAlso, @NonNull TextView tvAuthor,
      @NonNull TextView tvBook, @NonNull TextView tvChapter, @NonNull TextView tvCopyright,
      @NonNull TextView tvDesc, @NonNull TextView tvDescFull, @NonNull TextView tvDownload,
      @NonNull TextView tvRack, @NonNull TextView tvRead, @NonNull TextView tvReading,
      @NonNull TextView tvReadingUnit, @NonNull TextView tvRec, @NonNull TextView tvStatus,
      @NonNull TextView tvTag, @NonNull TextView tvTagBot, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull TextView tvWord, @NonNull TextView tvWordUnit) {
    this.rootView = rootView;
    this.barLine = barLine;
    this.ivBack = ivBack;
    this.ivBook = ivBook;
    this.ivExpand = ivExpand;
    this.llBar = llBar;
    this.rlBot = rlBot;
    this.rvAlso = rvAlso;
    this.rvRec = rvRec;
    this.rvTags = rvTags;
    this.svContent = svContent;
    this.tvAlso = tvAlso;
    this.tvAuthor = tvAuthor;
    this.tvBook = tvBook;
    this.tvChapter = tvChapter;
    this.tvCopyright = tvCopyright;
    this.tvDesc = tvDesc;
    this.tvDescFull = tvDescFull;
    this.tvDownload = tvDownload;
    this.tvRack = tvRack;
    this.tvRead = tvRead;
    this.tvReading = tvReading;
    this.tvReadingUnit = tvReadingUnit;
    this.tvRec = tvRec;
    this.tvStatus = tvStatus;
    this.tvTag = tvTag;
    this.tvTagBot = tvTagBot;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvWord = tvWord;
    this.tvWordUnit = tvWordUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout is inflated without a parent's layout parameters
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, because with true the inflater
    // would return the parent rather than the layout's own root; the parent is still passed so the
    // root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_book, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent, the
    // addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, so a layout lacking any required ID fails here even though
    // inflation succeeded.
    return bind(root);
  }

  /**
   * Looks up each child in the order the fields are declared; the first one absent ends the
   * search, so when several are absent only the earliest is reported, for example ivBack before
   * tvTitle.
   */
  @NonNull
  public static ActivityBookBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block: every break skips the return and falls through to the error lines below, with
    // id still holding the ID that failed.
    missingId: {
      id = R.id.barLine;
      // findChildViewById returns null when no view under the root carries the ID; its generic
      // result is cast to the variable's type at this assignment.
      View barLine = ViewBindings.findChildViewById(rootView, id);
      if (barLine == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBook;
      RoundedImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.llBar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.rlBot;
      RelativeLayout rlBot = ViewBindings.findChildViewById(rootView, id);
      if (rlBot == null) {
        break missingId;
      }

      id = R.id.rvAlso;
      RecyclerView rvAlso = ViewBindings.findChildViewById(rootView, id);
      if (rvAlso == null) {
        break missingId;
      }

      id = R.id.rvRec;
      RecyclerView rvRec = ViewBindings.findChildViewById(rootView, id);
      if (rvRec == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvAlso;
      TextView tvAlso = ViewBindings.findChildViewById(rootView, id);
      if (tvAlso == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvBook;
      TextView tvBook = ViewBindings.findChildViewById(rootView, id);
      if (tvBook == null) {
        break missingId;
      }

      id = R.id.tvChapter;
      TextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDescFull;
      TextView tvDescFull = ViewBindings.findChildViewById(rootView, id);
      if (tvDescFull == null) {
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

      id = R.id.tvReading;
      TextView tvReading = ViewBindings.findChildViewById(rootView, id);
      if (tvReading == null) {
        break missingId;
      }

      id = R.id.tvReadingUnit;
      TextView tvReadingUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingUnit == null) {
        break missingId;
      }

      id = R.id.tvRec;
      TextView tvRec = ViewBindings.findChildViewById(rootView, id);
      if (tvRec == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTagBot;
      TextView tvTagBot = ViewBindings.findChildViewById(rootView, id);
      if (tvTagBot == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tvWordUnit;
      TextView tvWordUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWordUnit == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the root is cast here, so a root that is
      // not a RelativeLayout throws a ClassCastException only once every child was found.
      return new ActivityBookBinding((RelativeLayout) rootView, barLine, ivBack, ivBook, ivExpand,
          llBar, rlBot, rvAlso, rvRec, rvTags, svContent, tvAlso, tvAuthor, tvBook, tvChapter,
          tvCopyright, tvDesc, tvDescFull, tvDownload, tvRack, tvRead, tvReading, tvReadingUnit,
          tvRec, tvStatus, tvTag, tvTagBot, tvTitle, tvType, tvWord, tvWordUnit);
    }
    // Resolves the failing ID to its full resource name, in package:type/entry form, so the
    // message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException carrying that name; nothing is returned on
    // this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
