/*
 * Keeps one floating window, added straight to the activity's WindowManager, behind a builder over
 * its LayoutParams: every setter edits the same params and, once the window is up, pushes them to
 * it at once. with() builds the target and starts following the activity, show() adds the
 * container view and records the target in SHOWING, dismiss() undoes both, and release() also
 * stops following. The showing flag makes a repeated show or dismiss call do nothing.
 */
package app.lifecycle;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating window over the screen, built from a layout (the reader's eye-protection tint). It
 * lives as long as its activity: {@link ActivityLifecycleBinder} dismisses it when the activity
 * finishes and releases it when the activity is destroyed.
 */
public final class LifecycleTarget<X extends LifecycleTarget<?>> {

    /** Every window now shown, so {@link #dismissAll()} can take them all down. */
    private static final List<LifecycleTarget<?>> SHOWING = new ArrayList<>();

    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final TouchInterceptLayout decorView;
    private ActivityLifecycleBinder binder;
    private boolean showing;

    private LifecycleTarget(Activity activity) {
        this.activity = activity;
        windowManager = activity.getWindowManager();
        decorView = new TouchInterceptLayout(activity);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for such windows; earlier
        // releases take TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Registered during construction, so even a target that is never shown follows its
        // activity until release().
        binder = new ActivityLifecycleBinder(this, activity);
        binder.registerCallbacks();
    }

    public static LifecycleTarget<LifecycleTarget<?>> with(Activity activity) {
        return new LifecycleTarget<>(activity);
    }

    /** Takes down every shown window. */
    public static void dismissAll() {
        // Walks a copy, since dismiss() removes each target from SHOWING while the loop runs.
        for (LifecycleTarget<?> target : new ArrayList<>(SHOWING)) {
            target.dismiss();
        }
    }

    /**
     * Every setter returns through here: the unchecked cast hands back the builder type, and a
     * shown window gets the new params at once.
     */
    @SuppressWarnings("unchecked")
    private X self() {
        if (showing) {
            windowManager.updateViewLayout(decorView, params);
        }
        return (X) this;
    }

    public X setLayout(int layoutId) {
        // Old content goes first, so a second call replaces the layout instead of stacking it.
        decorView.removeAllViews();
        LayoutInflater.from(activity).inflate(layoutId, decorView, true);
        return self();
    }

    public X setAlpha(float alpha) {
        params.alpha = alpha;
        return self();
    }

    public X addFlag(int flag) {
        params.flags |= flag;
        return self();
    }

    /** Layout flags of the window (WindowManager.LayoutParams.FLAG_*), kept along with those added. */
    public X setFlags(int flags) {
        params.flags |= flags;
        return self();
    }

    /** A full-screen window covers the whole display, the system bars included. */
    public X setFullScreen(boolean fullScreen) {
        params.width = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        // Height copies width, so both are MATCH_PARENT or both WRAP_CONTENT.
        params.height = params.width;
        if (fullScreen) {
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        return self();
    }

    public X show() {
        if (!showing) {
            windowManager.addView(decorView, params);
            showing = true;
            SHOWING.add(this);
        }
        return self();
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeViewImmediate(decorView);
            showing = false;
            SHOWING.remove(this);
        }
    }

    /** Dismisses the window and stops following the activity. */
    public void release() {
        // Dismissing first takes the window down before the binder is dropped; a second release
        // finds binder null and does nothing more.
        dismiss();
        if (binder != null) {
            binder.unregisterCallbacks();
            binder = null;
        }
    }
}
