/*
 * Tests QR decoding from a long-pressed image, the title-bar scan button and both share paths.
 * Each test checks what reaches the page, as evaluated JavaScript or as a loaded URL. Images are
 * PNGs generated with ZXing's QRCodeWriter and served by a local HttpServer, which stop closes
 * after each test. Scanner and share-chooser results are fed back through the shadow activity with
 * receiveResult. waitFor or advance then gives asynchronous or delayed work time to finish before
 * the assertions run.
 */
package com.myapp.app;

import static com.myapp.app.TestApp.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mUBNdP.FWBVLTMU.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrCodeAndShareTest {
    /**
     * Stays null unless a test serves an image.
     */
    HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    static Bitmap qrCode(String text) throws Exception {
        // The text is encoded into a 200x200 matrix. Each set bit becomes a black pixel and every
        // other bit a white one, so a decoder can read the code back from the bitmap.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    static MainActivity decodeByLongPress(String imageUrl) throws Exception {
        // Each call launches a fresh activity, long-presses an image at the given URL and taps the
        // scan item. It returns the activity so the caller can wait for a toast or for JavaScript.
        MainActivity activity = TestApp.launch(TestApp.config());
        LongPressTest.longPress(activity, 5, imageUrl);
        TestApp.tapSheetItem("识别图中二维码");
        return activity;
    }

    @Test
    public void longPressDecodesTheQrCodeAndHandsItToThePage() throws Exception {
        server = TestApp.serve("image/png", LongPressTest.png(qrCode("https://qr.example/a?b=1")));
        MainActivity activity = decodeByLongPress(TestApp.url(server, "/qr.png"));
        // Decoding finishes later, so the test waits for any evaluated script before checking the
        // exact call. The decoded text arrives as a quoted string literal, with each / escaped as
        // \/.
        TestApp.waitFor(() -> web(activity).getLastEvaluatedJavascript() != null);
        assertEquals("onQRCodeResult(\"https:\\/\\/qr.example\\/a?b=1\")", web(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void imageWithoutACodeOrUnreachableTellsTheDecodeFailed() throws Exception {
        Bitmap blank = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        server = TestApp.serve("image/png", LongPressTest.png(blank));
        // Two failure cases share the loop: a blank white image with no code in it, and port 1 on
        // localhost, where no server is expected to listen. The toast is reset each round so the
        // previous round's failure toast cannot satisfy waitFor. No script may run in either case.
        for (String url : new String[]{TestApp.url(server, "/blank.png"), "http://127.0.0.1:1/none.png"}) {
            ShadowToast.reset();
            MainActivity activity = decodeByLongPress(url);
            TestApp.waitFor(() -> "二维码解析失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(web(activity).getLastEvaluatedJavascript());
        }
    }

    @Test
    public void scanButtonAsksForTheCameraStartsTheScannerAndLoadsWebResults() throws Exception {
        JsonObject config = TestApp.config();
        // The config puts a scan entry among the right title-bar icons, and the first right button
        // is the one clicked.
        config.add("rightActionBarIcons", TitleBarTest.buttons("@scan"));
        MainActivity activity = TestApp.launch(config);
        activity.findViewById(R.id.btn_bar_right_1).performClick();
        // The click must ask for the camera under REQUEST_CAMERA_PERM before any scanner starts.
        assertEquals(MainActivity.REQUEST_CAMERA_PERM, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(MainActivity.REQUEST_CAMERA_PERM, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals(MainActivity.REQUEST_SCAN, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "plain text"));
        assertEquals("https://www.example.com/", web(activity).getLastLoadedUrl());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://scan.example/"));
        assertEquals("https://scan.example/", web(activity).getLastLoadedUrl());
    }

    @Test
    public void shareTextReturnTellsThePage() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        // The fourth bottom button must open a share chooser under REQUEST_SYSTEM_SHARE. After an
        // OK result, advancing 1000 ms lets the delayed notice reach the page.
        activity.findViewById(R.id.bottom_nav_btn4).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_SYSTEM_SHARE, chooser.requestCode);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        TestApp.advance(1000);
        assertEquals("sendShareTextResult()", web(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void shareImageDownloadsItSharesTheFileAndTellsThePage() throws Exception {
        server = TestApp.serve("image/png", LongPressTest.png(qrCode("x")));
        MainActivity activity = TestApp.launch(TestApp.config());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LongPressTest.STORAGE);
        // The long-press content is set and the share button is handled directly, without the
        // sheet. Storage is already granted, so the download starts without a request, and the
        // test waits until the chooser has been started.
        activity.longPressContent = TestApp.url(server, "/share.png");
        activity.handleLongPressClick(R.id.longpress_btn_7);
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_SYSTEM_SHARE_IMG, chooser.requestCode);
        // The chooser wraps the send intent in EXTRA_INTENT. That intent's EXTRA_STREAM must be a
        // URI from the app's FileProvider authority.
        Uri stream = ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mUBNdP.FWBVLTMU.fileprovider", stream.getAuthority());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        // As with text sharing, the page is told only after 1000 ms of advanced time.
        TestApp.advance(1000);
        assertEquals("sendShareImgResult()", web(activity).getLastEvaluatedJavascript());
    }
}
