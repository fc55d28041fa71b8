/*
 * Feeds configs in the source format to ConfigAdapter.parseConfig and checks the AppConfig it
 * leaves in the static AppConfig.Instance. The tests cover button actions turned into codes and
 * URLs, exitMode turned into back-key rules, the footer, loading and status-bar types, and what a
 * malformed or half-failing config leaves behind. The tests run on the plain JVM without an
 * activity, and each one starts from the shipped config read by TestApp.
 */
package com.myapp.wrap.dibaqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.myapp.app.TestApp;
import com.myapp.wrap.config.AppConfig;
import com.myapp.wrap.config.ButtonItem;

import org.junit.Test;

import java.util.List;

public class ConfigAdapterTest {

    private static JsonObject button(String action) {
        JsonObject button = new JsonObject();
        button.addProperty("text", action);
        button.addProperty("action", action);
        button.addProperty("icon", "ic_home");
        return button;
    }

    /**
     * The result is the static Instance, so a failed parse shows up as whatever Instance held
     * before the call.
     */
    private static AppConfig parse(JsonObject config) {
        ConfigAdapter.parseConfig(config.toString());
        return AppConfig.Instance;
    }

    @Test
    public void buttonActionsBecomeActionCodes() throws Exception {
        JsonObject config = TestApp.config();
        JsonArray buttons = new JsonArray();
        for (String action : new String[]{"@home", "@forward", "@back", "@refresh", "@scan", "@exit",
                "@systemBrowser|https://b.example/", "https://a.example/x", "@share", "@sideBar", "@clearCache"}) {
            buttons.add(button(action));
        }
        config.add("leftActionBarIcons", buttons);
        // An empty shareUrl makes @share fall back to the site URL.
        config.addProperty("shareUrl", "");
        List<ButtonItem> left = parse(config).header.left;
        // Codes follow the actions' order: for example the @systemBrowser entry gives 1001, the
        // plain URL gives 1000, and @clearCache gives an empty code.
        String[] codes = {"1", "2", "3", "4", "5", "1002", "1001", "1000", "9", "99", ""};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(left.get(i).label, codes[i], left.get(i).action);
        }
        assertEquals("https://b.example/", left.get(6).url);
        assertEquals("https://a.example/x", left.get(7).url);
        // @share falls back to the site URL without a shareUrl, and carries the share text
        assertEquals("https://www.example.com/", left.get(8).url);
        assertEquals("推荐一个网站", left.get(8).msg);

        config.addProperty("shareUrl", "https://share.example/");
        assertEquals("https://share.example/", parse(config).header.left.get(8).url);
    }

    @Test
    public void exitModeSetsBackKeyRules() throws Exception {
        JsonObject config = TestApp.config();
        // Each row is an exitMode followed by the expected open, type and exitConfirm; mode 2, for
        // example, gives open 1, type 1 and exitConfirm 1. Only exitMode changes between rows.
        String[][] expected = {{"0", "0", "1", "0"}, {"1", "1", "2", "0"}, {"2", "1", "1", "1"}, {"3", "1", "1", "0"}};
        for (String[] row : expected) {
            config.addProperty("exitMode", row[0]);
            AppConfig app = parse(config);
            assertEquals(row[1], app.exit.open);
            assertEquals(row[2], app.exit.type);
            assertEquals(row[3], app.exit.exitConfirm);
        }
    }

    @Test
    public void footerLoadingAndStatusBarStyles() throws Exception {
        JsonObject config = TestApp.config();
        AppConfig app = parse(config);
        assertEquals("1", app.footer.showType);
        assertEquals("1", app.loadStyle.type);
        assertEquals("light-content", app.statusBar.barStyle);
        assertEquals("1", app.statusBar.type);

        // A blank first menu icon moves the footer from type 1 to 3; animation type 0, text colour
        // mode 1 and an extended status bar give load type 2, dark-content and status-bar type 2.
        config.getAsJsonArray("menu").get(0).getAsJsonObject().addProperty("icon", "");
        config.addProperty("loadingAnimationType", 0);
        config.addProperty("statusBarTextColorMode", 1);
        config.addProperty("isSupportStatusBarBackgroundExtend", true);
        app = parse(config);
        assertEquals("3", app.footer.showType);
        assertEquals("2", app.loadStyle.type);
        assertEquals("dark-content", app.statusBar.barStyle);
        assertEquals("2", app.statusBar.type);
    }

    @Test
    public void badJsonLeavesNoConfig() {
        ConfigAdapter.parseConfig("{\"url\": ");
        // dibaqu is not reset first, so the parser itself must leave it null on malformed JSON.
        assertNull(ConfigAdapter.dibaqu);
    }

    @Test
    public void aConfigThatFailsHalfwayKeepsThePreviousOne() throws Exception {
        // The statics are cleared so a result left by an earlier test cannot hide a failed parse.
        AppConfig.Instance = null;
        AppConfig.isParsedConfig = false;
        JsonObject config = TestApp.config();
        // Without exitMode the parse fails partway; Instance stays null and the parsed flag stays
        // false.
        config.remove("exitMode");
        assertNull(parse(config));
        assertFalse(AppConfig.isParsedConfig);

        AppConfig valid = parse(TestApp.config());
        // A config that fails after a valid one must keep the same Instance, including the old
        // appUrl, so nothing of the failed config is half-applied.
        config.addProperty("url", "https://other.example/");
        assertSame(valid, parse(config));
        assertEquals("https://www.example.com/", AppConfig.Instance.appUrl);
        assertTrue(AppConfig.isParsedConfig);
    }
}
