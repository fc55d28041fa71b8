/*
 * Tests how the activity's web chrome client answers a page's file input, under Robolectric. Each
 * test calls choose, which builds FileChooserParams and passes them to onShowFileChooser with a
 * callback that stores the delivered URIs in the shared chosen field. The test then taps a sheet
 * item or answers a permission request, and feeds a fake activity result back through the shadow
 * activity. The field ends up holding what the page would receive: a URI array when a file is
 * picked, or null when the user cancels.
 */
package com.myapp.app;

import static com.myapp.app.TestApp.web;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    /**
     * Holds the last array handed to the chooser callback. It starts as an empty array rather than
     * null, so a later assertNull can pass only if the callback really ran with null.
     */
    final AtomicReference<Uri[]> chosen = new AtomicReference<>(new Uri[0]);
    /**
     * Set by the most recent choose call, so a test that chooses twice reads the shadow of the
     * newer activity.
     */
    MainActivity activity;

    /** The page's input asks for a file of these types. */
    void choose(boolean capture, String... types) throws Exception {
        // A fresh activity is launched on every call. chosen is not reset here, so it keeps
        // whatever the previous callback stored.
        activity = TestApp.launch(TestApp.config());
        // Title, filename hint and createIntent all return null, so the client can only decide
        // from the accept types and the capture flag given here.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        // chosen::set serves as the ValueCallback, so whatever the client delivers, an array or
        // null, lands in the field.
        web(activity).getWebChromeClient().onShowFileChooser(activity.webViewController.webView, chosen::set, params);
        TestApp.idle();
    }

    static void grant(String... permissions) {
        // Granting through the shadow application makes later permission checks report granted.
        // Tests that grant before choose therefore skip the request step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void sheetOffersTheItemsThatTheAcceptTypesAllow() throws Exception {
        // Three cases. An image wildcard expects the photo, picture and file items. An exact video
        // type expects the video counterparts plus file. Non-media types expect only the file
        // item.
        choose(false, "image/*");
        assertEquals(Arrays.asList("拍照", "图片", "文件"), TestApp.sheetItems());
        choose(false, "video/mp4");
        assertEquals(Arrays.asList("录像", "视频", "文件"), TestApp.sheetItems());
        choose(false, "application/pdf", "text/plain");
        assertEquals(Arrays.asList("文件"), TestApp.sheetItems());
    }

    @Test
    public void picturesItemAsksForStorageThenPicksAndHandsTheFileToThePage() throws Exception {
        choose(false, "image/*");
        TestApp.tapSheetItem("图片");
        // The tap must first request storage under REQUEST_DIALOG_ITEM_CLICK, before any picker
        // starts.
        assertEquals(MainActivity.REQUEST_DIALOG_ITEM_CLICK, shadowOf(activity).getLastRequestedPermission().requestCode);
        grant(LongPressTest.STORAGE);
        // Robolectric records permission requests but never answers them. So the test grants first
        // and then calls onRequestPermissionsResult itself, with the same request code and one
        // granted result per storage permission.
        activity.onRequestPermissionsResult(MainActivity.REQUEST_DIALOG_ITEM_CLICK, LongPressTest.STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The started intent carries the real request in EXTRA_INTENT, so the GET_CONTENT action
        // and the type are read from that inner intent.
        Intent content = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        Uri file = Uri.parse("content://media/external/images/1");
        // receiveResult delivers the result under the request code recorded for this intent. The
        // picked URI must reach the callback as a one-element array.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen.get());
    }

    @Test
    public void cameraItemCapturesIntoAProviderFile() throws Exception {
        grant(LongPressTest.STORAGE);
        grant(Manifest.permission.CAMERA);
        // Both permissions are already granted, so tapping the camera item is expected to start
        // capture at once, with no request step.
        choose(false, "image/*");
        TestApp.tapSheetItem("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.mUBNdP.FWBVLTMU.fileprovider", output.getAuthority());
        // The result intent is null, so the only URI the callback can receive is the FileProvider
        // output that the test read from the capture intent.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, chosen.get());
    }

    @Test
    public void cancelledSheetOrResultHandsNull() throws Exception {
        choose(false, "image/*");
        // Cancelling the sheet without picking must still call the callback, with null.
        TestApp.sheet().cancel();
        TestApp.idle();
        assertNull(chosen.get());

        grant(LongPressTest.STORAGE);
        choose(false, "*/*");
        TestApp.tapSheetItem("文件");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The first half left null in the field, so it is reset here. Without this, the next
        // assertNull would pass even if the cancelled result never reached the callback.
        chosen.set(new Uri[0]);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen.get());
    }

    @Test
    public void captureRequestGoesStraightToTheCameraOrRecorder() throws Exception {
        // Camera and audio are granted up front, so neither capture below stops at a permission
        // request.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // With capture on, no sheet is expected: the camera starts directly under
        // REQUEST_CAMERA_PICKER.
        choose(true, "image/*");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(MainActivity.REQUEST_CAMERA_PICKER, camera.requestCode);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // No data comes back, so the single URI must be the output the client prepared before
        // starting the camera.
        assertEquals(1, chosen.get().length);

        choose(true, "video/*");
        ShadowActivity.IntentForResult recorder = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.intent.getAction());
        assertTrue(recorder.intent.hasExtra(MediaStore.EXTRA_OUTPUT));
    }
}
