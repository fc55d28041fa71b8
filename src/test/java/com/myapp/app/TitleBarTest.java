/*
 * Launches MainActivity through TestApp with a config changed per test and checks the title bar:
 * the title text and colours, which of the four bar buttons show, and what each button action does
 * when clicked. The actions are history moves, reload, loading a URL, home, the system browser,
 * share, exit and the side drawer. buttons() builds JSON entries whose text and action are the
 * same string and whose icon is fixed, and withButtons() fills the two left and two right slots in
 * argument order. Every test starts from the shipped config, so keys it does not set keep their
 * shipped values.
 */
package com.myapp.app;

import static com.myapp.app.TestApp.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mUBNdP.FWBVLTMU.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    static JsonArray buttons(String... actions) {
        JsonArray list = new JsonArray();
        for (String action : actions) {
            JsonObject button = new JsonObject();
            button.addProperty("text", action);
            button.addProperty("action", action);
            button.addProperty("icon", "ic_home");
            list.add(button);
        }
        return list;
    }

    /** Launches with these actions on the two left and two right buttons. */
    static MainActivity withButtons(String left1, String left2, String right1, String right2) throws Exception {
        JsonObject config = TestApp.config();
        config.add("leftActionBarIcons", buttons(left1, left2));
        config.add("rightActionBarIcons", buttons(right1, right2));
        return TestApp.launch(config);
    }

    @Test
    public void showsTitleColoursAndButtons() throws Exception {
        JsonObject config = TestApp.config();
        config.addProperty("titleColor", "#FFEB3B");
        config.addProperty("actionBarColor", "#E53935");
        // Only the right icons are replaced; the left ones come from the shipped config, which the
        // assertions below expect to fill the first left slot and leave the second one gone.
        config.add("rightActionBarIcons", buttons("@refresh", "@home"));
        MainActivity activity = TestApp.launch(config);

        TextView title = activity.findViewById(R.id.app_title);
        // This test sets no title, so the expected text is the one in the shipped config.
        assertEquals("示例网站", title.getText().toString());
        assertEquals(Color.parseColor("#FFEB3B"), title.getCurrentTextColor());
        // The background is cast to ColorDrawable, so the bar colour must be applied as a plain
        // colour; any other drawable type fails the cast before the colour is compared.
        assertEquals(Color.parseColor("#E53935"), ((ColorDrawable) activity.mToolbar.getBackground()).getColor());
        for (int id : new int[]{R.id.btn_bar_left_1, R.id.btn_bar_right_1, R.id.btn_bar_right_2}) {
            ImageView button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertNotNull(button.getDrawable());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.btn_bar_left_2).getVisibility());
    }

    @Test
    public void buttonsWalkTheHistoryReloadAndLoad() throws Exception {
        MainActivity activity = withButtons("@back", "@forward", "@refresh", "https://a.example/x");
        ShadowWebView web = web(activity);
        // Two entries give the page a history to walk; the assertions count calls on the shadow
        // rather than checking which URL ends up shown.
        web.pushEntryToHistory("https://www.example.com/1");
        web.pushEntryToHistory("https://www.example.com/2");

        activity.findViewById(R.id.btn_bar_left_1).performClick();
        assertEquals(1, web.getGoBackInvocations());
        activity.findViewById(R.id.btn_bar_left_2).performClick();
        assertEquals(1, web.getGoForwardInvocations());
        activity.findViewById(R.id.btn_bar_right_1).performClick();
        assertEquals(1, web.getReloadInvocations());
        activity.findViewById(R.id.btn_bar_right_2).performClick();
        // An action that is a plain URL is loaded in the same WebView rather than handed to
        // another app.
        assertEquals("https://a.example/x", web.getLastLoadedUrl());
    }

    @Test
    public void buttonsGoHomeOpenTheBrowserShareAndExit() throws Exception {
        MainActivity activity = withButtons("@home", "@systemBrowser|https://b.example/", "@share", "@exit");
        // Another page is loaded first so that @home must load the home URL itself and cannot pass
        // by leaving the current page alone.
        activity.loadUrl("https://www.example.com/other");
        activity.findViewById(R.id.btn_bar_left_1).performClick();
        assertEquals("https://www.example.com/", web(activity).getLastLoadedUrl());

        activity.findViewById(R.id.btn_bar_left_2).performClick();
        // For @systemBrowser|url the part after the bar becomes the data of an ACTION_VIEW intent.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://b.example/", view.getDataString());

        activity.findViewById(R.id.btn_bar_right_1).performClick();
        // Share is started for a result, so it is read with getNextStartedActivityForResult; the
        // text sent joins the share message and the URL with one space.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("推荐一个网站 https://www.example.com/", send.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.btn_bar_right_2).performClick();
        // Exit takes effect through the main looper, so 300 ms of looper time must pass before the
        // process counts as killed.
        TestApp.advance(300);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void sideBarButtonTogglesTheDrawerAndATapWhileOpenOnlyClosesIt() throws Exception {
        // The two @home actions on the right only fill the slots and are not clicked.
        MainActivity activity = withButtons("@sideBar", "@refresh", "@home", "@home");
        activity.findViewById(R.id.btn_bar_left_1).performClick();
        // The drawer slides open by an animation that runs while drawing, so frames must be drawn
        // before isDrawerOpen reports the end state.
        TestApp.settle(activity);
        assertTrue(activity.mDrawLayout.isDrawerOpen(GravityCompat.START));

        // The refresh button is tapped while the drawer is open; that tap only closes the drawer,
        // so the reload count below stays at 0.
        activity.findViewById(R.id.btn_bar_left_2).performClick();
        TestApp.settle(activity);
        assertFalse(activity.mDrawLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(0, web(activity).getReloadInvocations());
    }

    @Test
    public void titleBarOffOrUnderATransparentStatusBarIsHidden() throws Exception {
        JsonObject config = TestApp.config();
        config.addProperty("supportActionBar", false);
        MainActivity activity = TestApp.launch(config);
        assertEquals(View.GONE, activity.mToolbar.getVisibility());
        View page = activity.findViewById(R.id.refreshLayout);
        // With the bar hidden the page area has no top margin, so no blank strip is left where the
        // bar would be.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) page.getLayoutParams()).topMargin);

        // A fresh config, so supportActionBar is back to its shipped value and extending the
        // status bar background alone must hide the bar.
        config = TestApp.config();
        config.addProperty("isSupportStatusBarBackgroundExtend", true);
        assertEquals(View.GONE, TestApp.launch(config).mToolbar.getVisibility());
    }
}
