/*
 * Base activity that logs lifecycle callbacks, styles the status bar, swaps fragments into a
 * container and tracks live instances. onCreate clears the destroyed flag, applies the status bar
 * through setupStatusBar, and adds a weak self-reference to the static activityStack. onDestroy
 * sets the flag and removes that same reference. onStop dismisses loadingDialog if it is showing.
 */
package app.mvp.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.seltavan.comm.base.BaseFragment;
import com.seltavan.comm.util.Logger;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class BaseActivity extends AppCompatActivity implements BackPressHandler {

    public static final String TAG = "a";

    /**
     * Set true in onDestroy and reset in onCreate. dismissLoadingDialog checks it, so it does not
     * dismiss on an activity marked destroyed.
     */
    public boolean destroyed = false;

    public LoadingDialog2 loadingDialog;

    /**
     * Dismisses only when the dialog exists and is showing, and the activity is neither finishing
     * nor marked destroyed. Repeated calls, or calls after teardown, do nothing.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null
                && !isFinishing()
                && !destroyed
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isDestroyedFlag() {
        return destroyed;
    }

    public boolean shouldStyleStatusBar() {
        return true;
    }

    /**
     * Replaces the contents of containerId with the fragment, tagged by its simple class name; a
     * null fragment is ignored. With addToBackStack the transaction joins the back stack under
     * that tag, for handleBack to pop later.
     */
    public void openPage(BaseFragment fragment, int containerId, boolean addToBackStack) {
        if (fragment == null) {
            return;
        }

        final String fragTag = fragment.getClass().getSimpleName();
        final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();

        Logger.debugTagged(TAG, "openPage() called with: fragment = [" + fragTag
                + "], addToBackStack = [" + addToBackStack
                + "], fm.getBackStackEntryCount() = " + fm.getBackStackEntryCount());

        final FragmentTransaction trans = fm.beginTransaction();
        trans.replace(containerId, fragment, fragTag);

        if (addToBackStack) {
            trans.addToBackStack(fragTag);
        }

        // If the activity is destroyed or finishing, the built transaction is dropped uncommitted.
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved.
        if (!isDestroyed() && !isFinishing()) {
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    public void handleBack() {
        androidx.fragment.app.FragmentManager fm = this.getSupportFragmentManager();
        // Example: after two fragments are opened with addToBackStack the count is 2. The first
        // back press pops to 1 entry, and the second finishes the activity.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug("onActivityResult() called with: requestCode = ["
                + requestCode
                + "], resultCode = ["
                + resultCode
                + "], data = [" + data + "]");
    }

    /**
     * 初始化statusbar
     */
    public void initStatusBar(Activity activity) {
        // Light mode draws the status bar icons dark, to suit the transparent bar set just before.
        BarUtils.setStatusBarLightMode(activity, true);
    }

    public void setupStatusBar(Activity activity) {
        // Subclasses return false from shouldStyleStatusBar to skip both the transparent color and
        // the light mode.
        if (shouldStyleStatusBar()) {
            BarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
            initStatusBar(activity);
        }
    }

    public WeakReference<BaseActivity> selfReference;

    /**
     * Weak references to every created BaseActivity, in creation order. onDestroy removes an entry
     * by the identity of selfReference, because a new WeakReference would not compare equal.
     */
    public static List<WeakReference<BaseActivity>> activityStack = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info(TAG, this + " onCreate");

        destroyed = false;

        setupStatusBar(this);

        selfReference = new WeakReference<>(this);
        activityStack.add(selfReference);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(TAG, this + " onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, this + " onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, this + " onDestroy");
        destroyed = true;
        activityStack.remove(selfReference);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, this + " onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.info(TAG, this + " onRestart");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.debugTagged(TAG, this + " onNewIntent, intent: " + intent);
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.debugTagged(TAG, "onStop");

        dismissLoadingDialog();
    }
}
