/*
 * Tests the splash ad and the guide pages, both drawn from images in the app's files folder. image
 * writes a solid 20x30 PNG under files/source/image, and withSplash combines the ad image with a
 * config for a 3-second splash. The splash tests advance the clock to follow the skip countdown.
 * The guide test clicks next, previous and start, calling TestApp.settle after each page change,
 * then relaunches to check that the guide does not show a second time.
 */
package com.myapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.mUBNdP.FWBVLTMU.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SplashAndGuideTest {

    /** Writes a plain image into the app's files folder, where the app looks first. */
    static void image(String name) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "source/image");
        // mkdirs creates the nested folder on first use. Its false result when the folder already
        // exists is harmless, because only the file write matters.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        // The colour only keeps the image from being blank; the size is arbitrary.
        bitmap.eraseColor(0xFF3366CC);
        // try-with-resources closes the stream, so the file is complete before the activity reads
        // it.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static MainActivity withSplash() throws Exception {
        image("img_ad.png");
        JsonObject config = TestApp.config();
        config.addProperty("supportSplash", true);
        // splashTime is given as the string "3", and the skip label must start from 3.
        config.addProperty("splashTime", "3");
        return TestApp.launch(config);
    }

    @Test
    public void splashAdCountsDownAndCloses() throws Exception {
        MainActivity activity = withSplash();
        assertEquals(View.VISIBLE, activity.mADView.getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_ad)).getDrawable());
        // The label counts down one step per second: 3, then 2 after 1 s. After 2 more seconds, 3
        // s in all, the ad is gone and the toolbar is shown.
        assertEquals("跳过 3", activity.mTimerAD.getText().toString());
        TestApp.advance(1000);
        assertEquals("跳过 2", activity.mTimerAD.getText().toString());
        TestApp.advance(2000);
        assertEquals(View.GONE, activity.mADView.getVisibility());
        assertEquals(View.VISIBLE, activity.mToolbar.getVisibility());
    }

    @Test
    public void skipButtonClosesTheAd() throws Exception {
        MainActivity activity = withSplash();
        // Clicking the countdown label closes the ad at once, without any clock advance.
        activity.mTimerAD.performClick();
        assertEquals(View.GONE, activity.mADView.getVisibility());
    }

    @Test
    public void guidePagesStepThroughAndShowOnce() throws Exception {
        for (int i = 1; i <= 3; i++) {
            image("img_guide_" + i + ".png");
        }
        JsonObject config = TestApp.config();
        config.addProperty("guide", 3);
        MainActivity activity = TestApp.launch(config);
        assertEquals(View.VISIBLE, activity.mGuideView.getVisibility());
        // guide 3 with three images must give 3 pages and 3 dots. On the first page, previous and
        // start stay hidden.
        assertEquals(3, activity.guideVp.getAdapter().getCount());
        assertEquals(3, activity.llGuidePoint.getChildCount());
        assertEquals(View.GONE, activity.guidePre.getVisibility());
        assertEquals(View.GONE, activity.guideIbStart.getVisibility());

        // Next moves to page 1 and shows previous. Next again reaches the last page, where next
        // hides and start appears. Previous then returns to page 1.
        activity.guideNext.performClick();
        TestApp.settle(activity);
        assertEquals(1, activity.guideVp.getCurrentItem());
        assertEquals(View.VISIBLE, activity.guidePre.getVisibility());
        activity.guideNext.performClick();
        TestApp.settle(activity);
        assertEquals(View.GONE, activity.guideNext.getVisibility());
        assertEquals(View.VISIBLE, activity.guideIbStart.getVisibility());
        activity.guidePre.performClick();
        TestApp.settle(activity);
        assertEquals(1, activity.guideVp.getCurrentItem());

        activity.guideIbStart.performClick();
        assertEquals(View.GONE, activity.mGuideView.getVisibility());
        // A relaunch with the same config and the same images must keep the guide hidden, so the
        // fact that it was seen persists across launches.
        assertEquals(View.GONE, TestApp.launch(config).mGuideView.getVisibility());
    }

    @Test
    public void guideWithoutAButtonColourStillShows() throws Exception {
        image("img_guide_1.png");
        JsonObject config = TestApp.config();
        config.addProperty("guide", 1);
        // An empty button colour must not stop the guide from showing.
        config.addProperty("guideEnterMainPageButtonColor", "");
        MainActivity activity = TestApp.launch(config);
        assertEquals(View.VISIBLE, activity.mGuideView.getVisibility());
        assertEquals(1, activity.llGuidePoint.getChildCount());
    }
}
