/*
 * Binds a RelativeLayout root with a single required RecyclerView, rvList. bind either wraps both
 * or throws, and there is no inflate.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

public final class RvListBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final RecyclerView rvList;

    public RvListBinding(RelativeLayout rootView, RecyclerView rvList) {
        this.rootView = rootView;
        this.rvList = rvList;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With one lookup there is no id to track, so the missing case throws directly. The cast
     * follows the check, so a missing rvList is reported before a wrong root type.
     */
    public static RvListBinding bind(View rootView) {
        RecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.rvList);
        if (rvList == null) {
            String missingId = rootView.getResources().getResourceName(R.id.rvList);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new RvListBinding((RelativeLayout) rootView, rvList);
    }
}
