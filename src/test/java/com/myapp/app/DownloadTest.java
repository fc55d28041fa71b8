/*
 * Runs real downloads from a local HTTP server through the page's download listener and checks
 * what follows. It covers the storage permission request, the file written to the public Downloads
 * folder with its toast and titled notification, the installer launch for an APK, and cancelling
 * from the notification's action. Each test owns server; stop counts release down first, so a
 * handler blocked on it returns before the server stops. Results are polled with TestApp.waitFor
 * because okdownload works on its own threads.
 */
package com.myapp.app;

import static com.myapp.app.TestApp.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    HttpServer server;
    /**
     * Holds the slow handler in notificationCancelStopsTheDownload open until stop releases it, or
     * until 30 s pass.
     */
    final CountDownLatch release = new CountDownLatch(1);

    /** The system creates the manifest's providers at start; Robolectric leaves that to the test. */
    @Before
    public void startProviders() {
        // OkDownloadProvider gives okdownload its application context, so it must be set up before
        // any task starts.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.mUBNdP.FWBVLTMU.com.liulishuo.okdownload");
    }

    @After
    public void stop() {
        release.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    /** The page starts a download of this file name from the test server. */
    MainActivity download(String name, String mimeType, byte[] body) throws Exception {
        server = TestApp.serve(mimeType, body);
        MainActivity activity = TestApp.launch(TestApp.config());
        // Calls the WebView's download listener as the page would. The Content-Disposition value
        // names the file, and the length passed is the body size.
        web(activity).getDownloadListener().onDownloadStart(TestApp.url(server, "/files/" + name), "ua",
                "attachment; filename=\"" + name + "\"", mimeType, body.length);
        TestApp.idle();
        return activity;
    }

    static Notification notification(MainActivity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the first posted notification, or null once all are gone, which is how the
        // cancel test sees the notification removed.
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void pageDownloadAsksForStorageThenFetchesIntoDownloads() throws Exception {
        MainActivity activity = download("report.txt", "text/plain", "hello download".getBytes("UTF-8"));
        // Storage is not granted yet, so the download waits for the result of a request with this
        // code.
        assertEquals(MainActivity.REQUEST_DOWNLOAD_PERM, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LongPressTest.STORAGE);
        // Granting in the shadow and then delivering the result stands in for the user accepting
        // both storage permissions in the dialog.
        activity.onRequestPermissionsResult(MainActivity.REQUEST_DOWNLOAD_PERM, LongPressTest.STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("开始下载 report.txt", ShadowToast.getTextOfLatestToast());

        File file = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "report.txt");
        // Completion arrives from another thread, so the test polls the latest toast instead of
        // asserting at once.
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("下载已完成"));
        assertEquals("下载已完成，文件已下载至" + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals("hello download", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // After completion, the first notification still carries the file name as its title.
        assertEquals("report.txt", notification(activity).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void apkDownloadStartsTheInstallerThroughTheFileProvider() throws Exception {
        // Granting before launch lets the download start without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LongPressTest.STORAGE);
        MainActivity activity = download("app.apk", "application/vnd.android.package-archive", new byte[]{1, 2, 3});
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's FileProvider authority.
        assertEquals("com.mUBNdP.FWBVLTMU.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void notificationCancelStopsTheDownload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LongPressTest.STORAGE);
        server = TestApp.serve("text/plain", new byte[0]);
        // Replaces the test server's handler with one that promises 1,000,000 bytes, sends only
        // 1,000 and then blocks. The task is therefore still running when the cancel action is
        // pressed.
        server.removeContext("/");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 1000000);
            try {
                exchange.getResponseBody().write(new byte[1000]);
                exchange.getResponseBody().flush();
                release.await(30, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
            exchange.close();
        });
        MainActivity activity = TestApp.launch(TestApp.config());
        web(activity).getDownloadListener().onDownloadStart(TestApp.url(server, "/big.bin"), "ua", null, "application/octet-stream", 1000000);
        TestApp.idle();
        // Waits for taskStart to post the progress notification.
        TestApp.waitFor(() -> notification(activity) != null);

        // Fires the cancel action's broadcast directly. The notification then disappearing shows
        // the task ended with a cause other than completed, which is the case that removes it.
        notification(activity).actions[0].actionIntent.send();
        TestApp.waitFor(() -> notification(activity) == null);
        // The start toast is still the latest one, so no completion toast was shown.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("开始下载"));
    }
}
