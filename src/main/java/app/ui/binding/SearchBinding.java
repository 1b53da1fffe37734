/*
 * Binds a RelativeLayout root holding ivSearch, viewPager and a NestedRecyclerView named viewTab.
 * Callers pass an already inflated root to bind, which finds the three children or throws naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltavan.book.R;
import com.seltavan.comm.view.NestedRecyclerView;

public final class SearchBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView ivSearch;

    public final ViewPager2 viewPager;

    public final NestedRecyclerView viewTab;

    public SearchBinding(RelativeLayout rootView, ImageView ivSearch, ViewPager2 viewPager,
            NestedRecyclerView viewTab) {
        this.rootView = rootView;
        this.ivSearch = ivSearch;
        this.viewPager = viewPager;
        this.viewTab = viewTab;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order is ivSearch, viewPager, viewTab, and the first null ends the search. For
     * example, a root lacking viewPager fails with id R.id.viewPager even if viewTab is also
     * absent. The RelativeLayout cast runs only once all three are found.
     */
    public static SearchBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivSearch;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, R.id.ivSearch);
            if (ivSearch != null) {
                id = R.id.viewPager;
                ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
                if (viewPager != null) {
                    id = R.id.viewTab;
                    NestedRecyclerView viewTab = ViewBindings.findChildViewById(rootView, R.id.viewTab);
                    if (viewTab != null) {
                        return new SearchBinding((RelativeLayout) rootView, ivSearch, viewPager, viewTab);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
