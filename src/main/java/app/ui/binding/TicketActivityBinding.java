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

/**
 * Holds the views of activity_ticket (TicketActivity): recommendation and monthly vote counts and
 * the vote record row.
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

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvMonthCount;

  public TicketActivityBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlMonth,
      @NonNull RelativeLayout rlRec, @NonNull RelativeLayout rlRecord, @NonNull TextView tvDayCount,
      @NonNull TextView tvMonthCount) {
    this.rootView = rootView;
    this.rlMonth = rlMonth;
    this.rlRec = rlRec;
    this.rlRecord = rlRecord;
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
    // Inflated detached; with attachToParent the caller must pass a parent.
    View root = inflater.inflate(R.layout.activity_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first absent view is named in the exception.
    missingId: {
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

      return new TicketActivityBinding((LinearLayout) rootView, rlMonth, rlRec, rlRecord,
          tvDayCount, tvMonthCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
