/*
 * Keeps a LifecycleTarget tied to one host activity. When the host pauses while finishing and the
 * target is showing, it dismisses the target. When the host is destroyed, it releases the target
 * and drops both references. registerCallbacks must run for any of this to happen, and
 * unregisterCallbacks does nothing once onActivityDestroyed has cleared the activity.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

/**
 * 强引用activity从而防止其被回收<br/><br/>
 * 当监听到宿主activity执行onDestroy时即释放此引用<br/><br/>
 *
 */
public final class ActivityLifecycleBinder implements Application.ActivityLifecycleCallbacks {

    public Activity activity;
    public LifecycleTarget<?> callback;

    public ActivityLifecycleBinder(LifecycleTarget<?> cb, Activity activity) {
        this.activity = activity;
        callback = cb;
    }

    public void registerCallbacks() {
        if (activity == null) return;

        // Activity-level registration exists only from Android 10 (API 29); earlier versions fall
        // back to the Application, which reports events for every activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(this);
        } else {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public void unregisterCallbacks() {
        if (activity == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.unregisterActivityLifecycleCallbacks(this);
        } else {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {/*donothing*/}

    @Override
    public void onActivityStarted(Activity activity) {/*donothing*/}

    @Override
    public void onActivityResumed(Activity activity) {/*donothing*/}

    @Override
    public void onActivityPaused(Activity activity) {
        // Reference comparison ignores events from other activities, which arrive when the
        // callbacks are registered on the Application.
        if (this.activity != activity) return;

        //如果父activity要finish，则下一个回调的方法是onDestroy
        if (this.activity.isFinishing() && callback != null && callback.isShowing()) {
            callback.dismiss();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {/*donothing*/}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {/*donothing*/}

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity != activity) return;
        this.activity = null;
        if (callback == null) return;
        // release runs only for the host's own destroy event, and the callback is then nulled so
        // it cannot run twice.
        callback.release();
        callback = null;
    }
}
