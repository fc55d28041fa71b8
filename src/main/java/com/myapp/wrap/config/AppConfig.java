/*
 * Holds the parsed settings as a static singleton with one field per feature module, plus a
 * SharedPreferences store named app_config. initLocalConfig must run before getLocalConfig or
 * writeLocalConfig, because both use preferences directly. The shipped asset is parsed through
 * ConfigAdapter, and that step is skipped while isParsedConfig is true. A test resets the flag to
 * false to force a fresh read of the asset.
 */
package com.myapp.wrap.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.myapp.utils.Utils;
import com.myapp.wrap.dibaqu.ConfigAdapter;

/**
 * The app's settings, one module per feature, filled by ConfigAdapter from the shipped config,
 * and the local key/value store.
 */
public class AppConfig {
    public static final String CONFIG_ASSET = "config.json";

    /**
     * Module settings are reached through this instance, as BaseActivity reads orientation from
     * it. It stays null until something assigns it.
     */
    public static AppConfig Instance;
    public static ConfigData data;
    /**
     * While this is false, each call to initLocalConfig parses the asset again.
     */
    public static boolean isParsedConfig = false;
    public static SharedPreferences preferences;

    public String orientation;
    public String appUrl;
    public GuideModule guide;
    public X5Module useX5;
    public ADModule advertising;
    public StatusBarModule statusBar;
    public AppBarModule header;
    public NavMenuModule drawer;
    public BottomNavModule footer;
    public BottomDialogModule bottomBar;
    public LongPressModule longPress;
    public LoadingStyleModule loadStyle;
    public NoNetModule noNet;
    public UserAgentModule userAgent;
    public SwipeBackModule skidBack;
    public DownMenuModule dropdownBar;
    public HideBottomModule hideBottom;
    public RefreshModule fresh;
    public InjectJSModule injectJs;
    public PrivacyModule agreement;
    public SystemShareModule share;
    public ScanModule scan;
    public InstallTipModule installTip;
    public BackBtnModule exit;
    public ZoomModule zoom;
    public KeepScreenOnModule keepScreen;
    public LaunchMiniProgramModule launchMiniProgram;

    // 打开本地存储, 解析随包配置 (已解析则保留)
    public static void initLocalConfig(Context ctx) {
        // The store is opened on every call, even when parsing is skipped, so the local key/value
        // methods work either way.
        preferences = ctx.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        if (!isParsedConfig) {
            ConfigAdapter.parseConfig(Utils.readAssetString(ctx, CONFIG_ASSET));
        }
    }

    public static String getLocalConfig(String key) {
        // A missing key reads as an empty string.
        return preferences.getString(key, "");
    }

    public static void writeLocalConfig(String key, String value) {
        // apply writes to disk in the background, but getLocalConfig sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
