/*
 * Window helpers that subclasses call on themselves: an orientation lock read from AppConfig, a
 * transparent status bar with the content drawn beneath it, and a method that undoes that layout
 * change.
 */
package com.myapp.app;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.myapp.wrap.config.AppConfig;

/**
 * Window set-up shared by the app's activities: orientation, system bars.
 */
public class BaseActivity extends AppCompatActivity {

    // 屏幕方向: "1" 竖屏, 其他 跟随系统
    public void initWindow() {
        // AppConfig.Instance must be set before this runs. Any value other than "1", null
        // included, leaves the orientation to the system.
        if ("1".equals(AppConfig.Instance.orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    // 隐藏系统导航栏 (由子类实现)
    public void hideSystemUi() {
    }

    // 透明状态栏, 内容延伸到状态栏下
    public void setTranslucentStatusBar() {
        // A translucent status bar would override the colour set below, so it is cleared. The
        // window instead draws the bar background itself and paints it transparent.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    // 恢复窗口设置 (广告/引导页之后)
    public void restoreWindowFlags() {
        View decorView = getWindow().getDecorView();
        // Clears only the two layout flags that setTranslucentStatusBar set. Other visibility
        // flags, and the transparent bar colour, are left as they are.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
    }
}
