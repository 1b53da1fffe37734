// Stand-in for AgentWeb's JsAccessEntrace: runs JavaScript in the page.
package com.just.agentweb;

public interface JsAccessEntrace {
    /** Evaluates js (with or without a "javascript:" prefix) in the current page. */
    void callJs(String js);
}
