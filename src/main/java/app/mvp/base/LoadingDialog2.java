/*
 * Loading dialog with an optional text message, inflated in the constructor and positioned on its
 * first creation. When built from an Activity, that activity becomes the owner, and showMessage
 * shows the dialog only while the owner is not finishing. onCreate calls updateWindowPosition,
 * which centers the window or offsets it from anchorLayoutParams, and clears the background and
 * dimming. onCreate also stops outside touches from canceling the dialog.
 */
package app.mvp.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;

public class LoadingDialog2 extends Dialog {

    public Context context;

    /**
     * if set, the dialog is positioned from the width and height of these params
     */
    public ViewGroup.LayoutParams anchorLayoutParams;

    /**
     * center the dialog in window
     */
    public boolean centered;

    public TextView messageView;

    public View contentView;

    public LoadingDialog2(Context context) {
        super(context);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        this.context = context.getApplicationContext();
        // Must precede setContentView, which initView calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initView();
    }

    /**
     * Runs from onCreate, that is on the first show, so anchorLayoutParams and centered must be
     * set before then.
     */
    public final void updateWindowPosition() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        if (anchorLayoutParams != null) {
            contentView.measure(0, 0);
            float loadingSize = context.getResources().getDimension(DimenIds.loadingSize);

            if (centered) {
                layoutParams.gravity = Gravity.CENTER;
            } else {
                // Offsets place the loading view's center at the anchor's center. Example: a
                // 600×400 anchor with loadingSize 100 gives x=250 and y=150. This relies on width
                // and height being pixel sizes, not MATCH_PARENT or WRAP_CONTENT.
                layoutParams.x = anchorLayoutParams.width / 2 - (int) (loadingSize / 2.0f);
                layoutParams.y = anchorLayoutParams.height / 2 - (int) (loadingSize / 2.0f);
            }

            // Only alpha, width and height carry over from the current attributes; all others take
            // the defaults of the new LayoutParams.
            WindowManager.LayoutParams currentLayoutParams = this.getWindow().getAttributes();

            layoutParams.alpha = currentLayoutParams.alpha;
            layoutParams.width = currentLayoutParams.width;
            layoutParams.height = currentLayoutParams.height;
        } else {
            layoutParams.copyFrom(this.getWindow().getAttributes());
            layoutParams.gravity = Gravity.CENTER;
        }

        this.getWindow().setAttributes(layoutParams);

        this.getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setDimAmount(0);
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(LayoutIds.loadingDialog, null);
        messageView = contentView.findViewById(ViewIds.loadingMessage);

        setContentView(contentView);
    }

    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        // Without an owner activity, that is when built from a non-Activity context, this method
        // never shows the dialog.
        final Activity owner = getOwnerActivity();
        if (owner != null && !owner.isFinishing()) {
            show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateWindowPosition();

        setCanceledOnTouchOutside(false);
    }
}
