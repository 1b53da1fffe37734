/*
 * Binds the activity_login layout. inflate builds it, and bind looks up six children (two
 * EditTexts, an ImageView and three TextViews), then wraps them with the LinearLayout root or
 * throws naming the first missing id. Field names differ from the ids: etCode becomes codeEdit,
 * ivCheck becomes checkIcon and tvLogin becomes loginText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltavan.book.R;

public final class LoginBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final EditText codeEdit;

    public final EditText phoneEdit;

    public final ImageView checkIcon;

    public final TextView checkText;

    public final TextView codeText;

    public final TextView loginText;

    /**
     * Stores each view by position with no checks. etCode and etPhone share a type, as do the
     * three TextViews, so a swapped argument still compiles.
     */
    public LoginBinding(LinearLayout rootView, EditText etCode, EditText etPhone, ImageView ivCheck,
            TextView tvCheck, TextView tvCode, TextView tvLogin) {
        this.rootView = rootView;
        this.codeEdit = etCode;
        this.phoneEdit = etPhone;
        this.checkIcon = ivCheck;
        this.checkText = tvCheck;
        this.codeText = tvCode;
        this.loginText = tvLogin;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. Attaching happens before bind, so on failure
     * the root remains in parent.
     */
    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run etCode, etPhone, ivCheck, tvCheck, tvCode, tvLogin. id is updated before each so
     * it names whichever lookup returned null, and ids after it go unchecked.
     */
    public static LoginBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, R.id.etCode);
            if (etCode != null) {
                id = R.id.etPhone;
                EditText etPhone = ViewBindings.findChildViewById(rootView, R.id.etPhone);
                if (etPhone != null) {
                    id = R.id.ivCheck;
                    ImageView ivCheck = ViewBindings.findChildViewById(rootView, R.id.ivCheck);
                    if (ivCheck != null) {
                        id = R.id.tvCheck;
                        TextView tvCheck = ViewBindings.findChildViewById(rootView, R.id.tvCheck);
                        if (tvCheck != null) {
                            id = R.id.tvCode;
                            TextView tvCode = ViewBindings.findChildViewById(rootView, R.id.tvCode);
                            if (tvCode != null) {
                                id = R.id.tvLogin;
                                TextView tvLogin = ViewBindings.findChildViewById(rootView, R.id.tvLogin);
                                if (tvLogin != null) {
                                    // The LinearLayout cast comes after all six views are found,
                                    // so a wrong root type fails with ClassCastException rather
                                    // than the missing-view message.
                                    return new LoginBinding((LinearLayout) rootView, etCode, etPhone, ivCheck, tvCheck, tvCode, tvLogin);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For a missing tvCheck with the three earlier views present, the message ends with
        // package:id/tvCheck.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
