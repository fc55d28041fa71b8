/*
 * Launches MainActivity and drives its WebView's clients directly to check how the page behaves.
 * It covers where links go (other apps, in place, or reloaded with a Referer) and the dialogs for
 * a page's alert, confirm and location request. It also covers the no-network view, which follows
 * load errors and connectivity broadcasts. Most tests call the client methods the WebView would
 * call and then read the Robolectric shadows for started intents, loaded URLs, reload counts and
 * the latest dialog. Each test, and each call of answer(), launches its own activity, so no state
 * passes between them.
 */
package com.myapp.app;

import static com.myapp.app.TestApp.web;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.webview.WebViewWrapper;

import com.mUBNdP.FWBVLTMU.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void otherAppLinksOpenByIntentAndWebLinksLoadInPlace() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        WebView page = activity.webViewController.webView;
        WebViewClient client = web(activity).getWebViewClient();
        // Each of these schemes must start another app by ACTION_VIEW with the same URL, and
        // returning true keeps the WebView from loading it.
        for (String url : new String[]{"weixin://dl/chat", "alipays://platformapi", "tel:10086", "mailto:a@b.example",
                "baidumap://map", "mqqapi://card", "mqqopensdkapi://bizAgent"}) {
            assertTrue(client.shouldOverrideUrlLoading(page, url));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // An unknown scheme is still taken from the WebView, yet no activity is started for it.
        assertTrue(client.shouldOverrideUrlLoading(page, "unknown://x"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An ordinary https link returns false, so the WebView loads it in place.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://shop.example/order"));
        // The payment host is loaded by the app itself, with a Referer of the last page let
        // through, here the shop URL from the call above; swapping these two calls would change
        // the expected header.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://wx.tenpay.com/pay?id=1"));
        assertEquals("https://wx.tenpay.com/pay?id=1", web(activity).getLastLoadedUrl());
        Map<String, String> headers = web(activity).getLastAdditionalHttpHeaders();
        assertEquals("https://shop.example/order", headers.get("Referer"));
    }

    /** The page's alert or confirm, answered by the dialog's button with this id. */
    static JsResult answer(boolean confirm, int button) throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        // The receiver does nothing; the result's confirm or cancel is read back from its shadow.
        JsResult result = new JsResult(r -> { });
        if (confirm) {
            web(activity).getWebChromeClient().onJsConfirm(activity.webViewController.webView, "", "确定吗", result);
        } else {
            web(activity).getWebChromeClient().onJsAlert(activity.webViewController.webView, "", "确定吗", result);
        }
        // The dialog is read only after idling the looper, so getLatestDialog returns the one just
        // shown.
        TestApp.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Alert and confirm share the title, and the message repeats the page's text.
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("确定吗", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        TestApp.idle();
        return result;
    }

    @Test
    public void alertAndConfirmShowDialogsThatAnswerThePage() throws Exception {
        // The positive button confirms both an alert and a confirm; the negative button of a
        // confirm cancels it instead.
        assertTrue(answer(false, DialogInterface.BUTTON_POSITIVE).getResult());
        assertTrue(answer(true, DialogInterface.BUTTON_POSITIVE).getResult());
        assertTrue(shadowOf(answer(true, DialogInterface.BUTTON_NEGATIVE)).wasCancelled());
    }

    @Test
    public void noNetworkViewShowsOnAFailedLoadAndFollowsTheNetwork() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        WebView page = activity.webViewController.webView;
        WebViewClient client = web(activity).getWebViewClient();
        View noNet = activity.findViewById(R.id.mWebViewNoNet);
        // The request is marked as the main frame, the case this test expects to show the
        // no-network view.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://www.example.com/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        client.onReceivedHttpError(page, request, new WebResourceResponse("text/html", "UTF-8", 500, "Error", null, null));
        assertEquals(View.VISIBLE, noNet.getVisibility());
        // A page that finishes after an error must keep the view shown; onPageFinished alone does
        // not clear it.
        client.onPageFinished(page, "https://www.example.com/");
        assertEquals(View.VISIBLE, noNet.getVisibility());

        // The retry button reloads, but the view hides only when the new load starts.
        activity.findViewById(R.id.nonet_btn_reload).performClick();
        assertEquals(1, web(activity).getReloadInvocations());
        client.onPageStarted(page, "https://www.example.com/", null);
        assertEquals(View.GONE, noNet.getVisibility());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Dropping the active network and broadcasting the change, then idling to deliver it,
        // makes the next finished page show the view with no load error at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle();
        client.onPageFinished(page, "https://www.example.com/");
        assertEquals(View.VISIBLE, noNet.getVisibility());
    }

    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllows() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        // Coarse location is granted but fine is not, so the app must ask for fine location before
        // showing its dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://a.example", callback);
            TestApp.idle();
            assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            // The callback runs only when the dialog is answered: no answer before the first
            // click, one before the second.
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? 0 : 1, answers.size());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            TestApp.idle();
        }
        // The origin is passed through, allow follows the button, and retain is false both times.
        assertEquals(List.of("https://a.example false false", "https://a.example true false"), answers);
    }

    @Test
    public void aWrapperAskedToDisableTheWebViewStillLoads() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        // The third argument asks the wrapper to disable its WebView; the test expects a load to
        // reach the WebView anyway.
        WebViewWrapper wrapper = new WebViewWrapper(new FrameLayout(activity), activity, true);
        wrapper.loadUrl("https://www.example.com/x");
        assertEquals("https://www.example.com/x", shadowOf(wrapper.webView).getLastLoadedUrl());
    }
}
