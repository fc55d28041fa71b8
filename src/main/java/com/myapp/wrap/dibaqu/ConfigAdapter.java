/*
 * Turns raw config JSON into the app's AppConfig module objects. parseConfig decodes the JSON with
 * Gson into the static dibaqu field, then adapterConfig builds a new AppConfig from it, calling
 * adapterButton once for each raw button. Raw booleans become "1"/"0" strings and raw button
 * actions become numeric code strings. The result is published through the static AppConfig.data,
 * AppConfig.Instance and AppConfig.isParsedConfig, and parseConfig restores all three when any
 * step throws.
 */
package com.myapp.wrap.dibaqu;

import com.google.gson.Gson;
import com.myapp.wrap.config.ADModule;
import com.myapp.wrap.config.AppBarModule;
import com.myapp.wrap.config.AppConfig;
import com.myapp.wrap.config.BackBtnModule;
import com.myapp.wrap.config.BottomDialogModule;
import com.myapp.wrap.config.BottomNavModule;
import com.myapp.wrap.config.ButtonItem;
import com.myapp.wrap.config.ConfigData;
import com.myapp.wrap.config.DownMenuModule;
import com.myapp.wrap.config.GuideModule;
import com.myapp.wrap.config.HideBottomModule;
import com.myapp.wrap.config.InjectJSModule;
import com.myapp.wrap.config.InstallTipModule;
import com.myapp.wrap.config.KeepScreenOnModule;
import com.myapp.wrap.config.LoadingStyleModule;
import com.myapp.wrap.config.LongPressModule;
import com.myapp.wrap.config.NavMenuModule;
import com.myapp.wrap.config.NoNetModule;
import com.myapp.wrap.config.PrivacyModule;
import com.myapp.wrap.config.RefreshModule;
import com.myapp.wrap.config.ScanModule;
import com.myapp.wrap.config.StatusBarModule;
import com.myapp.wrap.config.SwipeBackModule;
import com.myapp.wrap.config.SystemShareModule;
import com.myapp.wrap.config.UserAgentModule;
import com.myapp.wrap.config.X5Module;
import com.myapp.wrap.config.ZoomModule;

import java.util.ArrayList;

public class ConfigAdapter {

    /**
     * Set by parseConfig and read by adapterButton for share buttons, and null after a parse
     * failure.
     */
    public static DibaquConfig dibaqu;

    public static ButtonItem adapterButton(DibaquBtnItem dibaquBtnItem) {
        ButtonItem buttonItem = new ButtonItem();
        buttonItem.icon = dibaquBtnItem.icon;
        buttonItem.label = dibaquBtnItem.text;
        // Empty defaults, so only the branches that need a url or msg replace them.
        buttonItem.action = "";
        buttonItem.url = "";
        buttonItem.msg = "";
        if (dibaquBtnItem.action.startsWith("@home")) {
            buttonItem.action = "1";
        } else if (dibaquBtnItem.action.startsWith("@forward")) {
            buttonItem.action = "2";
        } else if (dibaquBtnItem.action.startsWith("@back")) {
            buttonItem.action = "3";
        } else if (dibaquBtnItem.action.startsWith("@refresh")) {
            buttonItem.action = "4";
        } else if (dibaquBtnItem.action.startsWith("@scan")) {
            buttonItem.action = "5";
        } else if (dibaquBtnItem.action.startsWith("@clearCache")) {
            // Gets an empty action code, the same result as an unmatched action.
            buttonItem.action = "";
        } else if (dibaquBtnItem.action.startsWith("@exit")) {
            buttonItem.action = "1002";
        } else if (dibaquBtnItem.action.startsWith("@systemBrowser")) {
            buttonItem.action = "1001";
            // The url is the text after the first "|": "@systemBrowser|page" splits into
            // "@systemBrowser" and "page", so url is "page". With no "|" in the action, index 1
            // does not exist and the access throws.
            buttonItem.url = dibaquBtnItem.action.split("\\|")[1];
        } else if (dibaquBtnItem.action.startsWith("http")) {
            buttonItem.action = "1000";
            buttonItem.url = dibaquBtnItem.action;
        } else if (dibaquBtnItem.action.startsWith("@share")) {
            // Reads the static dibaqu, so parseConfig must have set it first. The url is shareUrl,
            // or the main url when shareUrl is null or empty, and msg is shareText.
            buttonItem.action = "9";
            buttonItem.url = ConfigAdapter.dibaqu.shareUrl;
            if (buttonItem.url == null || ConfigAdapter.dibaqu.shareUrl.isEmpty()) {
                buttonItem.url = ConfigAdapter.dibaqu.url;
            }
            buttonItem.msg = ConfigAdapter.dibaqu.shareText;
        } else if (dibaquBtnItem.action.startsWith("@sideBar")) {
            buttonItem.action = "99";
        }
        return buttonItem;
    }

