/*
 * Shows one web address passed in the arguments in a WebView with a title bar, progress bar and
 * error view. onCreate reads the arguments, onCreateView's initViews starts loading, and
 * onViewCreated afterwards applies the settings and binds the page, chrome and download clients.
 * loadError is cleared when a page starts, set by the older error callback and read when the page
 * finishes to choose between the page and a retry view. titleMap keeps each page's title for
 * reuse, and back presses walk the WebView history before leaving.
 */
package com.seltavan.app.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.seltavan.book.R;
import com.seltavan.comm.base.BaseFragment;
import com.seltavan.comm.util.ClickThrottle;
import com.seltavan.comm.util.IntentUtils;
import com.seltavan.comm.util.Logger;
import com.seltavan.comm.util.UrlUtils;
import com.seltavan.comm.view.CommTitleBarView;
import com.seltavan.comm.view.DataLoadDefaultView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import webhelper.WebHelper;

/**
 * 内置网页展示
 */
public class CommWebFragment extends BaseFragment {
    public static final String TAG = CommWebFragment.class.getSimpleName();
    public String url;
    public CommTitleBarView titleBar;
    public WebView webView;
    public ProgressBar progressBar;
    public WebChromeClient chromeClient;
    /**
     * Reset in onPageStarted, set in the older onReceivedError, read in onPageFinished.
     */
    public boolean loadError;
    public FrameLayout defaultContainer;
    public DataLoadDefaultView defaultView;
    /**
     * Only tested for emptiness here: when it is non-empty, page titles are never written to
     * titleView.
     */
    public String webName;
    /**
     * Set in bindDownloadListener only when an activity is attached; while it is null the
     * custom-view callbacks do only the default work.
     */
    public WebHelper webHelper;
    /**
     * title map
     */
    public HashMap<String, String> titleMap = new HashMap<>();
    /**
     * These flags come from arguments of the same names and default to true; titleBarVisible and
     * progressBarVisible hide their views in initViews, and progressBarVisible also gates
     * onProgressChanged.
     */
    public boolean titleBarVisible = true;
    public boolean statusBarVisible = true;
    public boolean progressBarVisible = true;
    public TextView titleView;


    /**
     * Sets the field to null after destroying, so a second call does nothing and the null checks
     * elsewhere skip the view.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }


    /**
     * Created lazily and reused, so every bind gets the same instance.
     */
    public WebChromeClient getChromeClient() {
        if (chromeClient == null) {
            chromeClient = new CommChromeClient();
        }
        return chromeClient;
    }

    /**
     * create web view client, may be override
     *
     * @return the web view client
     */
    public WebViewClient createWebViewClient() {
        // The client reaches the fragment through a SoftReference and guards against null before
        // using it; subclasses may return another client.
        return new CommWebViewClient(new SoftReference<>(this));
    }

