/*
 * Checks the side drawer and the bottom navigation built from the test config. It covers entry
 * counts, labels, icon tints and dividers, how icon names with no drawable are handled, and
 * whether tapping an entry runs its action. The sideBar, menu and leftActionBarIcons arrays feed
 * the drawer, the bottom bar and the left title-bar buttons, and several tests edit them before
 * launch.
 */
package com.myapp.app;

import static com.myapp.app.TestApp.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mUBNdP.FWBVLTMU.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndBottomNavTest {

    @Test
    public void drawerListsEntriesWithLabelsIconsAndColours() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        // The test config has four drawer entries, and the last one hides its divider, so no line
        // follows the list.
        assertEquals(4, activity.mNavList.getAdapter().getItemCount());
        View first = activity.mNavList.getChildAt(0);
        TextView label = first.findViewById(R.id.bottom_navlist_text);
        assertEquals("首页", label.getText().toString());
        assertEquals(Color.parseColor("#424242"), label.getCurrentTextColor());
        ImageView icon = first.findViewById(R.id.bottom_navlist_icon);
        assertNotNull(icon.getDrawable());
        // A colour filter on the icon shows it is tinted.
        assertNotNull(icon.getColorFilter());
        assertEquals(Color.parseColor("#424242"), ((ColorDrawable) first.findViewById(R.id.navlist_divider).getBackground()).getColor());
        assertEquals(View.INVISIBLE, activity.mNavList.getChildAt(3).findViewById(R.id.navlist_divider).getVisibility());
    }

    @Test
    public void iconNamesWithNoDrawableLeaveTheirPlacesEmpty() throws Exception {
        JsonObject config = TestApp.config();
        for (String list : new String[]{"sideBar", "menu", "leftActionBarIcons"}) {
            // Only the first entry of each list gets a name that matches no drawable. The second
            // drawer entry keeps its icon, which shows a missing drawable affects only its own
            // entry.
            config.getAsJsonArray(list).get(0).getAsJsonObject().addProperty("icon", "no_such_icon");
        }
        MainActivity activity = TestApp.launch(config);
        assertNull(((ImageView) activity.mNavList.getChildAt(0).findViewById(R.id.bottom_navlist_icon)).getDrawable());
        assertNotNull(((ImageView) activity.mNavList.getChildAt(1).findViewById(R.id.bottom_navlist_icon)).getDrawable());
        assertNull(activity.bottomNavIcons.get(0).getDrawable());
        assertNull(((ImageView) activity.findViewById(R.id.btn_bar_left_1)).getDrawable());
    }

    @Test
    public void drawerEntryRunsItsActionAndClosesTheDrawer() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        // A different page is loaded first, so the drawer entry's load of the start URL shows up
        // as the last loaded URL.
        activity.loadUrl("https://www.example.com/other");
        activity.toggleSlideMenu();
        TestApp.settle(activity);
        assertTrue(activity.mDrawLayout.isDrawerOpen(GravityCompat.START));

        activity.mNavList.getChildAt(0).performClick();
        TestApp.settle(activity);
        assertEquals("https://www.example.com/", web(activity).getLastLoadedUrl());
        assertFalse(activity.mDrawLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void bottomNavigationShowsUpToFiveEntriesByShowType() throws Exception {
        JsonObject config = TestApp.config();
        JsonArray menu = config.getAsJsonArray("menu");
        // With four entries in the test config, the two copies make six. All five slots fill, and
        // the fifth shows the copy of the first entry.
        menu.add(menu.get(0));
        menu.add(menu.get(1));
        MainActivity activity = TestApp.launch(config);
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, activity.bottomNavButtons.get(i).getVisibility());
            assertEquals(View.VISIBLE, activity.bottomNavIcons.get(i).getVisibility());
            assertNotNull(activity.bottomNavIcons.get(i).getDrawable());
        }
        assertEquals("首页", activity.bottomNavTexts.get(4).getText().toString());

        // no icon on the first entry: text only
        menu.get(0).getAsJsonObject().addProperty("icon", "");
        activity = TestApp.launch(config);
        assertEquals(View.GONE, activity.bottomNavIcons.get(1).getVisibility());
        assertEquals(View.VISIBLE, activity.bottomNavTexts.get(1).getVisibility());
    }

    @Test
    public void bottomNavigationTapSelectsTheEntryAndRunsItsAction() throws Exception {
        MainActivity activity = TestApp.launch(TestApp.config());
        // History lets the second entry's action go back, which getGoBackInvocations counts.
        web(activity).pushEntryToHistory("https://www.example.com/1");
        web(activity).pushEntryToHistory("https://www.example.com/2");
        // The first entry starts selected in #1E88E5. A tap moves that colour to the tapped entry
        // and returns the old one to #757575.
        assertEquals(Color.parseColor("#1E88E5"), activity.bottomNavTexts.get(0).getCurrentTextColor());

        activity.findViewById(R.id.bottom_nav_btn2).performClick();
        assertEquals(Color.parseColor("#1E88E5"), activity.bottomNavTexts.get(1).getCurrentTextColor());
        assertEquals(Color.parseColor("#757575"), activity.bottomNavTexts.get(0).getCurrentTextColor());
        assertEquals(1, web(activity).getGoBackInvocations());
    }

    @Test
    public void bottomNavigationOffIsHidden() throws Exception {
        JsonObject config = TestApp.config();
        // Turning supportNavigator off hides the whole bottom bar.
        config.addProperty("supportNavigator", false);
        assertEquals(View.GONE, TestApp.launch(config).findViewById(R.id.nav_view).getVisibility());
    }
}
