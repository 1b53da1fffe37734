// Stand-in for AgentWeb's IWebLayout: lets the app supply its own WebView together with the layout that holds it.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {
    /** The view AgentWeb adds to its parent; it contains getWebView(). */
    V getLayout();

    /** null: AgentWeb creates its own WebView. */
    T getWebView();
}
