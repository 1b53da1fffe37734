// Stand-in for AgentWeb's JsInterfaceHolder: registers Java objects with the page's JavaScript.
package com.just.agentweb;

public interface JsInterfaceHolder {
    /** Exposes object to the page as window[name] (WebView.addJavascriptInterface). */
    JsInterfaceHolder addJavaObject(String name, Object object);
}
