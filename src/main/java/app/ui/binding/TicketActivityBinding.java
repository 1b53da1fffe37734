/*
 * Binds the ticket screen's layout: a LinearLayout root, three RelativeLayout rows, a
 * CommTitleBarView and two count TextViews. inflate builds activity_ticket detached, adds it to a
 * parent when asked, and passes the root to bind. bind checks each id in turn and only then calls
 * the private constructor, so every instance comes from a complete tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;

/**
 * Holds the views of activity_ticket (TicketActivity).
 */
public final class TicketActivityBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlMonth;

  @NonNull
  public final RelativeLayout rlRec;

  @NonNull
  public final RelativeLayout rlRecord;

  /**
   * The lookup result is assigned to a CommTitleBarView local in bind, so a view of another type
   * under this id throws ClassCastException at that assignment.
   */
  @NonNull
  public final CommTitleBarView titleBar;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvMonthCount;

  /**
   * Private, so bind is the only way to build the holder and its null checks cannot be skipped.
   */
  private TicketActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlMonth,
      @NonNull RelativeLayout rlRec,
      @NonNull RelativeLayout rlRecord,
      @NonNull CommTitleBarView titleBar,
      @NonNull TextView tvDayCount,
      @NonNull TextView tvMonthCount) {
    this.rootView = rootView;
    this.rlMonth = rlMonth;
    this.rlRec = rlRec;
    this.rlRecord = rlRecord;
    this.titleBar = titleBar;
    this.tvDayCount = tvDayCount;
    this.tvMonthCount = tvMonthCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The activity layout is inflated the same way as the dialogs. With attachToParent true, a
    // null parent would fail at addView, so that combination needs a parent.
    View root = inflater.inflate(R.layout.activity_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketActivityBinding bind(@NonNull View rootView) {
    // The first missing id is named in the exception.
    int id;
    missingId: {
      // Lookups run from rlMonth to tvMonthCount. For example, with rlRec and tvDayCount both
      // absent, the exception names rlRec.
      id = R.id.rlMonth;
      RelativeLayout rlMonth = ViewBindings.findChildViewById(rootView, id);
      if (rlMonth == null) {
        break missingId;
      }

      id = R.id.rlRec;
      RelativeLayout rlRec = ViewBindings.findChildViewById(rootView, id);
      if (rlRec == null) {
        break missingId;
      }

      id = R.id.rlRecord;
      RelativeLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDayCount;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tvMonthCount;
      TextView tvMonthCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthCount == null) {
        break missingId;
      }

      return new TicketActivityBinding((LinearLayout) rootView, rlMonth, rlRec, rlRecord, titleBar, tvDayCount, tvMonthCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
