package com.myapp.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.BottomDialogBuilder;
import app.widget.MenuItemData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.myapp.utils.Utils;
import com.myapp.wrap.config.AppConfig;
import com.myapp.wrap.dibaqu.ConfigAdapter;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: configs in the source format, launching MainActivity through its own start, a
 * local HTTP server.
 */
public final class TestApp {

    /** The shipped config, to be changed by a test before launch. */
    public static JsonObject config() throws Exception {
        // The path is relative, so tests must run with the module folder as the working directory.
        // Each call gives a fresh object a test may edit freely.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/config.json")), "UTF-8")).getAsJsonObject();
    }

    /** Parses the config as the program does and starts MainActivity (create, start, resume). */
    public static ActivityController<MainActivity> start(JsonObject config) {
        // These statics outlive a test in the same JVM, so reset them before parsing, or the last
        // test's parse and scan result carry over.
        AppConfig.isParsedConfig = false;
        Utils.scanExtData = "";
        Utils.QRCodeResult = null;
        ConfigAdapter.parseConfig(config.toString());
        // Cleared after parsing and before setup, so the new activity's first FileProvider call
        // builds its roots afresh.
        forgetFileProviderRoots();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Each test is a fresh install with its own storage folder: FileProvider must not keep the last one's. */
    static void forgetFileProviderRoots() {
        try {
            // This is a private static field of FileProvider. If it is renamed, every start fails
            // here with IllegalStateException instead of running on stale roots.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MainActivity launch(JsonObject config) {
        return start(config).get();
    }

    public static ShadowWebView web(MainActivity activity) {
        return shadowOf(activity.webViewController.webView);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        // Moves the paused looper's clock forward and runs what falls due. idle() alone never
        // advances time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets animations that run on drawing (the drawer's slide) finish: draws frames while time passes. */
    public static void settle(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out window, because a zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 frames of 50 ms each give one second of looper time.
        for (int i = 0; i < 20; i++) {
            root.draw(canvas);
            advance(50);
        }
    }

    /** The labels of the action sheet that is showing. */
    public static List<String> sheetItems() {
        List<String> labels = new ArrayList<>();
        for (MenuItemData item : sheet().adapter.items) {
            labels.add(item.getLabel());
        }
        return labels;
    }

    public static BottomDialogBuilder.BottomDialog sheet() {
        return (BottomDialogBuilder.BottomDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the action sheet's item with this label. */
    public static void tapSheetItem(String label) {
        sheetItem(label).performClick();
    }

    /** The action sheet's item with this label, laid out. */
    public static TextView sheetItem(String label) {
        RecyclerView list = (RecyclerView) sheet().container.getChildAt(0);
        // RecyclerView makes its rows only on layout. Rows past 800 px of height are not made, so
        // their labels are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            if (item.getText().toString().equals(label)) {
                return item;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives other threads time to post back, and idle() then runs what they
            // posted. The 10 second limit is wall-clock time.
            Thread.sleep(20);
            idle();
        }
    }

    /** Requests that the last server started by serve() has answered. */
    public static final AtomicInteger requests = new AtomicInteger();

    /** A server on 127.0.0.1 that answers every path with the body. */
    public static HttpServer serve(String contentType, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, and url() reads it back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        requests.set(0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", contentType);
            // An empty body sends length 0, which HttpServer takes as a chunked reply, not as no
            // body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
