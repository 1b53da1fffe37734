/*
 * Inflates or wraps the activity_setting layout and exposes its title bar, two text views and a
 * PropertyView as final fields. Both inflate overloads end in bind, which resolves every child by
 * id once, so callers read the fields instead of searching the view tree again. A missing child
 * makes bind throw instead of returning a binding with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;
import com.seltavan.comm.view.PropertyView;

/**
 * Holds the views of activity_setting (SettingActivity).
 */
public final class ActivitySettingBinding implements ViewBinding {

  /**
   * The same object that was passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommTitleBarView titleBar;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final PropertyView tvClear;

  @NonNull
  public final TextView tvSub;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull CommTitleBarView titleBar,
      @NonNull TextView tvAbout,
      @NonNull PropertyView tvClear,
      @NonNull TextView tvSub) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAbout = tvAbout;
    this.tvClear = tvClear;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; parent only supplies layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The first missing id is named in the exception.
    int id;
    // Each break leaves id holding the lookup that just failed; e.g. if titleBar resolves but
    // tvAbout does not, control skips the return with id equal to R.id.tvAbout, and tvClear and
    // tvSub are never searched.
    missingId: {
      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvClear;
      PropertyView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, titleBar, tvAbout, tvClear, tvSub);
    }
    // Turns the numeric id into its package:type/entry name, so the message ends in id/tvAbout
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
