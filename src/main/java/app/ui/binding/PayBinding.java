/*
 * Binds activity_pay, whose root is a SmartRefreshLayout. inflate builds the tree, and bind casts
 * the root, finds nine children by id, and passes the root as both rootView and refreshLayout, so
 * the two fields share one object. A missing child ends in a NullPointerException naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavan.book.R;
import com.seltavan.comm.view.CommTitleBarView;

public final class PayBinding implements ViewBinding {
    public final SmartRefreshLayout rootView;

    public final SmartRefreshLayout refreshLayout;

    public final ImageView aliIcon;

    public final ImageView wxIcon;

    public final RelativeLayout rlAli;

    public final RelativeLayout rlWx;

    public final RecyclerView payList;

    public final CommTitleBarView titleBar;

    public final TextView coinText;

    public final TextView currencyText;

    public final TextView tvPay;

    /**
     * The constructor accepts any pair for rootView and refreshLayout; bind is what supplies the
     * same object for both. Arguments of the same type, such as ivAli and ivWx or rlAli and rlWx,
     * are stored by position, so a swap still compiles.
     */
    public PayBinding(SmartRefreshLayout rootView, SmartRefreshLayout refreshLayout, ImageView ivAli,
            ImageView ivWx, RelativeLayout rlAli, RelativeLayout rlWx, RecyclerView rvPay,
            CommTitleBarView titleBar, TextView tvCoin, TextView tvCurrency, TextView tvPay) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.aliIcon = ivAli;
        this.wxIcon = ivWx;
        this.rlAli = rlAli;
        this.rlWx = rlWx;
        this.payList = rvPay;
        this.titleBar = titleBar;
        this.coinText = tvCoin;
        this.currencyText = tvCurrency;
        this.tvPay = tvPay;
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static PayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. The root is added before bind, so if bind
     * throws, the root remains in parent.
     */
    public static PayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast below runs before any lookup. A root that is not a SmartRefreshLayout therefore
     * fails with ClassCastException even when children are also missing.
     */
    public static PayBinding bind(View rootView) {
        // The root view is also the refresh layout.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
        // id tracks the lookup in progress. Checks run ivAli, ivWx, rlAli, rlWx, rvPay, titleBar,
        // tvCoin, tvCurrency, tvPay, and stop at the first null.
        int id;
        missingId: {
            id = R.id.ivAli;
            ImageView ivAli = ViewBindings.findChildViewById(rootView, R.id.ivAli);
            if (ivAli != null) {
                id = R.id.ivWx;
                ImageView ivWx = ViewBindings.findChildViewById(rootView, R.id.ivWx);
                if (ivWx != null) {
                    id = R.id.rlAli;
                    RelativeLayout rlAli = ViewBindings.findChildViewById(rootView, R.id.rlAli);
                    if (rlAli != null) {
                        id = R.id.rlWx;
                        RelativeLayout rlWx = ViewBindings.findChildViewById(rootView, R.id.rlWx);
                        if (rlWx != null) {
                            id = R.id.rvPay;
                            RecyclerView rvPay = ViewBindings.findChildViewById(rootView, R.id.rvPay);
                            if (rvPay != null) {
                                id = R.id.titleBar;
                                CommTitleBarView titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
                                if (titleBar != null) {
                                    id = R.id.tvCoin;
                                    TextView tvCoin = ViewBindings.findChildViewById(rootView, R.id.tvCoin);
                                    if (tvCoin != null) {
                                        id = R.id.tvCurrency;
                                        TextView tvCurrency = ViewBindings.findChildViewById(rootView, R.id.tvCurrency);
                                        if (tvCurrency != null) {
                                            id = R.id.tvPay;
                                            TextView tvPay = ViewBindings.findChildViewById(rootView, R.id.tvPay);
                                            if (tvPay != null) {
                                                // The root is cast a second time here. Because
                                                // refreshLayout came from the same object, rootView
                                                // and refreshLayout are the same reference in every
                                                // instance bind returns.
                                                return new PayBinding((SmartRefreshLayout) rootView,
                                                        refreshLayout,
                                                        ivAli,
                                                        ivWx,
                                                        rlAli,
                                                        rlWx,
                                                        rvPay,
                                                        titleBar,
                                                        tvCoin,
                                                        tvCurrency,
                                                        tvPay);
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
        // Example: with rvPay absent, the first four lookups succeed, id is R.id.rvPay, and the
        // message ends with package:id/rvPay.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
