/*
 * A single TextView stands for the load state: it shows an error with an optional retry tap, a
 * fixed empty message with no tap, or hides itself when content is ready.
 */
package com.seltavan.comm.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.mvp.base.LoadingView

/** The state shown instead of content: a message, tappable to retry when loading failed. */
class DataLoadDefaultView(context: Context) : TextView(context), LoadingView {

    init {
        gravity = Gravity.CENTER
    }

    fun showError(message: String?, retry: View.OnClickListener?) {
        text = message
        // A null retry removes any earlier listener, so an old retry cannot fire.
        setOnClickListener(retry)
        visibility = View.VISIBLE
    }

    override fun showEmpty() {
        text = "暂无数据"
        setOnClickListener(null)
        visibility = View.VISIBLE
    }

    override fun showContent() {
        // Only hides this view; the content itself is not touched here.
        visibility = View.GONE
    }
}
