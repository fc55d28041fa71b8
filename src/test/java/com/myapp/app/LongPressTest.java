/*
 * Tests what the activity offers when the user long-presses the page, as well as clipboard reading
 * and the icons the bottom action sheet draws. longPress sets the hit-test result on the shadow
 * WebView and then calls the WebView's long-click listener directly, so each test picks the
 * element type and URL under the finger. Image tests serve a generated PNG from a local
 * HttpServer, which stop shuts down after each test. Saving is checked through toasts and by
 * counting files in the external pictures folder. The icon test builds a BottomDialogBuilder by
 * hand, apart from any long press.
 */
package com.myapp.app;

import static com.myapp.app.TestApp.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.view.menu.MenuBuilder;

import app.widget.BottomDialogBuilder;

import com.google.gson.JsonObject;
import com.myapp.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LongPressTest {
    /**
     * Every grantResults array passed alongside this list holds two entries, one for each
     * permission. FileChooserTest and QrCodeAndShareTest reuse it.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Stays null in tests that serve nothing, which stop checks for.
     */
    HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            // A delay of 0 closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. The returned bytes are what
        // the server sends.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A long press on the page where the hit test finds this type and URL; true when consumed. */
    static boolean longPress(MainActivity activity, int type, String url) {
        // type is a WebView.HitTestResult type constant, which callers pass as a raw int.
        web(activity).setHitTestResult(ShadowWebView.createHitTestResult(type, url));
        // The listener's result follows long-click rules: true means the press was consumed and
        // the WebView's own handling does not run.
        boolean consumed = web(activity).getOnLongClickListener().onLongClick(activity.webViewController.webView);
        TestApp.idle();
        return consumed;
    }

    static File[] pictures() {
        // listFiles returns null when the folder does not exist yet, for example before any save.
        // That case becomes an empty array, so callers can always read length.
        File[] files = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void imageMenuSavesToTheGalleryAfterAskingForStorage() throws Exception {
        // The content is irrelevant; the image only has to encode as a valid PNG.
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        server = TestApp.serve("image/png", png(image));
        MainActivity activity = TestApp.launch(TestApp.config());
        longPress(activity, 5, TestApp.url(server, "/a.png"));
        // With the default config, an image press offers QR scanning and then saving to the
        // gallery, in that order.
        assertEquals(Arrays.asList("识别图中二维码", "保存到相册"), TestApp.sheetItems());

        TestApp.tapSheetItem("保存到相册");
        // Saving must ask for storage under REQUEST_SAVE_PERM, and it goes on only after the test
        // delivers both grants.
        assertEquals(MainActivity.REQUEST_SAVE_PERM, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(MainActivity.REQUEST_SAVE_PERM, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The toast may come later, so waitFor polls for the success text before the saved file is
        // counted.
        TestApp.waitFor(() -> "保存相册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, pictures().length);
    }

    @Test
    public void imageMenuFollowsTheConfigAndABadImageFailsToSave() throws Exception {
        JsonObject config = TestApp.config();
        // Turning off QR scanning drops that item, which leaves only the save item.
        config.addProperty("supportQRCodeScan", false);
        MainActivity activity = TestApp.launch(config);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Storage is granted before the press, so no request step occurs. The one-character base64
        // payload cannot decode to an image, so the save must end with the failure toast.
        longPress(activity, 8, "data:image/png;base64,A");
        assertEquals(Arrays.asList("保存到相册"), TestApp.sheetItems());
        TestApp.tapSheetItem("保存到相册");
        TestApp.waitFor(() -> "保存相册失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void linkMenuCopiesTheLink() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        longPress(activity, 7, "https://www.example.com/link");
        assertEquals(Arrays.asList("复制链接"), TestApp.sheetItems());
        TestApp.tapSheetItem("复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is checked three ways: the system clipboard, the success toast and the app's
        // own Utils reader.
        assertEquals("https://www.example.com/link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("https://www.example.com/link", Utils.getClipBoardText());

        // a clip without text, such as a URI
        clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://media/1")));
        // A clip whose first item has no text must read as null, not as an empty string.
        assertNull(Utils.getClipBoardText());
    }

    /** The icon that an action sheet in this mode draws for an item with this icon. */
    static Drawable sheetIcon(MainActivity activity, int mode, Drawable icon) {
        // A one-item menu with id 1 is handed to a fresh sheet, independent of any long press.
        MenuBuilder menu = new MenuBuilder(activity);
        menu.add(0, 1, 0, "图标").setIcon(icon);
        BottomDialogBuilder sheet = new BottomDialogBuilder(activity);
        sheet.setMode(mode);
        sheet.setOrientation(1);
        sheet.setMenu(menu, null);
        // The sheet is shown and the looper idled so that the item view exists for the lookup.
        // mode doubles as the index into getCompoundDrawables, whose order is left, top, right,
        // bottom. So mode 0 reads the left icon and mode 1 the top one.
        sheet.show();
        TestApp.idle();
        // a list puts the icon left of the label, a grid above it
        return TestApp.sheetItem("图标").getCompoundDrawables()[mode];
    }

    @Test
    public void sheetsDrawItemIcons() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        // A ColorDrawable has no intrinsic size, so non-empty bounds in mode 0 mean the sheet
        // sized the icon itself. Mode 1 uses an 8x8 bitmap drawable.
        assertFalse(sheetIcon(activity, 0, new ColorDrawable(Color.RED)).getBounds().isEmpty());
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        assertFalse(sheetIcon(activity, 1, new BitmapDrawable(activity.getResources(), bitmap)).getBounds().isEmpty());
    }

    @Test
    public void textCopyingFollowsTheConfig() throws Exception {
        // By default the press is not consumed, which leaves the WebView's own text selection
        // running. With isSupportLongPressCopy false the listener consumes the press, so copying
        // cannot start.
        assertFalse(longPress(TestApp.launch(TestApp.config()), 0, null));

        JsonObject config = TestApp.config();
        config.addProperty("isSupportLongPressCopy", false);
        assertTrue(longPress(TestApp.launch(config), 0, null));
    }
}
