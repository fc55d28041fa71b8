/*
 * Checks the four back-key behaviours chosen by the config's exitMode, each starting with two
 * extra pages in the web history. back sends a key-down and advances the clock 300 ms, so timed
 * work started by the key has run before the asserts. killed reports whether the process was
 * killed, which is how leaving the app shows up.
 */
package com.myapp.app;

import static com.myapp.app.TestApp.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    /** Launches with this exitMode and two pages in the history. */
    static MainActivity withExitMode(String mode, boolean clearCookie) throws Exception {
        // Starts from the test config and overrides only the two keys under test.
        JsonObject config = TestApp.config();
        config.addProperty("exitMode", mode);
        config.addProperty("clearCookie", clearCookie);
        MainActivity activity = TestApp.launch(config);
        // Two history entries mean the web view can go back, so a test can tell going back apart
        // from leaving.
        web(activity).pushEntryToHistory("https://www.example.com/1");
        web(activity).pushEntryToHistory("https://www.example.com/2");
        return activity;
    }

    static void back(MainActivity activity) {
        // Only a key-down is sent, and onKeyDown alone must handle the back press.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestApp.advance(300);
    }

    static boolean killed() {
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    @Test
    public void mode0GoesBackThenLeavesOnASecondPressWithinASecond() throws Exception {
        MainActivity activity = withExitMode("0", false);
        back(activity);
        assertEquals(1, web(activity).getGoBackInvocations());
        // The second press prompts for exit instead of going back again.
        back(activity);
        assertEquals("再按一次返回退出程序", ShadowToast.getTextOfLatestToast());
        // A full second plus the 300 ms inside back lets the prompt's window lapse. The third
        // press therefore only prompts again, and the fourth, 300 ms after it, leaves.
        TestApp.advance(1000);
        back(activity);
        assertFalse(killed());
        back(activity);
        assertTrue(killed());
    }

    @Test
    public void mode1AsksForASecondPressAtOnce() throws Exception {
        MainActivity activity = withExitMode("1", false);
        back(activity);
        // Mode 1 does not go back in the page history: the first press prompts even though history
        // is available.
        assertEquals(0, web(activity).getGoBackInvocations());
        assertEquals("再按一次返回退出程序", ShadowToast.getTextOfLatestToast());
        back(activity);
        assertTrue(killed());
    }

    @Test
    public void mode2GoesBackThenConfirmsInADialogAndClearsCookies() throws Exception {
        MainActivity activity = withExitMode("2", true);
        // Sets a cookie before leaving, to show that confirming with clearCookie true removes
        // cookies.
        CookieManager.getInstance().setCookie("https://www.example.com/", "a=1");
        back(activity);
        assertEquals(1, web(activity).getGoBackInvocations());
        back(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出程序？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog is what leaves; the kill is checked 300 ms after the click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.advance(300);
        assertTrue(killed());
        assertNull(CookieManager.getInstance().getCookie("https://www.example.com/"));
    }

    @Test
    public void otherModesGoBackThenLeave() throws Exception {
        // "3" stands for any value outside 0 to 2: the first press does not leave and the second
        // one does.
        MainActivity activity = withExitMode("3", false);
        back(activity);
        assertFalse(killed());
        back(activity);
        assertTrue(killed());
    }
}
