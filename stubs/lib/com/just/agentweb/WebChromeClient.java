// Stand-in for AgentWeb's WebChromeClient: the base class the app extends; a plain android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
