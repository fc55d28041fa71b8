/*
 * A WebView that sets itself up, adds itself to a container and reports page events to the
 * MainActivity that owns it. The view client shows and hides the progress and loading indicators
 * and toggles the activity's no-network screen. It injects configured scripts after each load and
 * sends non-http schemes to outside apps. It also records the last http URL so tenpay pages can
 * load with it as Referer. The chrome client handles full-screen custom views, JS dialogs,
 * geolocation prompts and file choosing; fileUploadCallback holds a pending upload until
 * onFileChosen answers it. Zoom and script injection are read from AppConfig.Instance, which must
 * be loaded before construction.
 */
package app.webview.system;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.myapp.app.MainActivity;
import com.myapp.utils.Utils;
import com.myapp.wrap.config.AppConfig;
import com.myapp.wrap.config.InjectJSModule;
import com.myapp.wrap.config.ZoomModule;
import com.myapp.wrap.webview.WebViewInjectInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import me.jingbin.progress.WebProgress;

public class SystemWebView extends WebView
{
    /**
     * Shared match-parent params used when the full-screen custom view is added to the activity's
     * root group.
     */
    public static final ViewGroup.LayoutParams FULL_SIZE_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public MainActivity activity;
    /**
     * Pending page upload request, set by onShowFileChooser and set back to null once onFileChosen
     * has delivered a result.
     */
    public ValueCallback<Uri[]> fileUploadCallback;
    /**
     * Full-screen view supplied by the page; non-null only between onShowCustomView and
     * onHideCustomView, and it doubles as the "already full screen" flag.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Last http(s) URL that passed through shouldOverrideUrlLoading; sent as the Referer when a
     * tenpay URL is opened.
     */
    public String lastReferer;
    /**
     * When true, a long press on plain content is not consumed, so the WebView's default text
     * selection runs; when false the listener consumes it.
     */
    public boolean canCopyText;
    public WebProgress progressView;
    public AVLoadingIndicatorView loadingView;

    /**
     * Order matters: the view joins the container first, then the clients and settings are
     * installed, then the JavaScript interface and the long-click listener are added.
     * AppConfig.Instance must be non-null here because its zoom field is read.
     */
    public SystemWebView(final ViewGroup container, final MainActivity activity) {
        super(activity);
        this.lastReferer = null;
        this.canCopyText = true;
        this.progressView = null;
        this.loadingView = null;
        this.activity = activity;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Safe Browsing checks are turned off on API 26 and later, where the setting exists.
            this.getSettings().setSafeBrowsingEnabled(false);
        }
        this.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d("SystemWebView", "onReceivedHttpError code:" + errorResponse.getStatusCode());
                if (request.isForMainFrame()) {
                    activity.forceShowNonet();
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d("SystemWebView", "onReceivedError code:" + error.getErrorCode());
                if (request.isForMainFrame()) {
                    activity.forceShowNonet();
                }
            }

