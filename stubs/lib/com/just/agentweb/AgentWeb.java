// Stand-in for AgentWeb 4.x's AgentWeb: the builder chain and members this app calls, as a thin layer over android.webkit.WebView (top progress bar, unknown-scheme handling, JS bridge).
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

public final class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK,
        /** addJavaObject only accepts objects with at least one @JavascriptInterface method. */
        STRICT_CHECK
    }

    private static final List<String> WEB_SCHEMES =
            Arrays.asList("http", "https", "about", "data", "javascript", "file", "blob", "content");

    private final Activity activity;
    private final WebView webView;
    private final ProgressBar indicator;
    private final android.webkit.WebViewClient webViewClient;
    private final android.webkit.WebChromeClient webChromeClient;
    private final SecurityType securityType;
    private final boolean interceptUnknownUrl;
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder() {
        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        @Override
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (securityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                throw new IllegalArgumentException(object.getClass().getName()
                        + " has no @JavascriptInterface method");
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }
    };
    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace() {
        @Override
        public void callJs(String js) {
            final String code = js.startsWith("javascript:") ? js.substring("javascript:".length()) : js;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.evaluateJavascript(code, null);
            } else {
                webView.post(() -> webView.evaluateJavascript(code, null));
            }
        }
    };

    private AgentWeb(CommonBuilder b) {
        activity = b.activity;
        securityType = b.securityType;
        interceptUnknownUrl = b.interceptUnknownUrl;
        webViewClient = b.webViewClient != null ? b.webViewClient : new android.webkit.WebViewClient();
        webChromeClient = b.webChromeClient != null ? b.webChromeClient : new android.webkit.WebChromeClient();

        View content;
        WebView layoutWebView = b.webLayout == null ? null : b.webLayout.getWebView();
        if (layoutWebView != null) {
            webView = layoutWebView;
            content = b.webLayout.getLayout();
        } else {
            webView = new WebView(activity);
            content = webView;
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.useDefaultIndicator) {
            // A plain horizontal ProgressBar that appears and hides at once; the library draws its
            // own indicator view with animated progress.
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            indicator = null;
        }
        if (b.parentLayoutParams != null) {
            b.parent.addView(frame, b.parentLayoutParams);
        } else {
            b.parent.addView(frame);
        }
    }

    public static AgentBuilder with(@NonNull Activity activity) {
        return new AgentBuilder(activity);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    /** Back key: goes back in the page history; false when there is none (let the activity handle it). */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    void ready() {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setTextZoom(100);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new ClientBridge());
        webView.setWebChromeClient(new ChromeBridge());
    }

    void loadUrl(@Nullable String url) {
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Method m : object.getClass().getMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) return true;
        }
        return false;
    }

    /** Non-web schemes (alipays://, weixin://, intent://...) go to an app that handles them; true when handled here. */
    private boolean handleSpecialScheme(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || WEB_SCHEMES.contains(scheme.toLowerCase())) return false;
        Intent intent;
        try {
            intent = "intent".equalsIgnoreCase(scheme)
                    ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
        } catch (URISyntaxException e) {
            return interceptUnknownUrl;
        }
        // Only let the link reach apps that accept links from a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE).setComponent(null).setSelector(null);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return interceptUnknownUrl;
        }
    }

    /** Hands every callback to the app's client, after handling special schemes. */
    private final class ClientBridge extends android.webkit.WebViewClient {
        /**
         * Callbacks not overridden in this class keep WebViewClient's defaults and never reach the
         * app's client, while the library passes callbacks on to the app's client through its
         * delegate classes.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleSpecialScheme(request.getUrl()) || webViewClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleSpecialScheme(Uri.parse(url)) || webViewClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webViewClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webViewClient.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            webViewClient.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return webViewClient.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            webViewClient.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            webViewClient.onReceivedHttpError(view, request, response);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            webViewClient.onReceivedSslError(view, handler, error);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            webViewClient.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /** Drives the progress indicator, then hands every callback to the app's client. */
    private final class ChromeBridge extends android.webkit.WebChromeClient {
        /**
         * Callbacks not overridden here, such as onShowCustomView for full-screen video or
         * onPermissionRequest, stop at WebChromeClient's defaults. This stub has no full-screen
         * video handling of its own, unlike the library.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            webChromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            webChromeClient.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            webChromeClient.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return webChromeClient.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return webChromeClient.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return webChromeClient.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            // Only the app's client can answer a file input in this stub; the library opens its
            // own file chooser when the app's client does not override this method.
            return webChromeClient.onShowFileChooser(view, filePathCallback, params);
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /** The AgentWeb's views are added to parent with lp. */
        public IndicatorBuilder setAgentWebParent(@NonNull ViewGroup parent, @NonNull ViewGroup.LayoutParams lp) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, lp));
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder commonBuilder;

        IndicatorBuilder(CommonBuilder commonBuilder) {
            this.commonBuilder = commonBuilder;
        }

        /** A thin progress bar along the top edge while a page loads. */
        public CommonBuilder useDefaultIndicator() {
            commonBuilder.useDefaultIndicator = true;
            return commonBuilder;
        }
    }

    public static final class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams parentLayoutParams;
        boolean useDefaultIndicator;
        android.webkit.WebViewClient webViewClient;
        android.webkit.WebChromeClient webChromeClient;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        IWebLayout<?, ?> webLayout;
        boolean interceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.activity = activity;
            this.parent = parent;
            this.parentLayoutParams = lp;
        }

        public CommonBuilder setWebChromeClient(@Nullable android.webkit.WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(@Nullable android.webkit.WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setSecurityType(@NonNull SecurityType type) {
            this.securityType = type;
            return this;
        }

        /** Use webLayout's WebView and layout instead of a new WebView. */
        public CommonBuilder setWebLayout(@NonNull IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        /** Links with a scheme no installed app handles are swallowed instead of loaded. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
