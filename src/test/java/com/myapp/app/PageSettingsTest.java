/*
 * Tests how config values and WebView callbacks drive the activity's page chrome: the progress
 * bar, the loading animation, WebView settings, window flags, system bars, pull to refresh and
 * back swipes. Each test launches through TestApp with a config, usually with one or two keys
 * changed. It then calls the WebChromeClient or WebViewClient taken from the shadow WebView
 * directly, or sends events to the view, and reads activity fields or window state. Reload and
 * goBack calls are counted by the shadow WebView, so no real page load is needed.
 */
package com.myapp.app;

import static com.myapp.app.TestApp.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.google.gson.JsonObject;
import com.mUBNdP.FWBVLTMU.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PageSettingsTest {

    @Test
    public void progressBarFollowsThePageAndHidesWhenItFinishes() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        // Calling the chrome client directly stands in for a page reporting 40 percent. Under the
        // default config the bar must show that value while the loading animation stays hidden.
        web(activity).getWebChromeClient().onProgressChanged(activity.webViewController.webView, 40);
        assertEquals(40, activity.mWebProgress.progress);
        assertEquals(View.VISIBLE, activity.mWebProgress.getVisibility());
        assertEquals(View.GONE, activity.mWebLoadingAni.getVisibility());

        // onPageFinished alone must hide the bar, without any further progress callback.
        web(activity).getWebViewClient().onPageFinished(activity.webViewController.webView, "https://www.example.com/");
        assertEquals(View.GONE, activity.mWebProgress.getVisibility());
    }

    @Test
    public void loadingAnimationShowsWhileAPageLoads() throws Exception {
        JsonObject config = TestApp.config();
        // With loadingAnimationType set to 0, the animation must appear when a page starts. When
        // the page finishes it must hide, and the progress must be back at 0.
        config.addProperty("loadingAnimationType", 0);
        MainActivity activity = TestApp.launch(config);
        web(activity).getWebViewClient().onPageStarted(activity.webViewController.webView, "https://www.example.com/", null);
        assertEquals(View.VISIBLE, activity.mWebLoadingAni.getVisibility());

        web(activity).getWebViewClient().onPageFinished(activity.webViewController.webView, "https://www.example.com/");
        assertEquals(View.GONE, activity.mWebLoadingAni.getVisibility());
        assertEquals(0, activity.mWebProgress.progress);
    }

    @Test
    public void userAgentIsAppendedAndZoomFollowsTheConfig() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        WebSettings settings = activity.webViewController.webView.getSettings();
        String ua = settings.getUserAgentString();
        // The agent must end with " WebApp/1.0" and still have text before it, which shows the
        // suffix is appended to the WebView's own string rather than replacing it. Passing ua as
        // the message prints it if the check fails.
        assertTrue(ua, ua.endsWith(" WebApp/1.0") && ua.length() > " WebApp/1.0".length());
        assertTrue(settings.getBuiltInZoomControls());
        // Mixed content is expected to be blocked outright.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());

        JsonObject config = TestApp.config();
        config.addProperty("isSupportZoom", false);
        // An empty UserAgent value must add no suffix at all, and zoom off must disable the
        // built-in zoom controls.
        config.addProperty("UserAgent", "");
        settings = TestApp.launch(config).webViewController.webView.getSettings();
        assertFalse(settings.getBuiltInZoomControls());
        assertFalse(settings.getUserAgentString().contains("WebApp"));
    }

    @Test
    public void screenStaysOnWhileResumed() throws Exception {
        // The test keeps the ActivityController so it can drive pause. Keep-screen-on must be set
        // in the window flags before the pause and cleared after it.
        ActivityController<MainActivity> controller = TestApp.start(TestApp.config());
        int flags = controller.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        controller.pause();
        flags = controller.get().getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void systemBarsFollowTheConfig() throws Exception {
        JsonObject config = TestApp.config();
        // hideBottom is expected to hide the navigation bar, and statusBarTextColorMode 1 to set
        // the light-status-bar flag. Both are read from the decor view's system UI visibility
        // bits.
        config.addProperty("hideBottom", true);
        config.addProperty("statusBarTextColorMode", 1);
        MainActivity activity = TestApp.launch(config);
        assertEquals(Color.parseColor("#1565C0"), activity.getWindow().getStatusBarColor());
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((ui & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue((ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // status bar colour off: full screen
        config.addProperty("isSupportConfigureStatueBarColor", false);
        // The same config with status bar colouring turned off is relaunched, and FLAG_FULLSCREEN
        // must now be set.
        activity = TestApp.launch(config);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void pullToRefreshReloadsThePage() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        RefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // autoRefresh returns true when a refresh actually starts. Advancing 2000 ms lets the
        // refresh run, and it must reload the WebView exactly once.
        assertTrue(refresh.autoRefresh());
        TestApp.advance(2000);
        assertEquals(1, web(activity).getReloadInvocations());

        JsonObject config = TestApp.config();
        config.addProperty("supportPullToRefresh", false);
        refresh = TestApp.launch(config).findViewById(R.id.refreshLayout);
        // With pull to refresh off, the layout must refuse to start a refresh.
        assertFalse(refresh.autoRefresh());
    }

    @Test
    public void swipeFromTheLeftEdgeGoesBack() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        // Two history entries give goBack a page to return to.
        web(activity).pushEntryToHistory("https://www.example.com/1");
        web(activity).pushEntryToHistory("https://www.example.com/2");
        View page = activity.webViewController.webView;
        long t = SystemClock.uptimeMillis();
        // Four events, 10 ms apart, at y=200: a DOWN at x=10 near the left edge, MOVEs to 100 and
        // 200, and an UP at 300. That makes a 290 px rightward drag, which must call goBack
        // exactly once.
        float[] xs = {10, 100, 200, 300};
        for (int i = 0; i < xs.length; i++) {
            // Index 0 is the DOWN, the last index is the UP, and every index between is a MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            page.onTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], 200, 0));
        }
        assertEquals(1, web(activity).getGoBackInvocations());
    }
}
