/*
 * Binds activity_main under a RelativeLayout root. bind finds line, recyclerView and viewPager by
 * id in that order and wraps them, or throws naming the first that is absent. inflate creates the
 * tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltavan.book.R;

public final class MainBinding implements ViewBinding {
    public final RelativeLayout rootView;

    /**
     * Typed as plain View, so the layout may use any view class under this id.
     */
    public final View line;

    public final RecyclerView recyclerView;

    public final ViewPager2 viewPager;

    public MainBinding(RelativeLayout rootView, View line, RecyclerView recyclerView,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.line = line;
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent works only when attachToParent is false. Attaching precedes bind, so a failed
     * bind leaves the root in parent.
     */
    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if line and recyclerView exist but viewPager does not, id ends as R.id.viewPager
     * and the exception names it. The RelativeLayout cast runs only once all three views are
     * found.
     */
    public static MainBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, R.id.line);
            if (line != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                if (recyclerView != null) {
                    id = R.id.viewPager;
                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
                    if (viewPager != null) {
                        return new MainBinding((RelativeLayout) rootView, line, recyclerView, viewPager);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
