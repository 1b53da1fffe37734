/*
 * Binds the view_scroll_pay layout: a LinearLayout root with seven TextViews. inflate creates the
 * tree and passes its root to bind, which resolves the children by id and throws on the first one
 * missing. Besides rootView, the binding keeps a second field, root, that refers to the same
 * LinearLayout object.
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

public final class ScrollPayBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView. bind casts the root and passes it for both fields, so anything done
   * through either one affects a single view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceLeft;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * Stores its arguments without checks. Nothing here enforces that root and rootView are the same
   * object; only bind guarantees that.
   */
  public ScrollPayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView tvBalance, @NonNull TextView tvBalanceLeft, @NonNull TextView tvNext,
      @NonNull TextView tvPay, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.root = root;
    this.tvBalance = tvBalance;
    this.tvBalanceLeft = tvBalanceLeft;
    this.tvNext = tvNext;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the LinearLayout itself rather than the parent, which the cast
    // in bind relies on.
    View root = inflater.inflate(R.layout.view_scroll_pay, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollPayBinding bind(@NonNull View rootView) {
    // Holds the last id tried so the exception can name it.
    int id;
    missingId: {
      // The root is cast before any child lookup. A root that is not a LinearLayout therefore
      // fails with ClassCastException before any missing id can be reported.
      LinearLayout root = (LinearLayout) rootView;

      // Lookups run from tvBalance to tvUnit. For example, with tvPay and tvUnit both missing, the
      // exception names tvPay.
      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBalanceLeft;
      TextView tvBalanceLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLeft == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // rootView is cast again here and gives the same reference as root.
      return new ScrollPayBinding((LinearLayout) rootView, root, tvBalance, tvBalanceLeft, tvNext,
          tvPay, tvPrice, tvTitle, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break, when one of the seven TextViews is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
