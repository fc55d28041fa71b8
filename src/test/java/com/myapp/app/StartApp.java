/*
 * Builds MainActivity with Robolectric's default setup, not with a TestApp config, and drains the
 * main looper once. It then reads the title bar, the visible title-bar buttons, the drawer
 * entries, the bottom navigation and the loaded URL. Button labels come from
 * AppConfig.Instance.header, matched to their views by position. There are no assertions, so the
 * test fails only if a lookup or the file write throws.
 */
package com.myapp.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.mUBNdP.FWBVLTMU.R;
import com.myapp.wrap.config.AppConfig;
import com.myapp.wrap.config.ButtonItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app in its host here (Robolectric) with the shipped config, prints what the screen
 * shows and draws the window into target/screen.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup drives the activity through create, start and resume; idling the looper then runs
        // any work posted during startup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View toolbar = activity.findViewById(R.id.mToolbar);
        System.out.println("title bar: " + shown(toolbar) + ", title \"" + ((TextView) activity.findViewById(R.id.app_title)).getText() + "\"");
        // Ids are ordered left 1, left 2, right 1, right 2. i < 2 picks the left list and i % 2
        // gives the index within it, so i = 3 reads right.get(1).
        int[] bar = {R.id.btn_bar_left_1, R.id.btn_bar_left_2, R.id.btn_bar_right_1, R.id.btn_bar_right_2};
        for (int i = 0; i < bar.length; i++) {
            List<ButtonItem> side = i < 2 ? AppConfig.Instance.header.left : AppConfig.Instance.header.right;
            if (activity.findViewById(bar[i]).getVisibility() == View.VISIBLE) {
                System.out.println("  " + (i < 2 ? "left" : "right") + " button: " + side.get(i % 2).label);
            }
        }
        System.out.print("side drawer (" + (activity.mDrawLayout.isDrawerOpen(GravityCompat.START) ? "open" : "closed") + "):");
        for (ButtonItem item : activity.drawerItems) {
            System.out.print(" " + item.label);
        }
        System.out.println();
        View nav = activity.findViewById(R.id.nav_view);
        System.out.println("bottom navigation: " + shown(nav));
        // bottomNavButtons and bottomNavTexts are read by the same index, and entries are printed
        // counting from 1.
        for (int i = 0; i < activity.bottomNavButtons.size(); i++) {
            if (activity.bottomNavButtons.get(i).getVisibility() == View.VISIBLE) {
                System.out.println("  entry " + (i + 1) + ": " + activity.bottomNavTexts.get(i).getText());
            }
        }
        System.out.println("page: " + shadowOf(activity.webViewController.webView).getLastLoadedUrl());

        View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The relative path resolves against the working directory, which is the project root
        // under Maven, so the target folder must already exist.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
