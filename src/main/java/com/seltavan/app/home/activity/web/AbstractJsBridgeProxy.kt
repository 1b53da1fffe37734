/*
 * Base for objects exposed to page scripts: it keeps the hosting activity, registers itself as
 * that activity's lifecycle observer on construction, and finishes the activity on popView.
 */
package com.seltavan.app.home.activity.web

import androidx.lifecycle.LifecycleObserver
import com.just.agentweb.AgentWeb
import app.mvp.base.BaseActivity

abstract class AbstractJsBridgeProxy(mActivity: BaseActivity, mAgent: AgentWeb) :
    LifecycleObserver {
    var activity: BaseActivity = mActivity
        private set
    private var agent: AgentWeb = mAgent

    init {
        mActivity.lifecycle.addObserver(this)
    }

    open fun popView(value: String?) {
        activity.finish()
    }
}