    /**
     * 解析原始JSON字符串
     *
     * @param jsonStr 原始JSONString
     */
    public static void parseConfig(String jsonStr) {
        Gson gson = new Gson();
        // A config that fails to parse or adapt leaves the previous one in place
        ConfigData previousData = AppConfig.data;
        AppConfig previous = AppConfig.Instance;
        boolean previousParsed = AppConfig.isParsedConfig;
        try {
            // Gson leaves keys missing from the JSON as null, false or 0. Null or empty input
            // makes fromJson return null, so adapterConfig throws on its first read of dibaqu.
            // Malformed JSON throws JsonSyntaxException. The catch handles both cases.
            dibaqu = gson.fromJson(jsonStr, DibaquConfig.class);
            adapterConfig();
        } catch (Exception e) {
            e.printStackTrace();
            dibaqu = null;
            AppConfig.data = previousData;
            AppConfig.Instance = previous;
            AppConfig.isParsedConfig = previousParsed;
        }
    }

    /**
     * Reads the static dibaqu, so parseConfig must set it first. When this method is called
     * directly, a failing step propagates the exception after the partly filled instance is
     * already published. Every module is a new object, so nothing carries over from the previous
     * config.
     */
    public static void adapterConfig() {
        ConfigData data = new ConfigData();
        data.code = 1;
        data.msg = "";
        data.data = new AppConfig();

        // The instance is published and marked parsed before any module is filled; if this throws,
        // parseConfig puts the previous config back.
        AppConfig.data = data;
        AppConfig.Instance = data.data;
        AppConfig.isParsedConfig = true;

        AppConfig.Instance.orientation = "1";
        AppConfig.Instance.appUrl = dibaqu.url;

        // 引导页
        AppConfig.Instance.guide = new GuideModule();
        // Any guide value above 0 opens the guide; 0 or a negative value keeps it closed.
        AppConfig.Instance.guide.open = dibaqu.guide > 0 ? "1" : "0";
        AppConfig.Instance.guide.color = dibaqu.guideEnterMainPageButtonColor;

        AppConfig.Instance.useX5 = new X5Module();
        AppConfig.Instance.useX5.open = "0";

        // ad
        AppConfig.Instance.advertising = new ADModule();
        AppConfig.Instance.advertising.open = dibaqu.supportSplash ? "1" : "0";
        AppConfig.Instance.advertising.time = dibaqu.splashTime;
        AppConfig.Instance.advertising.action = "";
        AppConfig.Instance.advertising.url = "";

        AppConfig.Instance.statusBar = new StatusBarModule();
        AppConfig.Instance.statusBar.open = dibaqu.isSupportConfigureStatueBarColor ? "1" : "0";
        AppConfig.Instance.statusBar.type = dibaqu.isSupportStatusBarBackgroundExtend ? "2" : "1";
        AppConfig.Instance.statusBar.backgroundColor = dibaqu.statusBarColor;
        // Only statusBarTextColorMode 1 gives "dark-content"; 0, 2 or any other value gives
        // "light-content".
        AppConfig.Instance.statusBar.barStyle = dibaqu.statusBarTextColorMode == 1 ? "dark-content" : "light-content";

        AppConfig.Instance.header = new AppBarModule();
        AppConfig.Instance.header.open = dibaqu.supportActionBar ? "1" : "0";
        AppConfig.Instance.header.backgroundColor = dibaqu.actionBarColor;
        AppConfig.Instance.header.color = dibaqu.titleColor;
        AppConfig.Instance.header.title = dibaqu.titleBarText;

        AppConfig.Instance.header.left = new ArrayList<>();
        // The raw lists are read without a null check, so JSON that lacks leftActionBarIcons,
        // rightActionBarIcons, sideBar or menu throws here. Each raw item becomes one ButtonItem,
        // in the same order.
        for (int i = 0; i < dibaqu.leftActionBarIcons.size(); i++) {
            DibaquBtnItem dibaquBtnItem = dibaqu.leftActionBarIcons.get(i);
            ButtonItem buttonItem = adapterButton(dibaquBtnItem);
            AppConfig.Instance.header.left.add(buttonItem);
        }

        AppConfig.Instance.header.right = new ArrayList<>();
        for (int i = 0; i < dibaqu.rightActionBarIcons.size(); i++) {
            DibaquBtnItem dibaquBtnItem = dibaqu.rightActionBarIcons.get(i);
            ButtonItem buttonItem = adapterButton(dibaquBtnItem);
            AppConfig.Instance.header.right.add(buttonItem);
        }

        AppConfig.Instance.drawer = new NavMenuModule();
        AppConfig.Instance.drawer.open = dibaqu.supportSideBar ? "1" : "0";
        AppConfig.Instance.drawer.showIcon = dibaqu.supportSideBarLogo ? "1" : "0";
        AppConfig.Instance.drawer.backgroundColor = dibaqu.sideBarBackgroundColor;
        // Chained assignment: lineColor gets sideBarTextAndIconColor, and color gets the same
        // value.
        AppConfig.Instance.drawer.color =
                AppConfig.Instance.drawer.lineColor = dibaqu.sideBarTextAndIconColor;
        AppConfig.Instance.drawer.list = new ArrayList<>();
        for (int i = 0; i < dibaqu.sideBar.size(); i++) {
            DibaquBtnItem dibaquBtnItem = dibaqu.sideBar.get(i);
            ButtonItem buttonItem = adapterButton(dibaquBtnItem);
            AppConfig.Instance.drawer.list.add(buttonItem);
        }

        AppConfig.Instance.footer = new BottomNavModule();
        AppConfig.Instance.footer.open = dibaqu.supportNavigator ? "1" : "0";
        AppConfig.Instance.footer.backgroundColor = dibaqu.menuBackgroundColor;
        AppConfig.Instance.footer.color = dibaqu.menuTextColor;
        AppConfig.Instance.footer.selectedColor = dibaqu.menuPressedTextColor;
        // showType stays "3" unless the menu has at least one item and that first item's icon is
        // non-empty, which gives "1". An empty menu or a first icon of "" keeps "3", and a null
        // first icon throws.
        AppConfig.Instance.footer.showType = "3";
        if (dibaqu.menu.size() > 0) {
            if (!dibaqu.menu.get(0).icon.isEmpty()) {
                AppConfig.Instance.footer.showType = "1";
            }
        }
        AppConfig.Instance.footer.show = "1";
        AppConfig.Instance.footer.list = new ArrayList<>();
        for (int i = 0; i < dibaqu.menu.size(); i++) {
            DibaquBtnItem dibaquBtnItem = dibaqu.menu.get(i);
            ButtonItem buttonItem = adapterButton(dibaquBtnItem);
            AppConfig.Instance.footer.list.add(buttonItem);
        }

        // Modules with no raw setting are still created, with open "0", so they are non-null;
        // their other fields stay null.
        AppConfig.Instance.bottomBar = new BottomDialogModule();
        AppConfig.Instance.bottomBar.open = "0";

        AppConfig.Instance.longPress = new LongPressModule();
        // The long-press menu is always open, copyText and copyUrl both follow
        // isSupportLongPressCopy, and the last five options are always "0".
        AppConfig.Instance.longPress.open = "1";
        AppConfig.Instance.longPress.downloadImg = dibaqu.supportLongPressSavePicture ? "1" : "0";
        AppConfig.Instance.longPress.copyText = dibaqu.isSupportLongPressCopy ? "1" : "0";
        AppConfig.Instance.longPress.copyUrl = dibaqu.isSupportLongPressCopy ? "1" : "0";
        AppConfig.Instance.longPress.qrcode = dibaqu.supportQRCodeScan ? "1" : "0";
        AppConfig.Instance.longPress.copyImgUrl = "0";
        AppConfig.Instance.longPress.openWeb = "0";
        AppConfig.Instance.longPress.qecodeOpenWeb = "0";
        AppConfig.Instance.longPress.wxShareImg = "0";
        AppConfig.Instance.longPress.shareImg = "0";

        AppConfig.Instance.loadStyle = new LoadingStyleModule();
        AppConfig.Instance.loadStyle.open = "1";
        AppConfig.Instance.loadStyle.color = dibaqu.loadingAnimationColor;
        // loadingAnimationType 0 gives type "2"; any other value gives "1".
        AppConfig.Instance.loadStyle.type = dibaqu.loadingAnimationType == 0 ? "2" : "1";

        AppConfig.Instance.noNet = new NoNetModule();
        AppConfig.Instance.noNet.open = dibaqu.noNet ? "1" : "0";

        AppConfig.Instance.userAgent = new UserAgentModule();
        // An empty UserAgent turns the module off, though content still holds the value. A null
        // UserAgent throws here.
        AppConfig.Instance.userAgent.open = dibaqu.UserAgent.isEmpty() ? "0" : "1";
        AppConfig.Instance.userAgent.type = "1";
        AppConfig.Instance.userAgent.content = dibaqu.UserAgent;

        AppConfig.Instance.skidBack = new SwipeBackModule();
        AppConfig.Instance.skidBack.open = dibaqu.skidBack ? "1" : "0";

        AppConfig.Instance.dropdownBar = new DownMenuModule();
        AppConfig.Instance.dropdownBar.open = "0";

        AppConfig.Instance.hideBottom = new HideBottomModule();
        AppConfig.Instance.hideBottom.open = dibaqu.hideBottom ? "1" : "0";

        AppConfig.Instance.fresh = new RefreshModule();
        AppConfig.Instance.fresh.open = dibaqu.supportPullToRefresh ? "1" : "0";

        AppConfig.Instance.injectJs = new InjectJSModule();
        AppConfig.Instance.injectJs.open = "0";

        AppConfig.Instance.agreement = new PrivacyModule();
        AppConfig.Instance.agreement.open = "0";

        AppConfig.Instance.share = new SystemShareModule();
        AppConfig.Instance.share.open = dibaqu.isSupportShare ? "1" : "0";

        AppConfig.Instance.scan = new ScanModule();
        AppConfig.Instance.scan.open = "0";

        AppConfig.Instance.installTip = new InstallTipModule();
        AppConfig.Instance.installTip.open = dibaqu.installTip ? "1" : "0";

        AppConfig.Instance.exit = new BackBtnModule();
        // By exitMode, "0" gives open "0", type "1" and exitConfirm "0"; "1" gives open "1", type
        // "2" and exitConfirm "0"; "2" gives open "1", type "1" and exitConfirm "1"; any other
        // string gives open "1", type "1" and exitConfirm "0". A null exitMode throws.
        if (dibaqu.exitMode.equals("0")) {
            AppConfig.Instance.exit.open = "0";
        } else {
            AppConfig.Instance.exit.open = "1";
        }
        AppConfig.Instance.exit.back = "1";
        AppConfig.Instance.exit.clearCookie = dibaqu.clearCookie ? "1" : "0";
        AppConfig.Instance.exit.type = dibaqu.exitMode.equals("1") ? "2" : "1";
        AppConfig.Instance.exit.stat = "1";
        AppConfig.Instance.exit.exitConfirm = dibaqu.exitMode.equals("2") ? "1" : "0";

        AppConfig.Instance.zoom = new ZoomModule();
        AppConfig.Instance.zoom.open = dibaqu.isSupportZoom ? "1" : "0";

        AppConfig.Instance.keepScreen = new KeepScreenOnModule();
        AppConfig.Instance.keepScreen.open = dibaqu.keepScreen ? "1" : "0";

    }
}
