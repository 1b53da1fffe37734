/*
 * Gives typed access to the views of the activity_custom layout. inflate builds the view tree and
 * hands the root to bind. bind looks up each required child by id in a fixed order and either
 * wraps the root and all twelve children in a new instance or throws, naming the first id it could
 * not find. No other state is kept: getRoot returns the same root the instance was built with, and
 * callers reach the children through the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;

/**
 * Holds the views of R.layout.activity_custom under a LinearLayout root. The twelve child fields
 * are non-null only when the instance comes from bind; the constructor accepts anything. Field
 * names differ from the layout ids (titleBar is bar_title, chaptersList is rvChapters, ...).
 */
public final class CustomBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final CommTitleBarView titleBar;

    public final LinearLayout llBalance;

    public final LinearLayout llPrice;

    public final RecyclerView chaptersList;

    public final TextView allText;

    public final TextView balanceText;

    public final TextView tvBalanceLeft;

    public final TextView payText;

    public final TextView priceText;

    public final TextView subscribeText;

    public final TextView tagText;

    public final TextView tvUnit;

    /**
     * Stores each argument unchanged, with no null or type checks. Arguments map by position, so
     * swapping two TextView arguments compiles but binds the wrong views.
     */
    public CustomBinding(LinearLayout rootView, CommTitleBarView barTitle, LinearLayout llBalance,
            LinearLayout llPrice, RecyclerView rvChapters, TextView tvAll, TextView tvBalance,
            TextView tvBalanceLeft, TextView tvPay, TextView tvPrice, TextView tvSubscribe,
            TextView tvTag, TextView tvUnit) {
        this.rootView = rootView;
        this.titleBar = barTitle;
        this.llBalance = llBalance;
        this.llPrice = llPrice;
        this.chaptersList = rvChapters;
        this.allText = tvAll;
        this.balanceText = tvBalance;
        this.tvBalanceLeft = tvBalanceLeft;
        this.payText = tvPay;
        this.priceText = tvPrice;
        this.subscribeText = tvSubscribe;
        this.tagText = tvTag;
        this.tvUnit = tvUnit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no container to produce
     * LayoutParams from, and the view is left unattached.
     */
    public static CustomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because the root is added with addView.
     * When it is false, parent may be null.
     */
    public static CustomBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build LayoutParams suited to
        // that parent while attaching stays a separate step. Because attaching happens before
        // bind, the root stays added to parent if bind then throws.
        View root = inflater.inflate(R.layout.activity_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout root of activity_custom. Any other root type fails the
     * cast with ClassCastException, but only after all twelve lookups succeed.
     */
    public static CustomBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup fall out of the nesting to the single throw
        // below, with id still naming the view that was not found.
        missingId: {
            // id is set before each lookup. For example, if bar_title, llBalance and llPrice are
            // found but rvChapters is not, id holds R.id.rvChapters when control reaches the
            // throw, and later ids are never checked.
            id = R.id.bar_title;
            CommTitleBarView barTitle = ViewBindings.findChildViewById(rootView, R.id.bar_title);
            if (barTitle != null) {
                id = R.id.llBalance;
                LinearLayout llBalance = ViewBindings.findChildViewById(rootView, R.id.llBalance);
                if (llBalance != null) {
                    id = R.id.llPrice;
                    LinearLayout llPrice = ViewBindings.findChildViewById(rootView, R.id.llPrice);
                    if (llPrice != null) {
                        id = R.id.rvChapters;
                        RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, R.id.rvChapters);
                        if (rvChapters != null) {
                            id = R.id.tvAll;
                            TextView tvAll = ViewBindings.findChildViewById(rootView, R.id.tvAll);
                            if (tvAll != null) {
                                id = R.id.tvBalance;
                                TextView tvBalance = ViewBindings.findChildViewById(rootView, R.id.tvBalance);
                                if (tvBalance != null) {
                                    id = R.id.tvBalanceLeft;
                                    TextView tvBalanceLeft = ViewBindings.findChildViewById(rootView, R.id.tvBalanceLeft);
                                    if (tvBalanceLeft != null) {
                                        id = R.id.tvPay;
                                        TextView tvPay = ViewBindings.findChildViewById(rootView, R.id.tvPay);
                                        if (tvPay != null) {
                                            id = R.id.tvPrice;
                                            TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tvPrice);
                                            if (tvPrice != null) {
                                                id = R.id.tvSubscribe;
                                                TextView tvSubscribe = ViewBindings.findChildViewById(rootView, R.id.tvSubscribe);
                                                if (tvSubscribe != null) {
                                                    id = R.id.tvTag;
                                                    TextView tvTag = ViewBindings.findChildViewById(rootView, R.id.tvTag);
                                                    if (tvTag != null) {
                                                        id = R.id.tvUnit;
                                                        TextView tvUnit = ViewBindings.findChildViewById(rootView, R.id.tvUnit);
                                                        if (tvUnit != null) {
                                                            // The cast runs after every lookup, so a missing
                                                            // child is reported before a wrong root type would
                                                            // be.
                                                            return new CustomBinding((LinearLayout) rootView,
                                                                    barTitle,
                                                                    llBalance,
                                                                    llPrice,
                                                                    rvChapters,
                                                                    tvAll,
                                                                    tvBalance,
                                                                    tvBalanceLeft,
                                                                    tvPay,
                                                                    tvPrice,
                                                                    tvSubscribe,
                                                                    tvTag,
                                                                    tvUnit);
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
                }
            }
            break missingId;
        }
        // getResourceName returns the full package:id/name string, so the message shows the layout
        // id, such as rvChapters, not the field name chaptersList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
