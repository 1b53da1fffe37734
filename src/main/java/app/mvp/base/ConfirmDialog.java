/*
 * Cancelable dialog with an optional title and message, a confirm button and, unless singleButton
 * is set, a cancel button. The constructors only store the text and flag. onCreate inflates the
 * layout, fills or hides the text views, wires both buttons to onClick, narrows the single-button
 * layout and sizes the window through adjustWindow. Clicks go to positiveListener or
 * negativeListener when set; otherwise the dialog dismisses itself.
 */
package app.mvp.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavan.comm.util.AppContextHolder;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public TextView titleView;

    public TextView messageView;

    public TextView cancelButton;

    public TextView confirmButton;

    public View contentView;

    public LinearLayout buttonContainer;

    public String title;
    public String message;
    public boolean singleButton;

    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public ConfirmDialog(Context context, String title, String message) {
        this(context, title, message, false);
    }

    public ConfirmDialog(Context context, String title, String message, boolean singleButton) {
        // true makes the dialog cancelable with back, and no cancel listener is attached.
        super(context, true, (DialogInterface.OnCancelListener) null);
        // Only the application context is kept here, for inflation and dimension lookups. The
        // window itself is built from the context passed to super.
        this.context = context.getApplicationContext();
        this.title = title;
        this.message = message;
        this.singleButton = singleButton;
    }

    /**
     * Copies the current window attributes and centers the window. In landscape the width is set
     * to the screen height, the shorter side; otherwise it is full width.
     */
    public final void adjustWindow() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());

        Configuration conf = getContext().getResources().getConfiguration();
        int orientation = conf.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ScreenUtils.getScreenHeight();
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        params.gravity = Gravity.CENTER;

        this.getWindow().setAttributes(params);

        // The height is the screen height minus the status bar, or MATCH_PARENT if that works out
        // to 0. Example: a 1920 px screen with a 72 px status bar gives 1848.
        int height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight();
        this.getWindow().setLayout(
                params.width,
                (height == 0 ? WindowManager.LayoutParams.MATCH_PARENT : height)
        );
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    @Override
    public void onClick(View v) {
        // The confirm button passes which=1 and the cancel button which=0. A listener set here
        // must dismiss the dialog itself, since the dialog dismisses on its own only when no
        // listener is set.
        if (v.getId() == ViewIds.confirm) {
            if (positiveListener != null) {
                positiveListener.onClick(this, 1);
            } else {
                dismiss();
            }
        } else if (v.getId() == ViewIds.cancel) {
            if (negativeListener != null) {
                negativeListener.onClick(this, 0);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(LayoutIds.confirmDialog, null);
        setContentView(contentView);

        buttonContainer = findViewById(ViewIds.buttonContainer);
        titleView = findViewById(ViewIds.title);
        messageView = findViewById(ViewIds.message);

        // TextUtils.isEmpty treats null and "" alike, so either value hides the view; the message
        // is handled the same way.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        confirmButton = findViewById(ViewIds.confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = findViewById(ViewIds.cancel);
        cancelButton.setOnClickListener(this);

        // Hides the cancel button and divider, gives the confirm button equal side margins and
        // gives the button row a bottom margin. The casts require both views to sit inside
        // LinearLayouts.
        if (singleButton) {
            cancelButton.setVisibility(View.GONE);

            findViewById(ViewIds.divider).setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
            int margin = (int) context.getResources().getDimension(DimenIds.singleButtonMargin);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            confirmButton.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
            containerParams.bottomMargin = (int) context.getResources().getDimension(DimenIds.buttonContainerBottomMargin);
            buttonContainer.setLayoutParams(containerParams);
        }

        adjustWindow();
    }
}
