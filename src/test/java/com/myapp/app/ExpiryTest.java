/*
 * Checks the licence and expiry checks made at launch, using the app_config store and a local
 * licence server that always answers status 1 with a message. Each failing case must show a dialog
 * with that message, and confirming it kills the process. DAY is in seconds, matching pack_at and
 * installTime, which are written as seconds since the epoch.
 */
package com.myapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExpiryTest {
    static final long DAY = 86400;
    HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    static SharedPreferences store() {
        // Uses the same store name as AppConfig.preferences, so values written here are what the
        // app reads at launch.
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /** A licence server on this machine that always refuses. */
    JsonObject withRefusingServer() throws Exception {
        // Status "1" with a message is the refusal, and the tests expect the message shown word
        // for word.
        server = TestApp.serve("application/json", "{\"status\":\"1\",\"msg\":\"授权已失效\"}".getBytes("UTF-8"));
        JsonObject config = TestApp.config();
        config.addProperty("secureUrl", TestApp.url(server, "/check"));
        return config;
    }

    static void assertMessageAndLeave(String message) throws Exception {
        // The dialog may appear only after a network round trip, so the test polls until one is
        // showing.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.advance(300);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** Packed 30 days before now, installed (and used since) this many days ago, refusing server. */
    void launchPackedAMonthBeforeInstall(int daysInUse) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JsonObject config = withRefusingServer();
        // With daysInUse 5 the app was packed 30 days ago and installed 5 days ago, so it was
        // installed 25 days after packing and has been in use for 5 days.
        config.addProperty("pack_at", now - 30 * DAY);
        // commit is used rather than apply, so the value is on disk before the launch reads it.
        store().edit().putString("installTime", String.valueOf(now - daysInUse * DAY)).commit();
        TestApp.launch(config);
    }

    @Test
    public void storedExpiredStateShowsExpiredAndLeaves() throws Exception {
        store().edit().putString("localAppState", "0").commit();
        TestApp.launch(TestApp.config());
        // A stored "0" fails the launch even though the config has no licence server.
        assertMessageAndLeave("App 已过期");
    }

    @Test
    public void refusingLicenceServerShowsItsMessageAndLeaves() throws Exception {
        TestApp.launch(withRefusingServer());
        assertMessageAndLeave("授权已失效");
        // One request reached the server, and a refusal on this path leaves localAppState empty
        // instead of storing "0".
        assertEquals(1, TestApp.requests.get());
        assertEquals("", store().getString("localAppState", ""));
    }

    @Test
    public void installedLateAndUsedFourDaysStoresTheVerdict() throws Exception {
        launchPackedAMonthBeforeInstall(5);
        assertMessageAndLeave("授权已失效");
        // After the late-install check refuses, the verdict is stored as "0", which the
        // stored-state test shows fails a later launch on its own.
        assertEquals("0", store().getString("localAppState", ""));
    }

    @Test
    public void installedLateAndUsedUnderFourDaysIsNotChecked() throws Exception {
        launchPackedAMonthBeforeInstall(3);
        // Sleeps 3.5 s so any delayed check would have fired, then asserts that none reached the
        // server.
        Thread.sleep(3500);
        TestApp.idle();
        assertEquals(0, TestApp.requests.get());
    }
}