    /**
     * Returns true only when it actually stepped back in the page history.
     */
    public boolean goBackInWebView() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return handleBackPress();
    }

    /**
     * Always returns true: it goes back in the history when it can, otherwise it calls
     * navigateBack.
     */
    public boolean handleBackPress() {
        if (goBackInWebView()) return true;
        navigateBack();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default and url stays null, which initViews
        // treats as an error.
        if (getArguments() != null) {
            webName = getArguments().getString("web_name");
            url = getArguments().getString("web_url");
            titleBarVisible = getArguments().getBoolean("titleBarVisible", true);
            statusBarVisible = getArguments().getBoolean("statusBarVisible", true);
            progressBarVisible = getArguments().getBoolean("progressBarVisible", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_web, null);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.pb_loading);

        titleView = titleBar.getTitleView();
        defaultContainer = view.findViewById(R.id.fl_default);
        // An empty address shows a toast and navigates back, but the rest of the setup below still
        // runs.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            ToastUtils.showShort(getString(R.string.error_request_params));
            navigateBack();
        }

        if (!titleBarVisible) {
            titleBar.setVisibility(View.GONE);
        }
        if (!progressBarVisible) {
            progressBar.setVisibility(View.GONE);
        }

        // The title bar's back arrow takes the same path as the system back key.
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });
    }

    /**
     * The field keeps the address before UrlUtils.formatUrl runs, and the WebView gets the
     * formatted one; any exception is logged and swallowed, leaving the field updated without a
     * load.
     */
    public void loadUrl(String url) {
        try {
            this.url = url;
            url = UrlUtils.formatUrl(url);
            webView.loadUrl(url);
            Logger.debugTagged(TAG, "loadUrl url=" + url);
        } catch (Exception e) {
            Logger.errorTagged(TAG, "loadUrl() called with: url = " + url + ", e: " + e);
        }
    }

    /**
     * Called last in onPageFinished; empty so subclasses can add work.
     */
    public void onPageFinishedHook(WebView view, String url) {

    }

    /**
     * Called last in onPageStarted.
     */
    public void onPageStartedHook(WebView view, String url) {
        //判断当前UI是否完成初始化，如果没有可以在这里初始化
    }

    /**
     * 在需要的地方打开自定义的WebHelper
     *
     * @param webHelper 网页工具类
     */
    public void setWebHelper(WebHelper webHelper) {
        this.webHelper = webHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    public void bindChromeClient() {
        webView.setWebChromeClient(getChromeClient());
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void configureSettings(WebSettings settings) {
        String ua;

        settings.setBlockNetworkImage(false);
        //支持http与https 混合模式
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        WebView.setWebContentsDebuggingEnabled(false);
        settings.setMediaPlaybackRequiresUserGesture(false);

        //允许执行JS代码
        settings.setJavaScriptEnabled(true);
        //JS可以自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //放大、缩小
        settings.setBuiltInZoomControls(false);
        //是否支持缩放
        settings.setSupportZoom(false);
        //WebView对 DOM Storage 的支持
        settings.setDomStorageEnabled(true);
        //设置标准html自适应
        settings.setUseWideViewPort(true);
        //启用或禁用定位gps数据
        settings.setGeolocationEnabled(true);
        ua = settings.getUserAgentString();
        Logger.debug("setWebSetting() called with: UserAgent = " + ua);
        settings.setUserAgentString(ua);
        //不保存密码
        settings.setSavePassword(false);
        //是否允许加载本地文件
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //清除"searchBoxJavaBridge_"接口
        webView.removeJavascriptInterface("searchBoxjavaBridge_");
        //清除"accessibility"接口,防止远程代码执行漏洞
        webView.removeJavascriptInterface("accessibility");
        //清除"accessibilityTraversal"接口
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Does nothing when webView is null; downloads are only logged and answered with a toast,
     * never started.
     */
    public final void bindDownloadListener() {
        if (webView != null) {

            if (getActivity() != null) {
                setWebHelper(new WebHelper(getActivity(), webView, false));
            }

            // 设置下载监听事件
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Logger.debug("onDownloadStart() called with: url = [" + url + "], userAgent = [" + userAgent + "], contentDisposition = [" + contentDisposition + "], mimetype = [" + mimetype + "], contentLength = [" + contentLength + "]");
                    ToastUtils.showShort("暂不支持下载哦~");
                }
            });
        }
    }

    public void bindWebViewClient() {
        webView.setWebViewClient(createWebViewClient());
    }

    /**
     * Runs after onCreateView, so webView is already set by initViews; the load started there
     * comes before these settings and clients are applied.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureSettings(webView.getSettings());
        bindWebViewClient();
        bindChromeClient();
        //配置webview Download
        bindDownloadListener();
    }

    public final void showWebView() {
        if (defaultContainer != null) {
            defaultContainer.setVisibility(View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built once; the container is emptied first so this is its only child, and with no container
     * the view is created but not attached.
     */
    public final DataLoadDefaultView getOrCreateDefaultView() {
        if (defaultView == null) {
            defaultView = new DataLoadDefaultView(getActivity());
            if (defaultContainer != null) {
                defaultContainer.removeAllViews();
                defaultContainer.addView(defaultView);
            }
        }
        return defaultView;
    }

    /**
     * Opposite of showWebView: only one of the error container and the WebView is visible at a
     * time.
     */
    public final void showDefaultView() {
        if (defaultContainer != null) {
            defaultContainer.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * WebView native callbacks
     */
    public class CommChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.debugTagged(TAG, "onShowFileChooser() called with: >= 5.0");
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }


        /**
         * The title replaces titleView's text only when no webName was given, and is stored under
         * the current address for onPageStarted.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleView != null && TextUtils.isEmpty(webName)) {
                titleView.setText(title);
            }
            titleMap.put(view.getUrl(), title);
        }

        /**
         * Below 100 the bar shows the value; at 100 the field takes the view's current address, so
         * after a redirect from one page to another url holds the second.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.debugTagged(TAG, "onProgressChanged() called with:  newProgress = [" + newProgress + "]");
            if (progressBarVisible) {
                if (newProgress != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    String url = view.getUrl();
                    Logger.debug("onProgressChanged() called with: url = " + url);
                    if (!TextUtils.isEmpty(url)) {
                        CommWebFragment.this.url = url;
                    }
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Fullscreen views such as video are handed to WebHelper when one is set.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            Logger.debugTagged(TAG, "onShowCustomView() called with: view = [" + view + "], callback = [" + callback + "]");
            if (webHelper != null) {
                webHelper.showCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            Logger.debugTagged(TAG, "onHideCustomView() called");
            if (webHelper != null) {
                webHelper.hideCustomView();
            }
        }

        /**
         * An empty full-size FrameLayout is shown while a video loads.
         */
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }
    }

    /**
     * WebView client
     */
    public class CommWebViewClient extends WebViewClient {

        public SoftReference<CommWebFragment> fragmentRef;

        public CommWebViewClient(SoftReference<CommWebFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        /**
         * Each new page starts with loadError false and the WebView visible, and shows any title
         * recorded earlier for this address.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.debug("onPageStarted() called");
            // 重置加载错误标记
            loadError = false;
            view.setVisibility(View.VISIBLE);
            CommWebFragment webFragment = fragmentRef.get();
            if (webFragment != null) {
                if (titleView != null && TextUtils.isEmpty(webName)) {
                    titleView.setText(webFragment.titleMap.get(url));
                }
            }
            onPageStartedHook(view, url);
        }

        /**
         * dismissProgressDialog matches the showProgressDialog of the retry click below.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.debug("onPageFinished() called with: url = [" + url + "]");
            dismissProgressDialog();
            // avoid loading error html display, and display nice error page
            if (!NetworkUtils.isConnected() || loadError) {
                getOrCreateDefaultView().showError(getString(R.string.error_network), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When ClickThrottle.isWithinInterval(1000) is true the click is ignored,
                        // and a retry reloads the address of the page that just finished.
                        if (ClickThrottle.isWithinInterval(1000)) {
                            return;
                        }
                        showProgressDialog();
                        loadUrl(url);
                    }
                });
                showDefaultView();
            } else {
                CommWebFragment webFragment = fragmentRef.get();
                if (webFragment != null) {
                    if (webFragment.webView != null) {
                        webFragment.webView.setVisibility(View.VISIBLE);
                    }
                }
                showWebView();
            }
            onPageFinishedHook(view, url);
        }

        /**
         * With a non-empty description the flag is set on each call, so a later error without
         * "ERR_CONNECTION" in its text clears it; an empty description leaves it unchanged.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.errorTagged(TAG, "onReceivedError() 111 called with: webView = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
            if (!TextUtils.isEmpty(description)) {
                loadError = description.contains("ERR_CONNECTION");
            }
        }

        /**
         * Only logs; it never touches loadError.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.errorTagged(TAG, "onReceivedError() 222 called with: webView = [" + view + "], webResourceRequest = [" + request + "], webResourceError = [" + error + "]");
        }

        /**
         * webView中拦截url
         *
         * @param view
         * @param url
         * @return true:不去contentLoad,而自己处理,
         * false:让webView去处理
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debugTagged(TAG, "shouldOverrideUrlLoading() called with:  url = [" + url + "]");
            CommWebFragment webFragment = fragmentRef.get();
            if (webFragment == null || TextUtils.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (url.startsWith("tel:")) {
                IntentUtils.callPhone(url.substring(url.indexOf(":") + 1));
                return true;
            }
            if (!url.startsWith("http") || url.contains(".apk")) {
                IntentUtils.openUrlSilently(url);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // When the scale changes, the old scale cast to int becomes the initial scale, so 1.5
            // gives 1.
            if (oldScale != newScale) {
                view.setInitialScale((int) oldScale);
            }
            Logger.debugTagged(TAG, "-------onScaleChanged:" + oldScale + "---newScale:" + newScale);
        }
    }

}