            // A new load shows the loading animation and clears forceShow and the no-network
            // screen, so an earlier failure does not stay on screen.
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                Log.d("SystemWebView", "onPageStarted:" + url);
                if (SystemWebView.this.loadingView != null) {
                    SystemWebView.this.loadingView.smoothToShow();
                }
                activity.forceShow = false;
                activity.setNoNetShow(false);
                super.onPageStarted(view, url, favicon);
            }

            // Hides both indicators, has the activity recheck the network, and only after the base
            // call injects the configured scripts.
            public void onPageFinished(final WebView view, final String url) {
                Log.d("SystemWebView", "onPageFinished:" + url);
                if (SystemWebView.this.progressView != null) {
                    SystemWebView.this.progressView.hide();
                }
                if (SystemWebView.this.loadingView != null) {
                    SystemWebView.this.loadingView.smoothToHide();
                }
                activity.checkNetStateModule();
                super.onPageFinished(view, url);
                // Runs after every page finish, so a page that finishes more than once gets the
                // scripts again.
                this.injectScripts();
            }

            // Injects the scripts from the app config after a page has loaded
            public final void injectScripts() {
                // Config flags are the strings "1" and "2" compared with equals. A null injectJs
                // skips everything; once it is set, its open, quoteJs and type fields must be
                // non-null.
                final InjectJSModule inject = AppConfig.Instance.injectJs;
                if (inject != null && inject.open.equals("1")) {
                    // The shared script at bufanJSURL is added whatever the type. It loads through
                    // a script tag, which is asynchronous, so inline content run below cannot
                    // count on it having executed.
                    if (inject.quoteJs.equals("1")) {
                        SystemWebView.this.injectScriptUrl(inject.bufanJSURL);
                    }
                    if (inject.type.equals("2")) {
                        try {
                            // Content is stored URL-encoded. URLDecoder also turns '+' into a
                            // space, so "a+b" becomes "a b" and a literal plus must be stored as
                            // %2B. A malformed escape throws, the error is printed, and nothing
                            // runs.
                            final String content = URLDecoder.decode(inject.content, "UTF-8");
                            SystemWebView.this.runJavascript(content);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if (inject.type.equals("1")) {
                        // Type "1" loads a script from inject.url; any other type injects nothing
                        // beyond the quoteJs script.
                        SystemWebView.this.injectScriptUrl(inject.url);
                    }
                }
            }

            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                // Any certificate error cancels the load instead of proceeding with it.
                handler.cancel();
            }

            // Returning true means this code handled the URL itself; false lets the WebView load
            // it as usual.
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                Log.d("SystemWebView", "shouldOverrideUrlLoading url:" + url);
                // Payment pages on wx.tenpay.com are loaded with the last page as Referer
                if (url.contains("https://wx.tenpay.com")) {
                    // A Referer is added only when an earlier http(s) URL was recorded. Otherwise
                    // the tenpay URL falls through to the http path below and becomes the new
                    // lastReferer. The match uses contains, so the prefix may appear anywhere in
                    // the URL.
                    final String referer = lastReferer;
                    if (referer != null && !referer.isEmpty()) {
                        final Map<String, String> header = new HashMap<String, String>();
                        header.put("Referer", referer);
                        // The URL is reloaded with the header, and true stops the WebView from
                        // also loading it without one.
                        webView.loadUrl(url, header);
                        return true;
                    }
                }
                // Non-http schemes are handed to external apps
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    if (!url.startsWith("weixin://") && !url.startsWith("alipays://") && !url.startsWith("tel:") && !url.startsWith("mailto:")) {
                        if (!url.startsWith("baidumap://") && !url.startsWith("iosamap://") && !url.startsWith("weibo:")) {
                            if (!url.startsWith("TencentWeibo:") && !url.startsWith("snssdk141://") && !url.startsWith("openApp.jdMobile://") && !url.startsWith("youku:") && !url.startsWith("tenvideo://") && !url.startsWith("zhihu://")) {
                                if (!url.startsWith("imeituan:") && !url.startsWith("baiduyun:") && !url.startsWith("taobao://") && !url.startsWith("tmall://") && !url.startsWith("mqqapi:") && !url.startsWith("mqq:")) {
                                    if (url.startsWith("mqqopensdkapi://") || url.startsWith("qimopensdkapi://") || url.startsWith("qimapi://")) {
                                        Utils.doOpenWeb(activity, url);
                                    }
                                }
                                else {
                                    Utils.doOpenWeb(activity, url);
                                }
                            }
                            else {
                                Utils.doOpenWeb(activity, url);
                            }
                        }
                        else {
                            Utils.doOpenWeb(activity, url);
                        }
                    }
                    else {
                        Utils.doOpenWeb(activity, url);
                    }
                    // Every non-http URL returns true, so the WebView never tries to load these
                    // schemes itself.
                    return true;
                }
                // Only http(s) URLs reach here. The URL is remembered as the Referer for a later
                // tenpay page, and false lets the WebView load it.
                lastReferer = url;
                return false;
            }
        });
        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
                // False leaves prompt() to the WebView's default handling.
                return false;
            }

            @Override
            public boolean onConsoleMessage(final ConsoleMessage message) {
                return super.onConsoleMessage(message);
            }

            // Progress runs from 0 to 100 and feeds the progress bar. At 100 the loading animation
            // is hidden, which can happen before onPageFinished.
            public void onProgressChanged(final WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (SystemWebView.this.progressView != null) {
                    SystemWebView.this.progressView.setWebProgress(newProgress);
                }
                if (newProgress >= 100 && SystemWebView.this.loadingView != null) {
                    SystemWebView.this.loadingView.smoothToHide();
                }
            }

            // Only one custom view is shown at a time; a second request is refused by telling its
            // callback at once that it is hidden. Otherwise the view is shown full screen on black
            // over the root group, the web view and app bar are hidden, and landscape is forced.
            public void onShowCustomView(final View view, final CustomViewCallback customViewCallback) {
                if (SystemWebView.this.customView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                SystemWebView.this.customView = view;
                SystemWebView.this.customViewCallback = customViewCallback;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.setSystemUiVisibility(7942);
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
                SystemWebView.this.customView.setBackgroundColor(Color.BLACK);
                activity.getRootViewGroup().addView(SystemWebView.this.customView, SystemWebView.FULL_SIZE_PARAMS);
                SystemWebView.this.setVisibility(View.GONE);
                activity.hideAppbar();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // Undoes onShowCustomView, and the null check makes repeated calls no-ops. The
            // callback is read before both fields are cleared, which is why clearing comes after
            // it.
            public void onHideCustomView() {
                if (SystemWebView.this.customView == null) {
                    return;
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                SystemWebView.this.customView.setVisibility(View.GONE);
                activity.getRootViewGroup().removeView(SystemWebView.this.customView);
                SystemWebView.this.customViewCallback.onCustomViewHidden();
                SystemWebView.this.customView = null;
                SystemWebView.this.customViewCallback = null;
                SystemWebView.this.setVisibility(View.VISIBLE);
                activity.showAppbar();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            }

            // Returning true tells the WebView the app shows its own dialog; the page's alert()
            // waits until result.confirm is called. The decor bars are set up again after the
            // dialog closes.
            public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        result.confirm();
                        activity.setupDecorBar();
                    }
                });
                builder.create().show();
                return true;
            }

            // Confirm makes the page's confirm() return true, and cancel makes it return false;
            // each path then restores the decor bars.
            public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        result.confirm();
                        activity.setupDecorBar();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        result.cancel();
                        activity.setupDecorBar();
                    }
                });
                builder.create().show();
                return true;
            }

            public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                SystemWebView.this.fileUploadCallback = filePathCallback;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    if (acceptTypes.length == 1) {
                        if (fileChooserParams.isCaptureEnabled()) {
                            if (acceptTypes[0].startsWith("image/")) {
                                MainActivity.instance.openCamera(MainActivity.REQUEST_CAMERA_PICKER);
                            } else if (acceptTypes[0].startsWith("video/")) {
                                MainActivity.instance.openVideo(MainActivity.REQUEST_IMG_PICKER);
                            } else {
                                MainActivity.instance.openCamera(MainActivity.REQUEST_CAMERA_PICKER);
                            }
                        } else {
                            MainActivity.instance.openFileChooserForTypes(acceptTypes, MainActivity.REQUEST_IMG_PICKER);
                        }
                    } else {
                        MainActivity.instance.openFileChooserForTypes(acceptTypes, MainActivity.REQUEST_IMG_PICKER);
                    }
                }
                else {
                    MainActivity.instance.openFileChooserActivity("*", MainActivity.REQUEST_IMG_PICKER);
                }
                return true;
            }

            // On API 23 and later the location permission is requested if missing, using request
            // code 1, but the dialog below appears at once without waiting for that answer. The
            // last invoke argument, false, means the choice is not remembered, so the origin is
            // asked again next time.
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[] { "android.permission.ACCESS_FINE_LOCATION" }, 1);
                    }
                }
                // The page gets the location only when the user allows it
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(origin + " 请求获取您的位置");
                builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        callback.invoke(origin, true, false);
                    }
                });
                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        callback.invoke(origin, false, false);
                    }
                });
                builder.create().show();
            }
        });
        final WebSettings settings = this.getSettings();
        // JavaScript is on and window.open may run without a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is never allowed, so http subresources are blocked on https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        final ZoomModule zoom = AppConfig.Instance.zoom;
        // Zoom config "1" turns on pinch zoom with built-in controls; a missing config or any
        // other value turns built-in controls off. Both paths use a wide viewport.
        if (zoom != null && zoom.open.equals("1")) {
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
        }
        else {
            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(true);
        }
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Media may start playing without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        this.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
                Log.d("SystemWebView", "start download:" + url);
                // The name is guessed from the URL, Content-Disposition and MIME type. For
                // example, ".../report.pdf" with no disposition gives "report.pdf".
                final String filePath = URLUtil.guessFileName(url, contentDisposition, mimetype);
                // The download is handed to the activity on the UI thread, because the listener is
                // not guaranteed to run there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.downloadFile(url, filePath, mimetype);
                    }
                });
            }
        });
        // The shared interface object gets this view and is exposed to page scripts as
        // window.BUFANInterface.
        WebViewInjectInterface.instance.setWebView(this);
        this.addJavascriptInterface(WebViewInjectInterface.instance, "BUFANInterface");
        this.setupLongClickListener();
    }

    /**
     * Returning true consumes the long press. Images and image links go to onLongClickImage with
     * the image URL, and plain links go to onLongClickURL. Phone, geo, email and edit-text hits
     * return false so the default handling (such as text selection in inputs) runs. A null or
     * other result falls back to canCopyText.
     */
    public final void setupLongClickListener() {
        this.setLongClickable(true);
        this.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(final View v) {
                final HitTestResult result = SystemWebView.this.getHitTestResult();
                if (result == null) {
                    return !canCopyText;
                }
                switch (result.getType()) {
                    case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    case HitTestResult.IMAGE_TYPE: {
                        final String url = result.getExtra();
                        activity.onLongClickImage(url);
                        return true;
                    }
                    case HitTestResult.SRC_ANCHOR_TYPE: {
                        final String url = result.getExtra();
                        activity.onLongClickURL(url);
                        return true;
                    }
                    case HitTestResult.PHONE_TYPE:
                    case HitTestResult.GEO_TYPE:
                    case HitTestResult.EMAIL_TYPE:
                    case HitTestResult.EDIT_TEXT_TYPE: {
                        return false;
                    }
                    default: {
                        return !canCopyText;
                    }
                }
            }
        });
    }

    public String getUserAgent() {
        return this.getSettings().getUserAgentString();
    }

    /**
     * The WebView handles the event first and its return value is kept; every event is then also
     * passed to the activity's gesture handling.
     */
    public boolean onTouchEvent(final MotionEvent event) {
        final boolean ret = super.onTouchEvent(event);
        this.activity.onGestureTouchEvent(event);
        return ret;
    }

    public void setCanCopyText(final boolean flag) {
        this.canCopyText = flag;
    }

    public void setLoadingAni(final AVLoadingIndicatorView view) {
        this.loadingView = view;
    }

    public void setProgressView(final WebProgress view) {
        this.progressView = view;
    }

    public void setUserAgent(final String userAgent) {
        this.getSettings().setUserAgentString(userAgent);
    }

    /**
     * The block braces scope const s, so injecting twice into one page does not fail by
     * redeclaring s. The script is appended to the first head element.
     */
    public void injectScriptUrl(final String url) {
        final String js = String.format("{const s = document.createElement('script');s.setAttribute('src', '%s');document.getElementsByTagName('head')[0].appendChild(s);}", url);
        this.runJavascript(js);
    }

    /**
     * With no pending request the call does nothing. A null uri reports a cancelled pick;
     * otherwise a one-element array is sent. The callback is cleared afterwards so it is answered
     * only once.
     */
    public void onFileChosen(final Uri uri) {
        if (this.fileUploadCallback == null) {
            return;
        }
        if (uri == null) {
            this.fileUploadCallback.onReceiveValue(null);
        }
        else {
            this.fileUploadCallback.onReceiveValue(new Uri[] { uri });
        }
        this.fileUploadCallback = null;
    }

    /**
     * API 19 and later evaluate the code with no result callback. Older versions run it by loading
     * a javascript: URL into the current page.
     */
    public void runJavascript(final String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(js, null);
        }
        else {
            this.loadUrl("javascript:" + js);
        }
    }

    public void clearCookies() {
        // API 21 and later remove cookies without a completion callback and then flush the store
        // to disk; older versions use the synchronous remove plus a CookieSyncManager sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else {
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }
}
