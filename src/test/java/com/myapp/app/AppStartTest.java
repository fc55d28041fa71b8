/*
 * Robolectric test that starts MainActivity with the shipped config asset and checks the first
 * screen. It covers the title bar with its title and first left and right buttons, the start URL
 * loaded in the web view, and the bottom navigation with its fourth button shown and its fifth
 * hidden.
 */
package com.myapp.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mUBNdP.FWBVLTMU.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsWithShippedConfigShowingTitleBarPageAndBottomNavigation() {
        // no config parsed beforehand: onCreate reads the shipped asset itself
        com.myapp.wrap.config.AppConfig.isParsedConfig = false;
        // setup drives the activity through create, start and resume, so the whole config-driven
        // layout is built before the checks.
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle();

        assertEquals(View.VISIBLE, activity.mToolbar.getVisibility());
        assertEquals("示例网站", ((TextView) activity.findViewById(R.id.app_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_bar_left_1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_bar_right_1).getVisibility());
        // The title, the URL and the first label come from the shipped config, so these expected
        // values must change whenever that asset does.
        assertEquals("https://www.example.com/", TestApp.web(activity).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_view).getVisibility());
        assertEquals("首页", activity.bottomNavTexts.get(0).getText().toString());
        assertEquals(View.VISIBLE, activity.bottomNavButtons.get(3).getVisibility());
        // A GONE fifth button means the shipped menu fills four bottom slots.
        assertEquals(View.GONE, activity.bottomNavButtons.get(4).getVisibility());
    }
}
