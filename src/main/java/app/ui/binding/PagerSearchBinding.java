/*
 * View binding over an existing tree rooted at a LinearLayout that holds a ViewPager2, a search
 * RelativeLayout and a tab RecyclerView. bind finds all three by id without inflating and fails on
 * the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltavan.book.R;

public final class PagerSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RelativeLayout viewSearch;

  @NonNull
  public final RecyclerView viewTab;

  /**
   * Stores the views as given; nothing here checks them.
   */
  public PagerSearchBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull RelativeLayout viewSearch, @NonNull RecyclerView viewTab) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.viewSearch = viewSearch;
    this.viewTab = viewTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run pager, then search, then tab; id is left at whichever failed first and is
    // reported below.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewSearch;
      RelativeLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      id = R.id.viewTab;
      RecyclerView viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found.
      return new PagerSearchBinding((LinearLayout) rootView, viewPager, viewSearch, viewTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
