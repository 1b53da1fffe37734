/*
 * View binding for the account screen. inflate builds the layout tree, and bind resolves its two
 * property rows, the title bar and a text view by id into final fields, throwing on the first id
 * not found.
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

public final class AccountActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PropertyView barID;

  @NonNull
  public final PropertyView barPhone;

  @NonNull
  public final CommTitleBarView titleBar;

  @NonNull
  public final TextView tvOut;

  /**
   * Stores the root and the four child views exactly as given.
   */
  public AccountActivityBinding(@NonNull LinearLayout rootView, @NonNull PropertyView barID,
      @NonNull PropertyView barPhone, @NonNull CommTitleBarView titleBar,
      @NonNull TextView tvOut) {
    this.rootView = rootView;
    this.barID = barID;
    this.barPhone = barPhone;
    this.titleBar = titleBar;
    this.tvOut = tvOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView follows only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id, and the code after the
    // block reports it.
    missingId: {
      id = R.id.barID;
      PropertyView barID = ViewBindings.findChildViewById(rootView, id);
      if (barID == null) {
        break missingId;
      }

      id = R.id.barPhone;
      PropertyView barPhone = ViewBindings.findChildViewById(rootView, id);
      if (barPhone == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvOut;
      TextView tvOut = ViewBindings.findChildViewById(rootView, id);
      if (tvOut == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root is cast to LinearLayout here.
      return new AccountActivityBinding((LinearLayout) rootView, barID, barPhone, titleBar, tvOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the missing view rather than the layout, so the message shows which id
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
