/*
 * Swaps a WebView's full-screen content in and out. showCustomView lays the page's view over the
 * whole window in a black container on the decor view, hides the WebView and may turn the screen
 * to landscape. hideCustomView reverses each step and tells the page through the saved callback. A
 * non-null container marks a full-screen view as up: a second show is refused, and a hide with
 * none up does nothing.
 */
package webhelper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Shows a page's full-screen view (a playing video) over the activity in place of the WebView, and
 * puts the WebView back when the page leaves full screen.
 */
public class WebHelper {
    private final Activity activity;
    private final WebView webView;
    /** Full screen turns the screen to landscape while it shows. */
    private final boolean landscape;
    private FrameLayout fullScreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public WebHelper(Activity activity, WebView webView, boolean landscape) {
        this.activity = activity;
        this.webView = webView;
        this.landscape = landscape;
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second full-screen view while one shows is refused at once: its callback is told it is
        // hidden, and the current one stays.
        if (fullScreenContainer != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The black background shows wherever the full-screen view does not cover.
        fullScreenContainer = new FrameLayout(activity);
        fullScreenContainer.setBackgroundColor(Color.BLACK);
        fullScreenContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(fullScreenContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept so that hideCustomView can tell the page later.
        customViewCallback = callback;
        // GONE rather than INVISIBLE, so the WebView also drops out of layout.
        webView.setVisibility(View.GONE);
        if (landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void hideCustomView() {
        if (fullScreenContainer == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(fullScreenContainer);
        // Null again, so a later showCustomView is accepted.
        fullScreenContainer = null;
        webView.setVisibility(View.VISIBLE);
        if (landscape) {
            // Goes back to UNSPECIFIED, not to whatever orientation the activity had asked for
            // before.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // Cleared after use, so the page is told only once per full-screen view.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }
}
