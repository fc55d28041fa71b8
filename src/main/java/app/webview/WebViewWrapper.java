/*
 * Forwards navigation, configuration, cookie and file-chooser calls to a single SystemWebView. The
 * constructor creates that view, and the view adds itself to the given container. Each mutating
 * method runs only while the public disabled flag is false. The query methods (history state, user
 * agent, URL) read the view directly and do not check the flag.
 */
package app.webview;

import app.webview.system.SystemWebView;

import android.net.Uri;
import android.view.ViewGroup;

import com.myapp.app.MainActivity;
import com.wang.avi.AVLoadingIndicatorView;

import me.jingbin.progress.WebProgress;

public class WebViewWrapper
{
    public SystemWebView webView;
    public boolean disabled;

    public WebViewWrapper(ViewGroup container, MainActivity activity, boolean disabled) {
        this.disabled = disabled;
        this.disabled = false;
        if (!this.disabled) {
            // Creating the view also adds it to the container and configures it, so no separate
            // attach or setup call follows.
            this.webView = new SystemWebView(container, activity);
        }
    }

    public void goBack() {
        if (!this.disabled) {
            this.webView.goBack();
        }
    }

    public void goForward() {
        if (!this.disabled) {
            this.webView.goForward();
        }
    }

    public void loadUrl(final String url) {
        if (!this.disabled) {
            this.webView.loadUrl(url);
        }
    }

    public void reload() {
        if (!this.disabled) {
            this.webView.reload();
        }
    }

    public boolean canGoForward() {
        return this.webView.canGoForward();
    }

    public boolean canGoBack() {
        return this.webView.canGoBack();
    }

    public String getUserAgent() {
        return this.webView.getUserAgent();
    }

    public String getUrl() {
        return this.webView.getUrl();
    }

    public void setUserAgent(final String userAgent) {
        if (!this.disabled) {
            this.webView.setUserAgent(userAgent);
        }
    }

    public void setProgressView(final WebProgress view) {
        if (!this.disabled) {
            this.webView.setProgressView(view);
        }
    }

    public void setLoadingAni(final AVLoadingIndicatorView view) {
        if (!this.disabled) {
            this.webView.setLoadingAni(view);
        }
    }

    /**
     * Passes the picked file, or null for a cancelled pick, to the upload request the page has
     * open.
     */
    public void onFileChosen(final Uri uri) {
        if (!this.disabled) {
            this.webView.onFileChosen(uri);
        }
    }

    public void setCanCopyText(final boolean canCopy) {
        if (!this.disabled) {
            this.webView.setCanCopyText(canCopy);
        }
    }

    /**
     * Cookies live in the process-wide CookieManager, so this clears them for every web view in
     * the app, not just this one.
     */
    public void clearCookies() {
        if (!this.disabled) {
            this.webView.clearCookies();
        }
    }
}
