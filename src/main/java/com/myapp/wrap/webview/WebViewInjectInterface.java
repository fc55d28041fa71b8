package com.myapp.wrap.webview;

import org.json.JSONObject;

import app.webview.system.SystemWebView;

import com.myapp.app.MainActivity;

/**
 * The object added to the WebView as "BUFANInterface": hands the app's results to the page by
 * calling the page's JavaScript function of the same name.
 */
public class WebViewInjectInterface {
    /**
     * One shared instance. createInstance() replaces it.
     */
    public static WebViewInjectInterface instance;

    public MainActivity activity;
    public SystemWebView webView;

    public WebViewInjectInterface(MainActivity activity) {
        this.activity = activity;
    }

    public static void createInstance(MainActivity activity) {
        instance = new WebViewInjectInterface(activity);
    }

    public void setWebView(SystemWebView webView) {
        this.webView = webView;
    }

    // 在页面中调用 js 函数, 参数为字符串(可无)
    public void callPage(final String function, final String arg) {
        // quote() turns arg into a JavaScript string literal, so a"b becomes
        // onQRCodeResult("a\"b"). A null arg gives a call with no arguments.
        final String js = function + "(" + (arg == null ? "" : JSONObject.quote(arg)) + ")";
        // The script is built on the caller's thread but run on the UI thread, which the WebView
        // requires.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls made before setWebView() are dropped.
                if (webView != null) {
                    webView.runJavascript(js);
                }
            }
        });
    }

    // 二维码结果
    public void onQRCodeResult(String result) {
        callPage("onQRCodeResult", result);
    }

    // 微信登录结果
    public void sendWxLoginResult(String result) {
        callPage("sendWxLoginResult", result);
    }

    // 分享文本返回
    public void sendShareTextResult() {
        callPage("sendShareTextResult", null);
    }

    // 分享图片返回
    public void sendShareImgResult() {
        callPage("sendShareImgResult", null);
    }

    // 分享多图返回
    public void sendShareMultipleImagesResult() {
        callPage("sendShareMultipleImagesResult", null);
    }
}
