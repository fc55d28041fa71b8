/*
 * Gson target for the raw config JSON. With no annotations, each field is filled from the JSON key
 * that has its exact name. Keys absent from the JSON leave objects null, booleans false and
 * numbers 0. ConfigAdapter.adapterConfig reads a subset of these fields and turns them into
 * AppConfig modules.
 */
package com.myapp.wrap.dibaqu;

import java.util.List;

public class DibaquConfig {
    public String appId;
    public boolean clearCookie;
    /**
     * Compared against "0", "1" and "2" to pick the exit settings; a null value makes
     * adapterConfig throw.
     */
    public String exitMode;

    /**
     * Any value above 0 opens the guide.
     */
    public int guide;
    public boolean hideBottom;
    public boolean isLoadRealAddressByUrl;
    public boolean isSupportConfigureStatueBarColor;
    public boolean isSupportLongPressCopy;
    public boolean isSupportShowSplashSkipButton;
    public boolean isSupportSplashTime;
    public boolean isSupportStatusBarBackgroundExtend;
    public boolean installTip;
    public boolean isSupportShare;
    public boolean isSupportZoom;
    public boolean keepScreen;

    public String jPushId;
    public String name;
    public String packageName;
    public String qqAppId;
    public String appVersion;

    public boolean supportAdBlock;
    public boolean supportPullToRefresh;
    public boolean supportDownloadFile;

    public boolean supportSplash;
    public boolean supportForwardBackGesture;
    public boolean supportFullScreen;
    public boolean supportGuideEnterMainPageButton;
    public boolean supportLongPressSavePicture;
    public boolean supportNavigator;

    public boolean supportActionBar;
    public boolean supportScheme;
    public boolean supportPhoneBook;

    public boolean supportWebPageZoom;

    public boolean supportRightSlideGoBack;
    public boolean supportSideBar;
    public boolean supportSideBarLogo;
    public boolean supportUpgradeTip;
    public boolean hideNavigatorWhenLandscape;
    public boolean supportQRCodeScan;
    public String titleBarText;
    public String titleColor;
    public String umengId;
    public String url;

    public String webViewType;
    public String wxAppId;
    public String wxAppScrect;
    public int screenOrientation;

    /**
     * Only 1 gives dark status-bar text; every other value gives light.
     */
    public int statusBarTextColorMode;
    public String guideEnterMainPageButtonColor;
    public String splashTime;
    /**
     * adapterConfig reads all four lists without a null check, so each must be present in the
     * JSON.
     */
    public List<DibaquBtnItem> leftActionBarIcons;
    public List<DibaquBtnItem> rightActionBarIcons;
    public List<DibaquBtnItem> sideBar;
    public List<DibaquBtnItem> menu;
    public String loadingAnimationColor;
    /**
     * 0 selects loading type "2"; every other value selects "1".
     */
    public int loadingAnimationType;
    public String sideBarTextAndIconColor;
    public String sideBarBackgroundColor;
    public String menuPressedTextColor;
    public String menuTextColor;
    public String menuBackgroundColor;
    public String actionBarColor;
    public String statusBarColor;
    public boolean noNet;
    public boolean skidBack;
    /**
     * Capitalised key; an empty value turns the user-agent module off, and a null value makes
     * adapterConfig throw.
     */
    public String UserAgent;
    public String shareText;
    /**
     * When this is null or empty, share buttons fall back to url.
     */
    public String shareUrl;

    public String secureId;
    public String secureMsg;
    public String secureUrl;
    public long pack_at;
}
