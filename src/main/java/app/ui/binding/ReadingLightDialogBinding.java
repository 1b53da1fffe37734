/*
 * Collects the twelve child views of the dialog_reading_light layout under a RelativeLayout root:
 * a StyleBar, five ImageViews, three LinearLayouts and three TextViews. inflate produces the tree
 * and passes its root to bind. bind resolves the children one id at a time, in the order the
 * constructor takes them, and stops at the first absent one. A binding therefore exists only when
 * every listed id is present. Its fields are final, so the references never change for the life of
 * the object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.app.read.component.StyleBar;
import com.seltavan.book.R;

public final class ReadingLightDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The view under barLight must be a StyleBar or a subclass. The generic result of
   * findChildViewById is cast on assignment in bind, so any other type throws ClassCastException
   * there.
   */
  @NonNull
  public final StyleBar barLight;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivHigh;

  @NonNull
  public final ImageView ivLow;

  @NonNull
  public final ImageView ivProtect;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llProtect;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvProtect;

  @NonNull
  public final TextView tvTitle;

  /**
   * Public and unchecked: it stores whatever references it is given. The non-null guarantee only
   * holds for instances produced by bind.
   */
  public ReadingLightDialogBinding(@NonNull RelativeLayout rootView, @NonNull StyleBar barLight,
      @NonNull ImageView ivFollow, @NonNull ImageView ivFrame, @NonNull ImageView ivHigh,
      @NonNull ImageView ivLow, @NonNull ImageView ivProtect, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llFollow, @NonNull LinearLayout llProtect, @NonNull TextView tvFollow,
      @NonNull TextView tvProtect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barLight = barLight;
    this.ivFollow = ivFollow;
    this.ivFrame = ivFrame;
    this.ivHigh = ivHigh;
    this.ivLow = ivLow;
    this.ivProtect = ivProtect;
    this.llContent = llContent;
    this.llFollow = llFollow;
    this.llProtect = llProtect;
    this.tvFollow = tvFollow;
    this.tvProtect = tvProtect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingLightDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller decides where the RelativeLayout root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingLightDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater return the RelativeLayout itself, which bind needs as
    // its root. The attach happens separately below.
    View root = inflater.inflate(R.layout.dialog_reading_light, parent, false);
    // parent must not be null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingLightDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds exactly the id that was not
    // found.
    int id;
    missingId: {
      // barLight is checked first and tvTitle last. If the layout lacks both, the error names
      // barLight.
      id = R.id.barLight;
      StyleBar barLight = ViewBindings.findChildViewById(rootView, id);
      if (barLight == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ivFrame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.ivHigh;
      ImageView ivHigh = ViewBindings.findChildViewById(rootView, id);
      if (ivHigh == null) {
        break missingId;
      }

      id = R.id.ivLow;
      ImageView ivLow = ViewBindings.findChildViewById(rootView, id);
      if (ivLow == null) {
        break missingId;
      }

      id = R.id.ivProtect;
      ImageView ivProtect = ViewBindings.findChildViewById(rootView, id);
      if (ivProtect == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llFollow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.llProtect;
      LinearLayout llProtect = ViewBindings.findChildViewById(rootView, id);
      if (llProtect == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvProtect;
      TextView tvProtect = ViewBindings.findChildViewById(rootView, id);
      if (tvProtect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ReadingLightDialogBinding((RelativeLayout) rootView, barLight, ivFollow, ivFrame,
          ivHigh, ivLow, ivProtect, llContent, llFollow, llProtect, tvFollow, tvProtect, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name for the message, so the log
    // shows which layout id is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
