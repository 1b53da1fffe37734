/*
 * Binds the activity_history layout, whose root is a SmartRefreshLayout. bind finds four children
 * by id and passes the root twice, once as rootView and once as refreshLayout, so both fields
 * refer to the same object. inflate creates the tree and delegates to bind, which throws with the
 * id of the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;
import com.seltavan.comm.view.NestedRecyclerView;

public final class HistoryBinding implements ViewBinding {
    public final SmartRefreshLayout rootView;

    public final NestedRecyclerView rvList;

    public final CommTitleBarView titleBar;

    public final TextView tvAll;

    public final TextView tvDelete;

    public final SmartRefreshLayout refreshLayout;

    /**
     * The constructor does not require rootView and refreshLayout to be the same view; bind is
     * what passes the same object for both.
     */
    public HistoryBinding(SmartRefreshLayout rootView, NestedRecyclerView rvList,
            CommTitleBarView titleBar, TextView tvAll, TextView tvDelete,
            SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.titleBar = titleBar;
        this.tvAll = tvAll;
        this.tvDelete = tvDelete;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static HistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Needs a non-null parent when attachToParent is true. The root is added before bind, so a
     * failed bind leaves it in parent.
     */
    public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order rvList, titleBar, tvAll, tvDelete, and the first missing one is
     * reported. For example, a layout with the first three but no tvDelete fails with id
     * R.id.tvDelete.
     */
    public static HistoryBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rvList;
            NestedRecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.rvList);
            if (rvList != null) {
                id = R.id.titleBar;
                CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
                if (titleBar != null) {
                    id = R.id.tvAll;
                    TextView tvAll = ViewBindings.findChildViewById(rootView, R.id.tvAll);
                    if (tvAll != null) {
                        id = R.id.tvDelete;
                        TextView tvDelete = ViewBindings.findChildViewById(rootView, R.id.tvDelete);
                        if (tvDelete != null) {
                            // The root view is also the refresh layout.
                            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;
                            // The cast above runs only once all four children are found. A root
                            // that is not a SmartRefreshLayout therefore surfaces as
                            // ClassCastException rather than as a missing-id message.
                            return new HistoryBinding(smartRefreshLayout, rvList, titleBar, tvAll, tvDelete, smartRefreshLayout);
                        }
                    }
                }
            }
            break missingId;
        }
        // Builds the message from the full resource name of the id still held in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
