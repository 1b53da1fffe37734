/*
 * Binds the activity_search layout: under a LinearLayout root it holds a LimitEditText, three
 * ImageViews, two LinearLayouts, two RecyclerViews, two TextViews, a LabelsView and a ViewPager2.
 * inflate builds this tree and hands the root to bind. bind looks each child up by id in
 * constructor order and returns a binding only when all twelve exist. Callers can use the
 * single-argument inflate, or pass a parent and choose whether to attach. Either way, getRoot on
 * the result is the layout's own LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.donkingliang.labels.LabelsView;
import com.seltavan.book.R;
import com.seltavan.comm.view.LimitEditText;

public final class SearchBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Must be a LimitEditText. A view of another class under etSearch makes bind throw
   * ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final LimitEditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHistoryExpand;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llOption;

  /**
   * rvList and rvTab are separate RecyclerViews with distinct ids; neither is shared with the
   * other.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSearch;

  /**
   * The view under viewHistory must be a LabelsView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LabelsView viewHistory;

  /**
   * The view under viewPager must be a ViewPager2, not another pager class, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores its arguments as given, with no null checks; only bind enforces that all twelve are
   * present.
   */
  public SearchBinding2(@NonNull LinearLayout rootView, @NonNull LimitEditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull ImageView ivHistoryExpand,
      @NonNull LinearLayout llHistory, @NonNull LinearLayout llOption,
      @NonNull RecyclerView rvList, @NonNull RecyclerView rvTab, @NonNull TextView tvEmpty,
      @NonNull TextView tvSearch, @NonNull LabelsView viewHistory,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivHistoryExpand = ivHistoryExpand;
    this.llHistory = llHistory;
    this.llOption = llOption;
    this.rvList = rvList;
    this.rvTab = rvTab;
    this.tvEmpty = tvEmpty;
    this.tvSearch = tvSearch;
    this.viewHistory = viewHistory;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root has no container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated LinearLayout rather than the parent, which
    // bind requires as its root.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true flag needs a non-null parent, since addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding2 bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path can name the missing view.
    int id;
    missingId: {
      // Checked first. For example, if etSearch and viewPager are both absent, only etSearch is
      // reported.
      id = R.id.etSearch;
      LimitEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivHistoryExpand;
      ImageView ivHistoryExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryExpand == null) {
        break missingId;
      }

      id = R.id.llHistory;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.llOption;
      LinearLayout llOption = ViewBindings.findChildViewById(rootView, id);
      if (llOption == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rvTab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewHistory;
      LabelsView viewHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewHistory == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though every
      // child was found.
      return new SearchBinding2((LinearLayout) rootView, etSearch, ivBack, ivDelete,
          ivHistoryExpand, llHistory, llOption, rvList, rvTab, tvEmpty, tvSearch, viewHistory,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id in lookup order, not a
    // list of all missing ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
