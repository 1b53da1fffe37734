/*
 * Binds a RelativeLayout root holding tvManage, viewPager and viewTab. There is no inflate, so
 * callers inflate the view tree elsewhere and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltavan.book.R;

public final class ManageBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final TextView tvManage;

    public final ViewPager2 viewPager;

    public final RecyclerView viewTab;

    public ManageBinding(RelativeLayout rootView, TextView tvManage, ViewPager2 viewPager,
            RecyclerView viewTab) {
        this.rootView = rootView;
        this.tvManage = tvManage;
        this.viewPager = viewPager;
        this.viewTab = viewTab;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Checks tvManage, then viewPager, then viewTab, stopping at the first null, and id names that
     * view in the exception. The root must be a RelativeLayout, which the cast checks only after
     * all three are found.
     */
    public static ManageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvManage;
            TextView tvManage = ViewBindings.findChildViewById(rootView, R.id.tvManage);
            if (tvManage != null) {
                id = R.id.viewPager;
                ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
                if (viewPager != null) {
                    id = R.id.viewTab;
                    RecyclerView viewTab = ViewBindings.findChildViewById(rootView, R.id.viewTab);
                    if (viewTab != null) {
                        return new ManageBinding((RelativeLayout) rootView, tvManage, viewPager, viewTab);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
