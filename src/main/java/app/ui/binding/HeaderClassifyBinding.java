/*
 * Binds the views of the header_classify layout. inflate builds the tree and passes its root to
 * bind, which finds ten children by id in a fixed order from ivEmpty through tvEmpty. It then
 * wraps them with the LinearLayout root, or throws naming the first one missing. Seven of the
 * children are NestedRecyclerView instances; the rest are an ImageView, a LinearLayout and a
 * TextView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;
import com.seltavan.comm.view.NestedRecyclerView;

/**
 * Instances made by bind have every field non-null. The public constructor does no such check, so
 * an instance built directly may hold nulls.
 */
public final class HeaderClassifyBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView ivEmpty;

    public final LinearLayout llEmpty;

    public final NestedRecyclerView rvChild;

    public final NestedRecyclerView rvClassify;

    public final NestedRecyclerView rvFree;

    public final NestedRecyclerView rvGender;

    public final NestedRecyclerView rvRank;

    public final NestedRecyclerView rvStatus;

    public final NestedRecyclerView rvWord;

    public final TextView tvEmpty;

    /**
     * Arguments are stored by position, and the seven NestedRecyclerView parameters share a type,
     * so passing them in a different order compiles but binds the wrong lists.
     */
    public HeaderClassifyBinding(LinearLayout rootView, ImageView ivEmpty, LinearLayout llEmpty,
            NestedRecyclerView rvChild, NestedRecyclerView rvClassify, NestedRecyclerView rvFree,
            NestedRecyclerView rvGender, NestedRecyclerView rvRank, NestedRecyclerView rvStatus,
            NestedRecyclerView rvWord, TextView tvEmpty) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.llEmpty = llEmpty;
        this.rvChild = rvChild;
        this.rvClassify = rvClassify;
        this.rvFree = rvFree;
        this.rvGender = rvGender;
        this.rvRank = rvRank;
        this.rvStatus = rvStatus;
        this.rvWord = rvWord;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is left unattached and is inflated with no
     * parent to derive LayoutParams from.
     */
    public static HeaderClassifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The root is attached with addView before bind
     * runs, so if bind throws, the root remains in parent.
     */
    public static HeaderClassifyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.header_classify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order of the nested ifs, and the first null stops the search. Later ids
     * are not checked, so each call reports at most one missing view.
     */
    public static HeaderClassifyBinding bind(View rootView) {
        int id;
        // Leaving this block by any path other than the return reaches the throw, with id set to
        // the view that was being looked for.
        missingId: {
            id = R.id.ivEmpty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, R.id.ivEmpty);
            if (ivEmpty != null) {
                id = R.id.llEmpty;
                LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, R.id.llEmpty);
                if (llEmpty != null) {
                    id = R.id.rvChild;
                    NestedRecyclerView rvChild = ViewBindings.findChildViewById(rootView, R.id.rvChild);
                    if (rvChild != null) {
                        id = R.id.rvClassify;
                        NestedRecyclerView rvClassify = ViewBindings.findChildViewById(rootView, R.id.rvClassify);
                        if (rvClassify != null) {
                            id = R.id.rvFree;
                            NestedRecyclerView rvFree = ViewBindings.findChildViewById(rootView, R.id.rvFree);
                            if (rvFree != null) {
                                id = R.id.rvGender;
                                NestedRecyclerView rvGender = ViewBindings.findChildViewById(rootView, R.id.rvGender);
                                if (rvGender != null) {
                                    id = R.id.rvRank;
                                    NestedRecyclerView rvRank = ViewBindings.findChildViewById(rootView, R.id.rvRank);
                                    if (rvRank != null) {
                                        id = R.id.rvStatus;
                                        NestedRecyclerView rvStatus = ViewBindings.findChildViewById(rootView, R.id.rvStatus);
                                        if (rvStatus != null) {
                                            id = R.id.rvWord;
                                            NestedRecyclerView rvWord = ViewBindings.findChildViewById(rootView, R.id.rvWord);
                                            if (rvWord != null) {
                                                id = R.id.tvEmpty;
                                                TextView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tvEmpty);
                                                if (tvEmpty != null) {
                                                    // The root cast happens last, so a root that is not
                                                    // a LinearLayout throws ClassCastException only
                                                    // after all ten children were found.
                                                    return new HeaderClassifyBinding((LinearLayout) rootView,
                                                            ivEmpty,
                                                            llEmpty,
                                                            rvChild,
                                                            rvClassify,
                                                            rvFree,
                                                            rvGender,
                                                            rvRank,
                                                            rvStatus,
                                                            rvWord,
                                                            tvEmpty);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if rvRank is missing but the six views before it exist, id is R.id.rvRank and
        // the message ends with the resource name package:id/rvRank.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
