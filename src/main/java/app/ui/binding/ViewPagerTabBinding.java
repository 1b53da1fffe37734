/*
 * Binds a RelativeLayout root holding a ViewPager2, viewPager, and a NestedRecyclerView, viewTab.
 * bind finds both or throws, and there is no inflate.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltavan.book.R;
import com.seltavan.comm.view.NestedRecyclerView;

public final class ViewPagerTabBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ViewPager2 viewPager;

    public final NestedRecyclerView viewTab;

    public ViewPagerTabBinding(RelativeLayout rootView, ViewPager2 viewPager,
            NestedRecyclerView viewTab) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.viewTab = viewTab;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * viewPager is checked first, so when both views are absent the message names viewPager. The
     * RelativeLayout cast happens only after both are found.
     */
    public static ViewPagerTabBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
            if (viewPager != null) {
                id = R.id.viewTab;
                NestedRecyclerView viewTab = ViewBindings.findChildViewById(rootView, R.id.viewTab);
                if (viewTab != null) {
                    return new ViewPagerTabBinding((RelativeLayout) rootView, viewPager, viewTab);
                }
            }
            break missingId;
        }
        // The message uses getResourceName, so it shows the package:id/viewTab form rather than
        // the bare integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
