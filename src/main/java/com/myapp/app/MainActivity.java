/*
 * Hosts a web-view shell whose surrounding screen is built from AppConfig.Instance: a status bar,
 * a toolbar, bottom tabs, a drawer, a dropdown menu, pull-to-refresh, a splash ad, guide pages and
 * a privacy notice, all around a WebViewWrapper that loads appUrl. Clicks on toolbar buttons,
 * tabs, drawer rows, dropdown rows and bottom-sheet items are resolved to a ButtonItem plus a side
 * string and passed to Utils.doBtnAction. Requests from the web layer (camera, picker, download,
 * save or share image, QR scan) store their arguments in fields, then run a private task at once
 * or after EasyPermissions calls the matching @AfterPermissionGranted method. Results come back
 * through onActivityResult into the wrapper. Startup ends with an expiry check that can lock the
 * app behind an exit dialog.
 */
package com.myapp.app;

import com.core.download.DownloadHelper;
import com.core.net.NetworkStateHelper;
import app.sdk.PayInitializer;
import app.sdk.QqManager;
import app.sdk.SdkGate;
import app.sdk.SdkInitializer;
import app.sdk.WxShareHelper;
import com.core.ui.GuidePagerAdapter;
import com.core.ui.MessageHandler;
import app.ui.navlist.NavListAdapter;
import app.ui.navlist.OnNavItemListener;
import app.webview.WebViewWrapper;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.UnifiedListenerManager;

import app.widget.BottomDialogBuilder;
import app.widget.ItemSelectionListener;
import app.widget.MenuItemData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.mUBNdP.FWBVLTMU.R;
import com.myapp.network.NetBroadcastReceiver;
import com.myapp.service.KillSelfService;
import com.myapp.utils.CheckPermissionUtils;
import com.myapp.utils.IconFontUtils;
import com.myapp.utils.Utils;
import com.myapp.wrap.config.ADModule;
import com.myapp.wrap.config.AppBarModule;
import com.myapp.wrap.config.AppConfig;
import com.myapp.wrap.config.BackBtnModule;
import com.myapp.wrap.config.BottomDialogModule;
import com.myapp.wrap.config.BottomNavModule;
import com.myapp.wrap.config.ButtonItem;
import com.myapp.wrap.config.DownMenuModule;
import com.myapp.wrap.config.GuideModule;
import com.myapp.wrap.config.HideBottomModule;
import com.myapp.wrap.config.InstallTipModule;
import com.myapp.wrap.config.KeepScreenOnModule;
import com.myapp.wrap.config.LoadingStyleModule;
import com.myapp.wrap.config.LongPressModule;
import com.myapp.wrap.config.NavMenuModule;
import com.myapp.wrap.config.NoNetModule;
import com.myapp.wrap.config.PrivacyModule;
import com.myapp.wrap.config.RefreshModule;
import com.myapp.wrap.config.StatusBarModule;
import com.myapp.wrap.config.SwipeBackModule;
import com.myapp.wrap.config.UserAgentModule;
import com.myapp.wrap.dibaqu.ConfigAdapter;
import com.myapp.wrap.webview.WebViewInjectInterface;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jingbin.progress.WebProgress;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself as the EasyPermissions callback, the network listener and the guide ViewPager
 * page listener. Nearly every config-driven method starts by checking that its module is present
 * and its open flag is "1"; otherwise it returns early and leaves the related view hidden or at
 * its default.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, NetBroadcastReceiver.NetChangeListener, ViewPager.OnPageChangeListener {
    public static final int REQUEST_CAMERA_PERM = 101;
    public static final int REQUEST_DOWNLOAD_PERM = 102;
    public static final int REQUEST_SAVE_PERM = 103;
    public static final int REQUEST_SYSTEM_SHARE = 104;
    public static final int REQUEST_SYSTEM_SHARE_IMG = 105;
    public static final int REQUEST_SYSTEM_SHARE_IMGS = 106;
    public static final int REQUEST_IMG_PICKER = 107;
    public static final int REQUEST_CAMERA_PICKER = 108;
    public static final int REQUEST_CAMERA_PICKER_PERM = 109;
    public static final int REQUEST_SHARE_PERM = 110;
    public static final int REQUEST_SCAN = 111;
    public static final int REQUEST_VIDEO_PICKER_PERM = 201;
    public static final int REQUEST_DIALOG_ITEM_CLICK = 202;
    public static final int REQUEST_WXSHARE_PERM = 300;  // 分享

    /**
     * Message codes for sendEmptyMessage, which hands them to the MessageHandler created in
     * onCreate; the handling of each code lives in that handler.
     */
    public static final int MESSAGE_QRCODE = 1;
    public static final int MESSAGE_WX_DOWNLOAD = 2;
    public static final int MESSAGE_SHARE_DOWNLOAD = 3;
    public static final int MESSAGE_WX_AUTH = 4;  // 微信登录
    public static final int MESSAGE_WXSHARE_DOWNLOAD = 5;

    // 扫码: 由扫码应用完成 (zxing 的 intent 协议)
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    /**
     * Extra key read from the scanner's result Intent in onActivityResult and passed to
     * Utils.onQRCodeResult.
     */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    static {
        // Runs once when the class is initialised, before any instance exists. If the native
        // library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the activity
        // class fails to load.
        System.loadLibrary("tbs");
    }

    /**
     * Set in onCreate so other code can reach the live activity without a reference passed in.
     * handleLongPressClick also reads it. It holds the most recently created instance.
     */
    public static MainActivity instance; // Activity
    public static NetBroadcastReceiver.NetChangeListener netChangeListener;
    /**
     * Network type from NetworkStateHelper, read at start by initNetworkState and then updated by
     * onNetChange. isNetConnect treats only NETWORK_NONE as offline.
     */
    public int netState;  // 网络状态
    public MessageHandler handler = null;  // 消息

    // 再按一次退出
    public boolean backPressPending = false;

    // 广告
    public int adCountdown = 3;
    public Handler countdownHandler = new Handler();  // 倒计时
    /**
     * Reposts itself every 1000 ms until the count reaches zero. skipAd removes any pending post,
     * so a manual skip also ends the chain.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            adCountdown--;
            if (adCountdown <= 0) {
                skipAd();
            } else {
                mTimerAD.setText("跳过 " + adCountdown);
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Scratch reference used while buildGuideDots creates the dots. guideDots keeps one ImageView
     * per guide page, indexed the same way as the ViewPager.
     */
    public ImageView guideDot;  // 引导页小点
    public ImageView[] guideDots;  // 引导点
    public List<View> guideViews;

    // 拍照/录制视频
    public Uri imageCaptureUri;  // 拍照Uri
    /**
     * Output URIs handed to the capture apps through EXTRA_OUTPUT. The REQUEST_IMG_PICKER branch
     * of onActivityResult falls back to them when the result has no Intent data, then clears both.
     */
    public Uri videoUri;  // 录像Uri
    public File photoFile;  // 照片文件路径
    public File videoFile;  // 视频文件路径

    /**
     * Stays -1 until setupGuidePages stores the number of loaded guide bitmaps. onGuideViewClicked
     * and updateGuideButtons use it as the upper page bound.
     */
    public int guidePageCount = -1;
    /**
     * The order sets lookup priority: for the ad and for each guide page, the first of .jpg, .png
     * and .jpeg that is found wins.
     */
    public String[] imageSuffixes = {".jpg", ".png", ".jpeg"};
    // 底部导航按钮
    public List<LinearLayoutCompat> bottomNavButtons = new ArrayList<>();
    /**
     * Parallel lists filled by setupBottomNav with the five fixed slots, so index i in each list
     * is the same tab and matches footer.list entry i.
     */
    public List<ImageView> bottomNavIcons = new ArrayList<>();
    public List<TextView> bottomNavTexts = new ArrayList<>();

    // 底部导航
    public View.OnClickListener bottomNavClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps the five fixed layout ids to zero-based tab indexes 0 to 4. Any other view id
            // falls through with no action.
            switch (v.getId()) {
                case R.id.bottom_nav_btn1:
                    MainActivity.this.handleBottomNavClick(0);
                    break;
                case R.id.bottom_nav_btn2:
                    MainActivity.this.handleBottomNavClick(1);
                    break;
                case R.id.bottom_nav_btn3:
                    MainActivity.this.handleBottomNavClick(2);
                    break;
                case R.id.bottom_nav_btn4:
                    MainActivity.this.handleBottomNavClick(3);
                    break;
                case R.id.bottom_nav_btn5:
                    MainActivity.this.handleBottomNavClick(4);
                    break;
            }
        }
    };

    // 下拉菜单
    public List<ButtonItem> dropdownItems = null;
    /**
     * Side last passed to toggleMenuDown. The outside-touch listener and closeOpenMenus reuse it,
     * so the hide animation matches the side the menu opened from.
     */
    public String menuSide = "right";  // 下拉菜单位置
    public boolean menuDownShown = false;  // 下拉菜单是否显示

    /**
     * Attached to the full-screen dropdown overlay. Returning true consumes every touch, so
     * nothing beneath reacts while the menu is up; only ACTION_UP closes the menu.
     */
    public View.OnTouchListener menuTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // 点击其他地方隐藏下拉菜单
                    if (menuDownShown) {
                        toggleMenuDown(menuSide);
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * Shared by all four toolbar image buttons; handleHeaderButtonClick tells them apart by view
     * id.
     */
    public View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MainActivity.this.handleHeaderButtonClick(v);
        }
    };

    // 是否强制检查过期
    public boolean appExpired = false;
    // WebView
    public WebViewWrapper webViewController;
    /**
     * downloadHelper is created in setupDownloadTask and acts as the okdownload listener.
     * downloadTask holds the latest task built by okDownloadFile and is read by the task-end
     * runnable.
     */
    public DownloadHelper downloadHelper;  // 下载
    public DownloadTask downloadTask;  // 下载
    /**
     * Arguments stored by downloadFile, so the download task can run either at once or later from
     * the permission callback.
     */
    public String downloadUrl;
    public String downloadFileName;
    public String downloadSavePath;
    // 缓存下载信息，下载完后打开
    public String cachedDownloadPath = null;
    /**
     * Handles system DownloadManager broadcasts. On completion it asks the manager for the MIME
     * type of the finished id. If cacheDownloadPath has stored a path and the type is the APK
     * type, it installs from that stored path, not from a path derived from the id. onResume
     * registers it for ACTION_DOWNLOAD_COMPLETE and onPause unregisters it. Any exception is
     * logged and dropped.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                String action = intent.getAction();
                if (action == null) return;
                Log.d("MainActivity", "downloadReceiver action:" + action);
                if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    Log.d("MainActivity", "downloadReceiver downloadID:" + downId);
                    String type = dManager.getMimeTypeForDownloadedFile(downId);
                    // 下载完成后打开
                    if (cachedDownloadPath != null && type != null) {
                        Log.d("MainActivity", "downloadReceiver: path:" + cachedDownloadPath +
                                " mimie:" + type);
                        if (type.equals("application/vnd.android.package-archive")) {
                            installApk(cachedDownloadPath);
                        }
                    }
                } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                    // receiver's Context rather than an Activity.
                    Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewDownloadIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 侧滑菜单
    public List<ButtonItem> drawerItems = null;

    /**
     * Recreated on each onResume and unregistered in onPause, so network changes that happen while
     * paused never reach onNetChange.
     */
    public NetBroadcastReceiver netReceiver;

    /**
     * Once forceShowNonet sets this flag, setNoNetShow ignores requests to hide the no-network
     * view; nothing in this class resets it.
     */
    public boolean forceShow = false;

    // WebView手势监听
    public float gestureX = 0;
    /**
     * Scroll distances summed since the last ACTION_DOWN, and only when that down began at the
     * left edge (edgeSwipe). onFling reads them to decide on a swipe-back.
     */
    public float gestureY = 0;
    public boolean edgeSwipe = false;

    // 文件选择
    public int fileChooserRequestCode = -1;
    public boolean fileChooserItemPicked = false;
    public int fileChooserItemId = -1;
    // 拍照、录像
    public int cameraRequestCode = -1;
    public int videoRequestCode = -1;

    public GestureDetector swipeDetector;
    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("MainActivity", "onDown x:" + e.getX());
            gestureX = 0;
            gestureY = 0;
            // A touch that starts 90 px or more from the left leaves edgeSwipe false. onScroll
            // then does not accumulate, so the fling cannot trigger back navigation.
            edgeSwipe = (e.getX() < 90);
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.d("MainActivity", "onScroll distanceX:" + distanceX + " distanceY:" + distanceY);
            if (edgeSwipe) {
                // distanceX is the previous position minus the current one, so a drag to the right
                // builds up a negative sum.
                gestureX += distanceX;
                gestureY += distanceY;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.d("MainActivity", "onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Swipe-back fires when the edge drag went more than 150 px to the right with vertical
            // drift inside ±300 px. Example: a drag from x=40 to x=240 with about 50 px of
            // vertical movement gives gestureX ≈ -200 and gestureY ≈ ±50. goBack then runs if
            // history exists; otherwise a toast is shown.
            if (gestureX < -150 && gestureY > -300 && gestureY < 300) {
                if (webViewController != null) {
                    if (webViewController.canGoBack()) {
                        goBack();
                    } else {
                        Utils.safeShowToast(MainActivity.this, "已经到达最上层");
                    }
                }
            }
            return false;
        }
    };

    /**
     * The order of these steps matters. Local config is set up before any AppConfig read. Window
     * and status-bar flags are applied before setContentView. ButterKnife.bind must follow
     * setContentView because the bound views come from that layout. The WebViewWrapper is created
     * before the loading-style, user-agent and long-press setup that configure it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.initLocalConfig(this);
        initWindow();
        // The static references are published before the helpers and SDK registrations below are
        // set up.
        MainActivity.instance = this;
        MainActivity.netChangeListener = this;
        initNetworkState();  // 获取当前网络状态
        this.handler = new MessageHandler(this);  // 消息
        WebViewInjectInterface.createInstance(this);  // js支持
        WxShareHelper.registerApp(this);  // 向微信注册
        SdkGate.register(this);
        QqManager.register(this);
        IconFontUtils.init(this);

        // 状态栏
        applyStatusBar();

        setContentView(R.layout.activity_main);
        setSupportActionBar(mToolbar);
        // 绑定
        ButterKnife.bind(this);
        setupBottomNav();  // 底部导航
        rootView = findViewById(R.id.root_view);
        // X5 mode is passed as true only when the useX5 module exists and its open flag is "1".
        webViewController = new WebViewWrapper(mWebviewRoot, this,
                (AppConfig.Instance.useX5 != null && AppConfig.Instance.useX5.open.equals("1")));   // 初始化
        // 隐藏左上角箭头
        ActionBar supb = getSupportActionBar();
        if (supb != null) {
            supb.setDisplayHomeAsUpEnabled(false);
        }
        setupHeaderBar();  // 标题
        setupNavDrawer();  // 左侧侧滑菜单
        setupDropdownMenu();  // 下拉菜单
        // 下拉刷新
        setupRefreshLayout();

        setupLoadingStyle();
        setupUserAgent();  // 用户代理
        setupSwipeBack();  // 滑动返回

        setupDecorBar();  // 全面屏
        setupPrivacyDialog();  // 隐私协议
        setupLongPressText();  // 长按复制文字

        // The page starts loading before showAdIfEnabled and setupGuide, so it can load behind
        // those overlays.
        webViewController.loadUrl(AppConfig.Instance.appUrl);
        showAdIfEnabled();
        setupGuide();

        Log.i("MainActivity", "app name:" + Utils.getPackageName());
        Log.i("MainActivity", "app version:" + Utils.getVersionName());

        setupDownloadTask();
        PayInitializer.init(this);
        SdkInitializer.init(this);
        // Runs last. It may start a background check that ends in an exit dialog the user cannot
        // dismiss.
        checkAppExpiration();  // 检查过期
    }

    // 完整的描述Activity的一次生命周期，是从 onCreate() 开始到 onDestroy() 结束。
    // 一个Activity在onCreate() 调用之后即处于可见状态，可与用户交互。
    // 一个Activity调用了onResume() 之后，表示已处于栈的顶层，可与用户进行交互。
    // 当启动一个Activity时，系统会先调用onPause()方法，然后才会启动新的Activity。
    // 如果此时执行的onCreate()，onStart()，onResume()方法若是存在耗时操作时，那么onPause()方法就会耗时比较长，对新Activity的启动会产生非常大的影响
    // 故此时的onPause()方法中只适合做一些数据存储/停止动画以及一些消耗CPU的工作， 一定不能做耗时操作
    @Override
    public void onResume() {
        super.onResume();
        Log.d("MainActivity", "onResume");
        // 通过代码注册接收广播
        IntentFilter intentFilter = new IntentFilter();
        //wifi状态变换
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        //wifi网络变换
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //wifi连接、数据网络切换时以及Wifi开启、关闭时，当前连接的网络状态发生改变
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 新建广播对象
        netReceiver = new NetBroadcastReceiver();
        // 注册广播
        registerReceiver(netReceiver, intentFilter);
        // 注册下载广播
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // applyLayoutAfterAd returns at once while the ad or the guide is still visible. Calling
        // it on every resume therefore rearranges the layout only once both are gone.
        this.applyLayoutAfterAd();  // 广告后排版
        keepScreenOn();  // 保持屏幕常亮
    }

    // 当系统需要存储Activity但是还没销毁时就会回调OnPause()，耗时的可能会导致界面卡顿
    @Override
    public void onPause() {
        // Undoes what onResume registered. unregisterReceiver throws IllegalArgumentException for
        // a receiver that is not registered, so these calls depend on the onResume pairing.
        super.onPause();
        Log.d("MainActivity", "onPause");
        // 取消监听的任务
        unregisterReceiver(netReceiver);
        unregisterReceiver(downloadReceiver);
        disableKeepScreenOn();  // 关闭屏幕常亮
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field holds the receiver from the latest okDownloadFile call, which stays registered
        // until here.
        if (cancelReceiver != null) {
            unregisterReceiver(cancelReceiver);
        }
        if (downloadHelper != null) {
            downloadHelper.destroy();
        }
    }

    public boolean onGestureTouchEvent(MotionEvent event) {
        return (swipeDetector != null && swipeDetector.onTouchEvent(event));
    }

    // 网络发生变化
    @Override
    public void onNetChange(int netMobile) {
        // Listener callback for the network receiver. It only stores the type; the no-network view
        // changes only when checkNetStateModule runs.
        Log.i("MainActivity", "onNetChange: " + netMobile);
        this.netState = netMobile;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount()==0 ignores auto-repeat events from a held key. Every back press is
        // consumed here, so the default finish never runs and handleBackPress decides what
        // happens.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result Intent with no extras is ignored. A cancelled scan with null data fails both
        // checks and does nothing.
        if (requestCode == REQUEST_SCAN) {
            if (data != null && data.getExtras() == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK && data != null) {
                Utils.onQRCodeResult(data.getStringExtra(SCAN_RESULT));
            }
        } else if (requestCode == REQUEST_CAMERA_PERM) {
            Log.i("MainActivity", "从设置页面返回...");
        } else if (requestCode == REQUEST_SYSTEM_SHARE) {
            Log.i("MainActivity", "系统分享返回 requestCode:" + requestCode);
            // All three share kinds are reported to the web layer 1 second after returning,
            // whatever the resultCode.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebViewInjectInterface.instance.sendShareTextResult();
                }
            }, 1000);
        } else if (requestCode == REQUEST_SYSTEM_SHARE_IMG) {
            Log.i("MainActivity", "系统分享返回 requestCode:" + requestCode);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebViewInjectInterface.instance.sendShareImgResult();
                }
            }, 1000);
        } else if (requestCode == REQUEST_SYSTEM_SHARE_IMGS) {
            Log.i("MainActivity", "系统分享返回 requestCode:" + requestCode);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebViewInjectInterface.instance.sendShareMultipleImagesResult();
                }
            }, 1000);

        } else if (requestCode == REQUEST_CAMERA_PICKER) {
            // Reads the URI stored by openCameraTask instead of the result Intent; a non-OK result
            // reports null to the wrapper.
            Log.i("MainActivity", "相机返回返回 resultCode:" + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                this.webViewController.onFileChosen(imageCaptureUri);
            } else {
                this.webViewController.onFileChosen(null);
            }
        } else if (requestCode == REQUEST_IMG_PICKER) {
            Log.i("MainActivity", "选择文件返回 resultCode:" + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                // Picker results arrive in data. Captures started with this same request code
                // through openCamera or openVideo may return no Intent, so the stored capture URIs
                // are tried next, image first. Both are then cleared so a later pick cannot reuse
                // them.
                Uri result = null;
                if (data != null) {
                    result = data.getData();
                } else if (imageCaptureUri != null) {
                    result = imageCaptureUri;
                } else if (videoUri != null) {
                    result = videoUri;
                }
                imageCaptureUri = null;
                videoUri = null;
                Log.i("MainActivity", "选择文件返回 result:" + result);
                this.webViewController.onFileChosen(result);
            } else {
                this.webViewController.onFileChosen(null);
            }
        }
    }

    /**
     * Clears cookies synchronously when asked, then kills the process 200 ms later through a
     * Handler. No finish() or lifecycle teardown runs before the kill.
     */
    public void trueExit(boolean clearCookie) {
        if (clearCookie) {
            webViewController.clearCookies();  // 退出时清理cookie
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // EasyPermissions matches requestCode to the @AfterPermissionGranted annotations and
        // reruns the matching private task once all requested permissions are granted. It also
        // reports to onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("MainActivity", "执行onPermissionsGranted()...");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("MainActivity", "onPermissionsDenied()...");
        // 有权限被永久拒绝时，引导打开设置页面
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale("当前App需要申请相应权限才能正常运行,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(requestCode).build().show();
        }
    }

    @OnClick({R.id.privacy_btn_refuse, R.id.privacy_btn_agree, R.id.privacy_btn_url1, R.id.privacy_btn_url2})
    public void onPrivacyBtnClick(View view) {
        // Refuse kills the process. Agree hides the notice and stores "true" under
        // LOCAL_KEY_PRIVACY, which setupPrivacyDialog checks on the next launch. The two link
        // buttons open the configured pages.
        switch (view.getId()) {
            case R.id.privacy_btn_refuse:
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.privacy_btn_agree:
                // 隐藏布局
                mPrivacyView.setVisibility(View.GONE);
                AppConfig.writeLocalConfig(LOCAL_KEY_PRIVACY, "true");
                break;
            case R.id.privacy_btn_url1:
                Utils.doOpenWeb(this, AppConfig.Instance.agreement.leftLink);
                break;
            case R.id.privacy_btn_url2:
                Utils.doOpenWeb(this, AppConfig.Instance.agreement.rightLink);
                break;
        }
    }

    // 当前界面无网络 重试
    @OnClick(R.id.nonet_btn_reload)
    public void onReloadClicked(View view) {
        this.reload();
    }

    @OnClick({R.id.btn_ad, R.id.timer_ad})
    public void onADViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ad:
                Log.i("MainActivity", "on ad click");
                // Action "0" does nothing. "6" loads the ad URL in the web view and closes the ad.
                // "7" hands the URL to Utils.doOpenWeb and leaves the ad and its countdown
                // running. Any other value does nothing.
                String action = AppConfig.Instance.advertising.action;
                if (!action.equals("0")) {
                    if (action.equals("6")) {
                        loadUrl(AppConfig.Instance.advertising.url);
                        skipAd();
                    } else if (action.equals("7")) {
                        Utils.doOpenWeb(getApplicationContext(), AppConfig.Instance.advertising.url);
                    }
                }
                break;
            case R.id.timer_ad:
                Log.i("MainActivity", "on ignore click");
                skipAd();
                break;
        }
    }

    @OnClick({R.id.guide_ib_next, R.id.guide_ib_pre, R.id.guide_ib_start})
    public void onGuideViewClicked(View view) {
        int index;
        switch (view.getId()) {
            // Example with 3 pages: from index 2, the next index is 3, which is not below
            // guidePageCount, so nothing moves. From index 0, the previous index is -1 and is
            // ignored the same way.
            case R.id.guide_ib_next:
                index = guideVp.getCurrentItem();
                Log.d("MainActivity", "onGuideViewClicked 2 index1:" + index);
                index += 1;
                if (index < this.guidePageCount) {
                    guideVp.setCurrentItem(index, true);
                }
                break;
            case R.id.guide_ib_pre:
                index = guideVp.getCurrentItem();
                Log.d("MainActivity", "onGuideViewClicked 1 index:" + index);
                index -= 1;
                if (index >= 0) {
                    guideVp.setCurrentItem(index, true);
                }
                break;
            case R.id.guide_ib_start:
                finishGuide();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("MainActivity", "onPageScrolled position:" + position);
        // Runs on every scroll frame, so the previous and next buttons follow the current item
        // during a drag as well as after it settles.
        updateGuideButtons();
    }

    @Override
    public void onPageSelected(int position) {
        // Marks the dot at position as selected and every other dot as unselected, then shows the
        // start button from the last page on. The loop bound is the bitmap count, which equals the
        // dot array length because both come from the same loaded list.
        int count = this.guideBitmaps.size();
        for (int i = 0; i < count; i++) {
            guideDots[position].setBackgroundResource(R.drawable.guide_dot_select);
            if (position != i) {
                guideDots[i].setBackgroundResource(R.drawable.guide_dot_unselect);
            }
        }

        // 最后一页显示开始按钮
        if (position >= (guideBitmaps.size() - 1)) {
            guideIbStart.setVisibility(View.VISIBLE);
        } else {
            guideIbStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Reads a static int field by name from the given class using reflection; the argument to
     * getInt is ignored for static fields. A missing name or any other failure is logged and
     * returns -1. Used to reach numbered ids such as bottom_nav_btn3 or longpress_btn_5 that are
     * built from strings.
     */
    public static int getResId(String name, Class<?> resClass) {
        try {
            Field field = resClass.getDeclaredField(name);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    private void onCameraTask() {
        Log.i("MainActivity", "onCameraTask()...");
        startActivityForResult(new Intent(SCAN_ACTION), REQUEST_SCAN);
    }

    @AfterPermissionGranted(REQUEST_DOWNLOAD_PERM)
    private void downloadTask() {
        // Returns early when no URL has been stored. Otherwise it passes the stored name both as
        // the task's file name and as the helper's file name.
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            return;
        }
        this.okDownloadFile(downloadUrl, downloadFileName, downloadFileName, downloadSavePath);
        Utils.safeShowToast(this, "开始下载 " + downloadFileName);
    }

    @AfterPermissionGranted(REQUEST_CAMERA_PICKER_PERM)
    private void openCameraTask() {
        // Writes to a JPEG in the shared Pictures folder named after the current milliseconds.
        // From Android N on, a file URI cannot be passed to another app, so a FileProvider content
        // URI under the package name plus ".fileprovider" is used with a read grant. Earlier
        // versions get a plain file URI.
        File sdDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        photoFile = new File(sdDir, System.currentTimeMillis() + ".jpg");
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageCaptureUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageCaptureUri = Uri.fromFile(photoFile);
        }
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri);
        startActivityForResult(imageCaptureIntent, cameraRequestCode);
    }

    /**
     * Only records the text, and only when the long-press module is on; no menu is shown for text.
     */
    public void onLongClickText(String url) {
        Log.i("MainActivity", "onLongClickText: " + url);
        LongPressModule longPressConfig = AppConfig.Instance.longPress;
        if (longPressConfig == null || !longPressConfig.open.equals("1")) {
            return;
        }
        longPressContent = url;
    }

    @SuppressLint("RestrictedApi")
    public void onLongClickURL(String url) {
        Log.i("MainActivity", "onLongClickURL: " + url);
        LongPressModule longPressConfig = AppConfig.Instance.longPress;
        if (longPressConfig == null || !longPressConfig.open.equals("1")) {
            return;
        }
        longPressContent = url;
        SupportMenuInflater menuInflater = new SupportMenuInflater(this);
        final MenuBuilder menu = new MenuBuilder(this);
        menuInflater.inflate(R.menu.menu_longpress, menu);
        List<MenuItem> menuItems = new ArrayList<MenuItem>(menu.size());
        MenuItem menuItem;
        // Item i is looked up by the id named longpress_btn_(i+1), so list position 0 is
        // longpress_btn_1; the menu's ids must follow that numbering from 1 up to its size.
        for (int i = 0; i < menu.size(); i++) {
            int id = getResId("longpress_btn_" + (i + 1), R.id.class);
            menuItem = menu.findItem(id);
            menuItem.setVisible(false);
            menuItems.add(menuItem);
        }
        if (longPressConfig.openWeb.equals("1") && menuItems.size() > 4) {
            menuItems.get(4).setVisible(true);
        }
        if (longPressConfig.copyUrl.equals("1") && menuItems.size() > 5) {
            menuItems.get(5).setVisible(true);
        }
        BottomDialogBuilder actionSheet = new BottomDialogBuilder(this);
        actionSheet.setMode(0);
        actionSheet.setOrientation(1);
        actionSheet.setMenu(menu, new ItemSelectionListener() {
            @Override
            public void onItemSelected(MenuItemData item) {
                MainActivity.this.handleLongPressClick(item.getPosition());
            }
        });
        actionSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                setupDecorBar();
            }
        });
        actionSheet.show();
    }

    @SuppressLint("RestrictedApi")
    public void onLongClickImage(String url) {
        Log.i("MainActivity", "onLongClickImage: " + url);
        LongPressModule longPressConfig = AppConfig.Instance.longPress;
        if (longPressConfig == null || !longPressConfig.open.equals("1")) {
            return;
        }
        longPressContent = url;
        SupportMenuInflater menuInflater = new SupportMenuInflater(this);
        final MenuBuilder menu = new MenuBuilder(this);
        menuInflater.inflate(R.menu.menu_longpress, menu);
        List<MenuItem> menuItems = new ArrayList<MenuItem>(menu.size());
        MenuItem menuItem;
        for (int i = 0; i < menu.size(); i++) {
            int id = getResId("longpress_btn_" + (i + 1), R.id.class);
            menuItem = menu.findItem(id);
            menuItem.setVisible(false);
            menuItems.add(menuItem);
        }
        if (longPressConfig.downloadImg.equals("1") && menuItems.size() > 2) {
            menuItems.get(2).setVisible(true);
        }
        if (longPressConfig.qrcode.equals("1") || longPressConfig.qecodeOpenWeb.equals("1")) {
            if (menuItems.size() > 0) {
                menuItems.get(0).setVisible(true);
            }
        }
        if (longPressConfig.copyImgUrl.equals("1") && menuItems.size() > 3) {
            menuItems.get(3).setVisible(true);
        }
        if (longPressConfig.wxShareImg.equals("1") && menuItems.size() > 1) {
            menuItems.get(1).setVisible(true);
        }
        if (longPressConfig.shareImg.equals("1") && menuItems.size() > 6) {
            menuItems.get(6).setVisible(true);
        }

        BottomDialogBuilder actionSheet = new BottomDialogBuilder(this);
        actionSheet.setMode(0);
        actionSheet.setOrientation(1);
        actionSheet.setMenu(menu, new ItemSelectionListener() {
            @Override
            public void onItemSelected(MenuItemData item) {
                MainActivity.this.handleLongPressClick(item.getPosition());
            }
        });
        actionSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                setupDecorBar();
            }
        });
        actionSheet.show();
    }

    // WebView初始化时分配
    public ViewGroup getRootViewGroup() {
        return rootView;
    }

    // 隐私协议----------------------------------------------------------------------------------------
    public static String LOCAL_KEY_PRIVACY = "LOCAL_KEY_PRIVACY";
    public static String LOCAL_KEY_GUIDE = "LOCAL_KEY_GUIDE";

    @BindView(R.id.mToolbar)
    public Toolbar mToolbar;
    @BindView(R.id.mADView)
    public ConstraintLayout mADView;
    @BindView(R.id.timer_ad)
    public Button mTimerAD;
    @BindView(R.id.mPrivacyView)
    public ConstraintLayout mPrivacyView;
    @BindView(R.id.mPrivacyTitle)
    public TextView mPrivacyTitle;
    @BindView(R.id.mPrivacyContent)
    public TextView mPrivacyContent;
    @BindView(R.id.privacy_btn_url1)
    public TextView mPrivacyURL1;
    @BindView(R.id.privacy_btn_url2)
    public TextView mPrivacyURL2;
    @BindView(R.id.privacy_btn_agree)
    public Button mPrivacyAgree;
    @BindView(R.id.privacy_btn_refuse)
    public Button mPrivacyRefuse;

    @BindView(R.id.mDrawLayout)
    public DrawerLayout mDrawLayout;
    @BindView(R.id.menu_left_drawer_listview)
    public RecyclerView mNavList;
    @BindView(R.id.menu_left_navigation)
    public NavigationView mNavMenu;
    @BindView(R.id.mWebviewRoot)
    public SmartRefreshLayout mWebviewRoot;
    @BindView(R.id.mDownView)
    public ConstraintLayout mMenuView;
    @BindView(R.id.mMenudown)
    public NavigationView mMenudown;
    @BindView(R.id.mMenuDownList)
    public RecyclerView mDownList;
    @BindView(R.id.guide_vp)
    public ViewPager guideVp;
    @BindView(R.id.guide_ib_start)
    public Button guideIbStart;
    @BindView(R.id.guide_ib_pre)
    public Button guidePre;
    @BindView(R.id.guide_ib_next)
    public Button guideNext;
    @BindView(R.id.mGuideView)
    public RelativeLayout mGuideView;
    @BindView(R.id.ll_guide_point)
    public LinearLayout llGuidePoint;
    @BindView(R.id.mWebViewNoNet)
    public ConstraintLayout mWebViewNoNet;
    @BindView(R.id.mWebLoadingAni)
    public AVLoadingIndicatorView mWebLoadingAni;
    @BindView(R.id.progressBar3)
    public WebProgress mWebProgress;

    /**
     * Filled by loadGuideImages. Its size sets the page count, the dot count and the last-page
     * check in onPageSelected.
     */
    public List<Bitmap> guideBitmaps;   // 引导页

    // 长按内容
    // 长按图片的url
    public String longPressContent = null;

    // 待保存图片的url
    public String imageSaveUrl = null;
    // 分享图片列表
    public List<String> shareImagePaths = null;

    /**
     * Receiver for the cancelOkdownload broadcast, tied to the latest download task.
     */
    public CancelDownloadReceiver cancelReceiver;

    /**
     * Found in onCreate after setContentView. It reaches the WebViewWrapper through
     * getRootViewGroup and is redrawn by refreshLayoutsDelayed.
     */
    public ViewGroup rootView;

    // 检查过期
    public final void checkAppExpiration() {
        // A stored localAppState of "1" or "0" is the saved result of an earlier remote check: "1"
        // skips every check and "0" shows the expiry dialog at once. Only the Step3 path writes
        // this value.
        String state = AppConfig.getLocalConfig("localAppState");
        // 本地是否调用过
        if (state.equals("0") || state.equals("1")) {
            if (!state.equals("1")) {
                showMessageAndExit("App 已过期");
            }
            return;
        }

        // 默认未过期
        this.appExpired = false;

        // 本地调用检查
        long now = (new Date().getTime() / 1000);
        // Times are whole seconds. The first launch records its own time as the install time, and
        // later launches reuse it.
        String localAppInstallTime = AppConfig.getLocalConfig("installTime");
        if (localAppInstallTime == null || localAppInstallTime.isEmpty()) {
            localAppInstallTime = String.valueOf(now);    // 写入 Time
            AppConfig.writeLocalConfig("installTime", localAppInstallTime);
        }
        long installTime = Long.parseLong(localAppInstallTime);

        // Step1: 没有打包时间, 需要检查
        long packAt = ConfigAdapter.dibaqu.pack_at;
        // A pack time of zero or less means none is set, so the remote check runs without the
        // local rules.
        if (packAt <= 0) {
            checkAppExpiryRemote();
            return;
        }

        // Gaps are truncated whole days. Example: with pack time P, install at P + 20 days and now
        // at install + 5 days, installTimeGap is 20 and testAppTimeGap is 5. Steps 1 and 2 pass,
        // and Step 3 marks the app expired and checks remotely. With install at P + 10 days
        // instead, Step 2 checks remotely without setting appExpired.
        long installTimeGap = ((installTime - packAt) / 86400);
        long testAppTimeGap = ((now - installTime) / 86400);

        // Step2: 安装时间距打包不足 15 天, 需要检查
        if (installTimeGap < 15) {
            checkAppExpiryRemote();
            return;
        }

        // Step3: 安装超过4天, 强制超时, 需要检查
        if (testAppTimeGap >= 4) {
            this.appExpired = true;
            checkAppExpiryRemote();
        }
    }

    // 检查广告
    public final void showAdIfEnabled() {
        // With the module off, the ad view is hidden at once. Otherwise the countdown seconds are
        // parsed from advertising.time as an integer, the first tick is posted one second out, and
        // the image is loaded.
        ADModule advertising = AppConfig.Instance.advertising;
        if (advertising == null || !advertising.open.equals("1")) {
            mADView.setVisibility(View.GONE);
            return;
        }
        adCountdown = Integer.parseInt(advertising.time);
        mADView.setVisibility(View.VISIBLE);
        mTimerAD.setText("跳过 " + adCountdown);
        countdownHandler.postDelayed(countdownRunnable, 1000);    //1秒
        this.loadAdImage();
    }

    public final void loadAdImage() {
        // Looks first for img_ad with each suffix under the files directory at source/image, then
        // for the same names in assets. If neither is found, no bitmap is set. In every case the
        // ImageView is set to fill its parent with center-crop.
        final ImageView adImg = findViewById(R.id.img_ad);
        Bitmap bmpImg = null;

        boolean imageOpenOk = false;  // 是否已加载图片
        // 本地文件
        File adFile;
        InputStream ais;
        for (int i = 0; i < imageSuffixes.length; i++) {
            adFile = new File(getFilesDir() + "/source/image", "img_ad" + imageSuffixes[i]);
            if (!adFile.exists()) {
                continue;
            }
            try {
                ais = new FileInputStream(adFile);
                bmpImg = BitmapFactory.decodeStream(ais);
                ais.close();
                adImg.setImageBitmap(bmpImg);
                imageOpenOk = true;  // 加载图片成功
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imageOpenOk) {
                break;
            }
        }
        // 加载asset
        if (!imageOpenOk) {
            for (int i = 0; i < imageSuffixes.length; i++) {
                bmpImg = loadAssetBitmap("source/image/img_ad" + imageSuffixes[i]);
                if (bmpImg != null) {
                    adImg.setImageBitmap(bmpImg);
                    break;
                }
            }
        }
        adImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = adImg.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adImg.setLayoutParams(params);
    }

    // 状态栏
    public final void applyStatusBar() {
        // With the module off, the status bar is hidden through FLAG_FULLSCREEN. Type "1" paints
        // it with backgroundColor on Lollipop and later, and type "2" makes it translucent; other
        // types keep the default. A barStyle of dark-content turns on dark status-bar icons.
        StatusBarModule statusBar = AppConfig.Instance.statusBar;
        if (statusBar == null || !statusBar.open.equals("1")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }

        String barStyle = statusBar.barStyle;
        String type = statusBar.type;
        if (type.equals("1")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor(AppConfig.Instance.statusBar.backgroundColor));
            }
        } else if (type.equals("2")) {
            setTranslucentStatusBar();
        }
        // barStyle - light-content dark-content
        boolean darkStyle = barStyle.equals("dark-content");   // dark-content就是黑色，light-content就是白色
        setStatusBarLightMode(darkStyle);
    }

    // 自定义标题
    public void setupHeaderBar() {
        // The toolbar is hidden when the header module is off or a translucent status bar (type
        // "2") is on. In that case the refresh layout and progress container lose their top
        // margins so content starts at the top edge. Otherwise the title, the colors and up to two
        // buttons per side come from config.
        AppBarModule header = AppConfig.Instance.header;
        StatusBarModule statusBar = AppConfig.Instance.statusBar;
        // 关闭/透明
        if (header == null || !header.open.equals("1") || (statusBar != null && statusBar.open.equals("1") && statusBar.type.equals("2"))) {
            mToolbar.setVisibility(View.GONE);

            SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
            ConstraintLayout progressBar = findViewById(R.id.web_progress_layout);
            ViewGroup.LayoutParams refreshParams = refreshLayout.getLayoutParams();
            ViewGroup.LayoutParams progressParams = progressBar.getLayoutParams();
            if (refreshParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) refreshParams).topMargin = 0;
                ((ViewGroup.MarginLayoutParams) progressParams).topMargin = 0;
                refreshLayout.setLayoutParams(refreshParams);
            }
            return;
        }

        TextView titleLabel = findViewById(R.id.app_title);
        titleLabel.setText(header.title);
        mToolbar.setBackgroundColor(Color.parseColor(header.backgroundColor));
        titleLabel.setTextColor(Color.parseColor(header.color));
        ImageView btnLeft1 = findViewById(R.id.btn_bar_left_1);
        ImageView btnLeft2 = findViewById(R.id.btn_bar_left_2);
        ImageView btnRight1 = findViewById(R.id.btn_bar_right_1);
        ImageView btnRight2 = findViewById(R.id.btn_bar_right_2);
        btnLeft1.setOnClickListener(this.headerClickListener);
        btnLeft2.setOnClickListener(this.headerClickListener);
        btnRight1.setOnClickListener(this.headerClickListener);
        btnRight2.setOnClickListener(this.headerClickListener);
        // 左侧按钮
        if (header.left == null || header.left.size() == 0) {
            btnLeft1.setVisibility(View.GONE);
            btnLeft2.setVisibility(View.GONE);
        } else {
            ButtonItem btnLeft1Item = header.left.get(0);
            ButtonItem btnLeft2Item = null;
            if (header.left.size() >= 2) {
                btnLeft2Item = header.left.get(1);
            }
            // Visibility comes from Utils.checkButtonItemOpen. The icon is a drawable looked up by
            // name, and a name with no match (id 0) clears the image. The header text color also
            // tints the icon.
            btnLeft1.setVisibility(Utils.checkButtonItemOpen(btnLeft1Item) ? View.VISIBLE : View.GONE);
            int resID1 = getResources().getIdentifier(btnLeft1Item.icon, "drawable", getPackageName());
            btnLeft1.setImageDrawable(resID1 != 0 ? getResources().getDrawable(resID1) : null);
            btnLeft1.setColorFilter(Color.parseColor(header.color));

            if (btnLeft2Item != null) {
                btnLeft2.setVisibility(Utils.checkButtonItemOpen(btnLeft2Item) ? View.VISIBLE : View.GONE);
                int resID2 = getResources().getIdentifier(btnLeft2Item.icon, "drawable", getPackageName());
                btnLeft2.setImageDrawable(resID2 != 0 ? getResources().getDrawable(resID2) : null);
                btnLeft2.setColorFilter(Color.parseColor(header.color));
            } else {
                btnLeft2.setVisibility(View.GONE);
            }
        }

        // 右侧按钮
        if (header.right == null || header.right.size() == 0) {
            btnRight1.setVisibility(View.GONE);
            btnRight2.setVisibility(View.GONE);
        } else {
            ButtonItem btnRight1Item = header.right.get(0);
            ButtonItem btnRight2Item = null;
            if (header.right.size() >= 2) {
                btnRight2Item = header.right.get(1);
            }
            btnRight1.setVisibility(Utils.checkButtonItemOpen(btnRight1Item) ? View.VISIBLE : View.GONE);
            int resID1 = getResources().getIdentifier(btnRight1Item.icon, "drawable", getPackageName());
            btnRight1.setImageDrawable(resID1 != 0 ? getResources().getDrawable(resID1) : null);
            btnRight1.setColorFilter(Color.parseColor(header.color));
            if (btnRight2Item != null) {
                btnRight2.setVisibility(Utils.checkButtonItemOpen(btnRight2Item) ? View.VISIBLE : View.GONE);
                int resID2 = getResources().getIdentifier(btnRight2Item.icon, "drawable", getPackageName());
                btnRight2.setImageDrawable(resID2 != 0 ? getResources().getDrawable(resID2) : null);
                btnRight2.setColorFilter(Color.parseColor(header.color));
            } else {
                btnRight2.setVisibility(View.GONE);
            }
        }
    }

    // 侧滑返回
    public final void setupSwipeBack() {
        // Long press is turned off on the detector, so holding a finger still does not stop the
        // scroll and fling callbacks that follow.
        SwipeBackModule skidConfig = AppConfig.Instance.skidBack;
        if (skidConfig == null || !skidConfig.open.equals("1")) {
            return;
        }
        this.swipeDetector = new GestureDetector(this, this.gestureListener);
        swipeDetector.setIsLongpressEnabled(false);
    }

    // 侧滑菜单
    public void setupNavDrawer() {
        // The drawer is locked closed in both branches, so the user cannot swipe it open, but
        // DrawerLayout still opens it on openDrawer, which toggleSlideMenu calls. Without showIcon
        // the header view is hidden and the list is pushed down 50 dp instead.
        NavMenuModule drawerConfig = AppConfig.Instance.drawer;
        if (drawerConfig == null || !drawerConfig.open.equals("1")) {
            mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            return;
        }
        mNavMenu.setBackgroundColor(Color.parseColor(drawerConfig.backgroundColor));
        if (!drawerConfig.showIcon.equals("1")) {
            mNavMenu.getHeaderView(0).setVisibility(View.GONE);
            ViewGroup.LayoutParams viewParams = mNavList.getLayoutParams();
            if (viewParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) viewParams).topMargin = Utils.dpToPx(this, 50);
                mNavList.setLayoutParams(viewParams);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 保持上下滚动的效果，类似LinearLayout
        mNavList.setLayoutManager(layoutManager);
        this.drawerItems = drawerConfig.list;
        NavListAdapter mAdapter = new NavListAdapter(this, this.drawerItems,
                Color.parseColor(drawerConfig.color), Color.parseColor(drawerConfig.lineColor));
        mNavList.setAdapter(mAdapter);
        mAdapter.setListener(new OnNavItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // After the item's action runs, the drawer is toggled, which closes it since it
                // was open for the click.
                MainActivity.this.handleDrawerClick(position);
                MainActivity.this.toggleSlideMenu();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * A disabled module or an out-of-range position is ignored. Action "97" gets side "right",
     * action "5" gets "menu", and any other action gets an empty side.
     */
    public final void handleDrawerClick(int position) {
        NavMenuModule drawerConfig = AppConfig.Instance.drawer;
        if (drawerConfig == null || !drawerConfig.open.equals("1")) {
            return;
        }
        if (drawerConfig.list == null || position >= drawerConfig.list.size()) {
            return;
        }
        ButtonItem item = drawerConfig.list.get(position);
        String side = "";
        if (item.action.equals("97")) {
            side = "right";
        } else if (item.action.equals("5")) {
            side = "menu";
        }
        Utils.doBtnAction(this, item, side);
    }

    // 下拉菜单
    public final void setupDropdownMenu() {
        // The overlay is hidden and menuDownShown reset before the config check, so the menu
        // starts closed even when the module is off.
        mMenuView.setVisibility(View.GONE);
        this.menuDownShown = false;
        DownMenuModule menuConfig = AppConfig.Instance.dropdownBar;
        if (menuConfig == null || !menuConfig.open.equals("1")) {
            return;
        }
        // 点击外面视图隐藏
        mMenuView.setOnTouchListener(this.menuTouchListener);
        mMenudown.setBackgroundColor(Color.parseColor(menuConfig.backgroundColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 保持上下滚动的效果，类似LinearLayout
        mDownList.setLayoutManager(layoutManager);
        this.dropdownItems = menuConfig.list;
        NavListAdapter mAdapter = new NavListAdapter(this, this.dropdownItems,
                Color.parseColor(menuConfig.color), Color.parseColor(menuConfig.lineColor));
        mDownList.setAdapter(mAdapter);
        mAdapter.setListener(new OnNavItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                MainActivity.this.handleDownMenuClick(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * An open menu is closed first, using its current side. For action "97" the side depends on
     * position: 0 and 1 get "left", 2 and above get "right".
     */
    public final void handleDownMenuClick(int position) {
        Log.i("MainActivity", "onDownMenuClick index:" + position);
        DownMenuModule menuConfig = AppConfig.Instance.dropdownBar;
        if (menuConfig == null || !menuConfig.open.equals("1")) {
            return;
        }
        if (menuConfig.list == null || position >= menuConfig.list.size()) {
            return;
        }
        // 先收起下拉菜单
        if (this.menuDownShown) {
            toggleMenuDown(this.menuSide);
        }
        ButtonItem item = menuConfig.list.get(position);
        String side = "";
        if (item.action.equals("97")) {
            side = position < 2 ? "left" : "right";
        } else if (item.action.equals("5")) {
            side = "menu";
        }
        Utils.doBtnAction(this, item, side);
    }

    // 下拉刷新
    public void setupRefreshLayout() {
        // Load-more is off in both branches. A pull calls reload and ends the refresh indicator
        // after 1000 ms, without waiting for the page to finish.
        final RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        RefreshModule refreshModule = AppConfig.Instance.fresh;
        if (refreshModule == null || !refreshModule.open.equals("1")) {
            // disabled
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);  // 加载更多
            refreshLayout.setEnableOverScrollBounce(false);
            return;
        }

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                MainActivity.this.reload();
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    // 加载动画
    public final void setupLoadingStyle() {
        // The progress bar is reset before any check. Type "1" hides the spinner and hands the
        // progress bar to the wrapper; type "2" hands it the spinner. An empty color keeps each
        // widget's own color, and other types hand over nothing.
        this.mWebProgress.reset();
        LoadingStyleModule loadStyle = AppConfig.Instance.loadStyle;
        if (loadStyle == null || !loadStyle.open.equals("1")) {
            this.mWebLoadingAni.hide();
            return;
        }
        if (loadStyle.type.equals("1")) {
            // Progress Bar
            this.mWebLoadingAni.hide();
            if (!loadStyle.color.isEmpty()) {
                this.mWebProgress.setColor(loadStyle.color);
            }
            webViewController.setProgressView(this.mWebProgress);

        } else if (loadStyle.type.equals("2")) {
            // loading animation
            if (!loadStyle.color.isEmpty()) {
                this.mWebLoadingAni.setIndicatorColor(Color.parseColor(loadStyle.color));
            }
            webViewController.setLoadingAni(this.mWebLoadingAni);
        }
    }

    // 自定义ua
    public final void setupUserAgent() {
        // Type "1" appends content directly to the current user agent with no separator added, so
        // "abc" plus "app/1" becomes "abcapp/1". Type "2" replaces the user agent. Either way
        // webViewController must already exist.
        UserAgentModule uaConfig = AppConfig.Instance.userAgent;
        if (uaConfig == null || !uaConfig.open.equals("1")) {
            return;
        }
        String ua = uaConfig.content;
        // 1 添加 2 修改
        if (uaConfig.type.equals("1")) {
            String oldUA = webViewController.getUserAgent();
            ua = oldUA + ua;
            webViewController.setUserAgent(ua);
        } else if (uaConfig.type.equals("2")) {
            webViewController.setUserAgent(ua);
        }
    }

    // 长按复制文字
    public final void setupLongPressText() {
        LongPressModule longPressConfig = AppConfig.Instance.longPress;
        if (longPressConfig == null || !longPressConfig.open.equals("1")) {
            webViewController.setCanCopyText(false);
            return;
        }
        // With the module on, text copying follows copyText alone.
        webViewController.setCanCopyText(longPressConfig.copyText.equals("1"));
    }

    // 下载任务
    public final void setupDownloadTask() {
        // The end runnable reads the activity's current downloadTask, so it reports on the most
        // recently started task. It schedules a status update for that id, then installs a
        // finished .apk when installTip is on; every other case ends in a toast with the saved
        // path.
        downloadHelper = new DownloadHelper(this);
        downloadHelper.attachTaskEndRunnable(new Runnable() {
            @Override
            public void run() {
                String absolutePath = MainActivity.this.downloadTask.getFile().getAbsolutePath();
                Log.d("MainActivity", "attachTaskEndRunnable::run path:" + absolutePath);
                MainActivity.this.postDownloadAction(MainActivity.this.downloadTask.getId());
                if (absolutePath.endsWith(".apk")) {
                    InstallTipModule installTip = AppConfig.Instance.installTip;
                    if (installTip != null && installTip.open.equals("1")) {
                        MainActivity.this.installApk(absolutePath);
                        return;
                    }
                }
                Utils.safeShowToast(MainActivity.this, "下载已完成，文件已下载至" + absolutePath);
            }
        });
        downloadHelper.init();
    }

    //右侧滑动菜单 打开关闭
    public void toggleSlideMenu() {
        NavMenuModule drawerConfig = AppConfig.Instance.drawer;
        if (drawerConfig == null || !drawerConfig.open.equals("1")) {
            return;
        }
        // The drawer is opened and closed at the START edge in both directions.
        if (mDrawLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawLayout.openDrawer(GravityCompat.START);
        }

    }

    public final void goHome() {
        // Brings the home screen forward; unlike trueExit, the process keeps running in the
        // background.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    // 隐藏底部导航栏
    public void setupDecorBar() {
        // Re-applied after dialogs close and after applyLayoutAfterAd, so the navigation bar is
        // hidden again whenever the module is on.
        HideBottomModule hideConfig = AppConfig.Instance.hideBottom;
        if (hideConfig == null || !hideConfig.open.equals("1")) {
            return;
        }
        hideSystemUi();
    }

    public final void handleBottomNavClick(int index) {
        Log.i("MainActivity", "onBottomNavMenuClick index:" + index);
        if (AppConfig.Instance.footer == null || !AppConfig.Instance.footer.open.equals("1")) {
            return;
        }
        if (AppConfig.Instance.footer.list == null || index >= AppConfig.Instance.footer.list.size()) {
            return;
        }
        // The tab is highlighted before its action runs. The side follows the dropdown rule: for
        // action "97", tabs 0 and 1 get "left" and later tabs get "right".
        this.updateBottomNavSelection(index);
        ButtonItem item = AppConfig.Instance.footer.list.get(index);
        String side = "";
        if (item.action.equals("97")) {
            side = index < 2 ? "left" : "right";
        } else if (item.action.equals("5")) {
            side = "menu";
        }
        Utils.doBtnAction(this, item, side);
    }

    // 1 文字+icon 2 icon 3 文字
    public final void setupBottomNav() {
        // Works on five fixed layout slots, bottom_nav_btn1 to 5, with matching icon and text ids.
        // All five are collected and hidden, then the first min(list size, 5) are shown with their
        // configured icon and label. Example: a list of 3 shows slots 0 to 2 and leaves 3 and 4
        // hidden; a list of 7 fills all five and drops the rest.
        ConstraintLayout bottomNav = findViewById(R.id.nav_view);
        // 无底部
        BottomNavModule nav = AppConfig.Instance.footer;
        if (nav == null || !nav.open.equals("1")) {
            bottomNav.setVisibility(View.GONE);
            return;
        }

        int tabColor = Color.parseColor(nav.color);
        int tabSelectedColor = Color.parseColor(nav.selectedColor);
        // 初始化
        for (int i = 1; i <= 5; i++) {
            int nvrID = getResId("bottom_nav_btn" + i, R.id.class);
            int iconID = getResId("bottom_nav_icon" + i, R.id.class);
            int txtID = getResId("bottom_nav_txt" + i, R.id.class);
            LinearLayoutCompat itemView = findViewById(nvrID);
            ImageView itemIcon = findViewById(iconID);
            TextView itemText = findViewById(txtID);

            this.bottomNavButtons.add(itemView);
            this.bottomNavIcons.add(itemIcon);
            this.bottomNavTexts.add(itemText);
            itemView.setOnClickListener(this.bottomNavClickListener);
        }
        // Tab 0 starts highlighted; the colors are applied before visibility is set.
        this.updateBottomNavSelection(0);
        // 设置底栏
        bottomNav.setBackgroundColor(Color.parseColor(nav.backgroundColor));

        for (int i = 0; i < this.bottomNavButtons.size(); i++) {
            this.bottomNavButtons.get(i).setVisibility(View.GONE);
        }
        /// 根据配置显示
        if (nav.list != null) {
            for (int i = 0; i < nav.list.size(); i++) {
                if (i >= this.bottomNavButtons.size()) {
                    break;
                }
                this.bottomNavButtons.get(i).setVisibility(View.VISIBLE);
                ImageView itemIcon = this.bottomNavIcons.get(i);
                TextView itemText = this.bottomNavTexts.get(i);
                ButtonItem btnItem = nav.list.get(i);
                // icon
                if (!btnItem.icon.isEmpty()) {
                    int resID1 = getResources().getIdentifier(btnItem.icon, "drawable", getPackageName());
                    itemIcon.setImageDrawable(resID1 != 0 ? getResources().getDrawable(resID1) : null);
                }
                itemText.setText(btnItem.label);
            }
        }

        // showType "1" keeps both icon and text, "2" hides the texts, and "3" hides the icons and
        // sets the text size to 14, which setTextSize reads as sp.
        if (nav.showType.equals("1")) {
        } else if (nav.showType.equals("2") && nav.list != null) {
            for (int i = 0; i < nav.list.size(); i++) {
                if (i >= this.bottomNavButtons.size()) {
                    break;
                }
                this.bottomNavTexts.get(i).setVisibility(View.GONE);
            }
        } else if (nav.showType.equals("3") && nav.list != null) {
            for (int i = 0; i < nav.list.size(); i++) {
                if (i >= this.bottomNavButtons.size()) {
                    break;
                }
                this.bottomNavTexts.get(i).setTextSize(14f);
                this.bottomNavIcons.get(i).setVisibility(View.GONE);
            }
        }

        // 非正常显示
        if (!nav.open.equals("1")) {
            bottomNav.setVisibility(View.GONE);
        }
    }

    // 底部导航选中状态
    public final void updateBottomNavSelection(int index) {
        // Paints every tab in the normal color, then the chosen one in the selected color. An
        // index outside the slot range leaves every tab unselected.
        BottomNavModule nav = AppConfig.Instance.footer;
        if (nav == null || !nav.open.equals("1")) {
            return;
        }
        int tabColor = Color.parseColor(nav.color);
        int tabSelectedColor = Color.parseColor(nav.selectedColor);
        int count = this.bottomNavButtons.size();
        for (int i = 0; i < count; i++) {
            this.bottomNavIcons.get(i).setColorFilter(tabColor);
            this.bottomNavTexts.get(i).setTextColor(tabColor);
        }
        if (index >= 0 && index < count) {
            this.bottomNavIcons.get(index).setColorFilter(tabSelectedColor);
            this.bottomNavTexts.get(index).setTextColor(tabSelectedColor);
        }
    }

    public final void finishGuide() {
        // Hides the guide and hands over to applyLayoutAfterAd, which proceeds only once the ad is
        // gone too.
        mGuideView.setVisibility(View.GONE);
        this.applyLayoutAfterAd();
    }

    public final void skipAd() {
        // Stops the countdown before hiding, so a tick that is still pending cannot call skipAd
        // again.
        countdownHandler.removeCallbacks(countdownRunnable);
        mADView.setVisibility(View.GONE);
        applyLayoutAfterAd();
    }

    public final void applyLayoutAfterAd() {
        // Proceeds only when both the ad and the guide are hidden; onResume, skipAd and
        // finishGuide all call it, so whichever finishes last does the work. It hides the action
        // bar, clears the fullscreen and translucent flags, calls restoreWindowFlags, then
        // re-applies status bar, header and decor bar so their config decides the final state. The
        // relayout follows 100 ms later.
        if (mADView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mGuideView.getVisibility() == View.VISIBLE) {
            return;
        }
        // 隐藏导航栏
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // DecorView全屏显示
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // contentView全屏显示
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.restoreWindowFlags();
        this.applyStatusBar();  // 状态栏
        this.setupHeaderBar();  // 标题
        this.setupDecorBar();  // 底部
        // 延时执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.refreshLayoutsDelayed();  // 刷新布局
            }
        }, 100);
    }

    // 刷新布局
    public final void refreshLayoutsDelayed() {
        // Redraws the root view and asks the bottom nav container for a new layout pass.
        rootView.invalidate();
        findViewById(R.id.nav_view).requestLayout();
    }

    public final void saveUrlToPicture(String url) {
        // The URL is kept in imageSaveUrl so the task can read it whether it runs now or after
        // REQUEST_SAVE_PERM is granted. checkPermissionDownload returns the permissions still
        // missing; an empty array means nothing is missing.
        if (url == null || url.isEmpty()) {
            return;
        }
        this.imageSaveUrl = url;
        String[] permissions = CheckPermissionUtils.checkPermissionDownload(this);
        if (permissions.length == 0) {
            // 已有权限，直接执行
            this.saveUrlToPictureTask();
        } else {
            // 请求权限，请求码用来识别回调的任务
            ActivityCompat.requestPermissions(this, permissions,
                    REQUEST_SAVE_PERM);
        }
    }

    @AfterPermissionGranted(REQUEST_SAVE_PERM)
    private void saveUrlToPictureTask() {
        Log.d("MainActivity", "saveUrlToPictureTask");
        if (this.imageSaveUrl == null || this.imageSaveUrl.isEmpty()) {
            return;
        }
        Utils.saveUrlToPicture(this.imageSaveUrl);
    }

    public void hideAppbar() {
        // Does nothing when the header module is missing or explicitly "0"; any other open value
        // lets the toolbar be toggled.
        AppBarModule header = AppConfig.Instance.header;
        if (header == null || header.open.equals("0")) {
            return;
        }
        mToolbar.setVisibility(View.GONE);
    }

    public void showAppbar() {
        AppBarModule header = AppConfig.Instance.header;
        if (header == null || header.open.equals("0")) {
            return;
        }
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void setNoNetShow(boolean show) {
        // While forceShow is set, only requests to show pass through.
        if (this.forceShow && !show) {
            return;
        }
        mWebViewNoNet.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void forceShowNonet() {
        // Shows the view before setting forceShow, so every later hide request is ignored.
        NoNetModule noNetConfig = AppConfig.Instance.noNet;
        if (noNetConfig == null || !noNetConfig.open.equals("1")) {
            return;
        }
        this.setNoNetShow(true);
        this.forceShow = true;
    }

    public void checkNetStateModule() {
        // Shows the no-network view exactly when isNetConnect is false, based on the last known
        // netState.
        NoNetModule noNetConfig = AppConfig.Instance.noNet;
        if (noNetConfig == null || !noNetConfig.open.equals("1")) {
            return;
        }
        this.setNoNetShow(!this.isNetConnect());
    }

    /**
     * 处理标题栏按钮点击
     *
     * @param view
     */
    public void handleHeaderButtonClick(View view) {
        // 有菜单打开的情况下，点击相当于点击其他地方
        if (this.closeOpenMenus()) {
            return;
        }
        // The side passed for action "97" matches the toolbar side of the button: left buttons get
        // "left" and right buttons get "right". Each case checks the list size before reading, so
        // a button with no matching entry does nothing.
        switch (view.getId()) {
            case R.id.btn_bar_left_1:
                if (AppConfig.Instance.header.left.size() > 0) {
                    ButtonItem item = AppConfig.Instance.header.left.get(0);
                    String side = "";
                    if (item.action.equals("97")) {
                        side = "left";
                    } else if (item.action.equals("5")) {
                        side = "menu";
                    }
                    Utils.doBtnAction(this, item, side);
                }
                break;
            case R.id.btn_bar_left_2:
                if (AppConfig.Instance.header.left.size() > 1) {
                    ButtonItem item = AppConfig.Instance.header.left.get(1);
                    String side = "";
                    if (item.action.equals("97")) {
                        side = "left";
                    } else if (item.action.equals("5")) {
                        side = "menu";
                    }
                    Utils.doBtnAction(this, item, side);
                }
                break;
            case R.id.btn_bar_right_1:
                if (AppConfig.Instance.header.right.size() > 0) {
                    ButtonItem item = AppConfig.Instance.header.right.get(0);
                    String side = "";
                    if (item.action.equals("97")) {
                        side = "right";
                    } else if (item.action.equals("5")) {
                        side = "menu";
                    }
                    Utils.doBtnAction(this, item, side);
                }
                break;
            case R.id.btn_bar_right_2:
                if (AppConfig.Instance.header.right.size() > 1) {
                    ButtonItem item = AppConfig.Instance.header.right.get(1);
                    String side = "";
                    if (item.action.equals("97")) {
                        side = "right";
                    } else if (item.action.equals("5")) {
                        side = "menu";
                    }
                    Utils.doBtnAction(this, item, side);
                }
                break;
        }
    }

    public final boolean closeOpenMenus() {
        // 抽屉菜单
        if (mDrawLayout.isDrawerOpen(GravityCompat.START)) {
            this.toggleSlideMenu();
            return true;
        }
        // 下拉菜单
        if (this.mMenuView.getVisibility() != View.GONE) {
            this.toggleMenuDown(this.menuSide);
            return true;
        }
        return false;
    }

    public String getUrl() {
        // Returns an empty string instead of null when no wrapper exists.
        return (this.webViewController != null ? this.webViewController.getUrl() : "");
    }

    public void restartSelf(long delay) {
        // Starts KillSelfService with the package name and delay as extras, then kills the process
        // at once; whether the app relaunches depends on that service.
        Intent intent = new Intent(this, KillSelfService.class);
        intent.putExtra("packageName", getPackageName());
        intent.putExtra("delayed", delay);
        startService(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public final void setupPrivacyDialog() {
        // Type "1" shows the notice only until the user agrees, since agreeing stores "true" under
        // LOCAL_KEY_PRIVACY; any other type shows it on every launch. A link button is hidden when
        // its link or its text is null or empty.
        PrivacyModule privacyConfig = AppConfig.Instance.agreement;
        if (privacyConfig == null || !privacyConfig.open.equals("1")) {
            mPrivacyView.setVisibility(View.GONE);
            return;
        }
        // 每次启动弹出, 还是只弹出一次
        String showed = AppConfig.getLocalConfig(LOCAL_KEY_PRIVACY);
        if (showed != null && showed.equals("true")) {
            if (privacyConfig.type.equals("1")) {
                // 弹出一次
                mPrivacyView.setVisibility(View.GONE);
                return;
            }
        }
        // 链接判断
        if (privacyConfig.leftLink == null || privacyConfig.leftText == null || privacyConfig.leftLink.isEmpty() || privacyConfig.leftText.isEmpty()) {
            mPrivacyURL1.setVisibility(View.GONE);
        }
        if (privacyConfig.rightLink == null || privacyConfig.rightText == null || privacyConfig.rightLink.isEmpty() || privacyConfig.rightText.isEmpty()) {
            mPrivacyURL2.setVisibility(View.GONE);
        }
        // 设置
        mPrivacyView.setVisibility(View.VISIBLE);
        mPrivacyTitle.setText(privacyConfig.title);
        // 内容
        try {
            // Content is URL-decoded as UTF-8. If decoding fails, for example on a malformed %
            // sequence, the raw text is shown instead.
            mPrivacyContent.setText(URLDecoder.decode(privacyConfig.content, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            mPrivacyContent.setText(privacyConfig.content);
        }
        // 按钮标题
        // 不同意按钮标题 mPrivacyRefuse
        mPrivacyRefuse.setText(privacyConfig.cancleBtn);
        // 同意按钮标题 mPrivacyAgree
        mPrivacyAgree.setText(privacyConfig.confirmBtn);
    }

    // 保持屏幕常亮
    public final void keepScreenOn() {
        // 默认关闭
        KeepScreenOnModule keepOn = AppConfig.Instance.keepScreen;
        // Paired with disableKeepScreenOn in onPause, so the flag is held only while the activity
        // is resumed.
        if (keepOn == null || !keepOn.open.equals("1")) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // 取消屏幕常亮
    public final void disableKeepScreenOn() {
        KeepScreenOnModule keepOn = AppConfig.Instance.keepScreen;
        if (keepOn == null || !keepOn.open.equals("1")) {
            return;
        }
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // 引导页
    public final void setupGuide() {
        // Skipped once LOCAL_KEY_GUIDE is "true". The flag is written at the end of setup rather
        // than in finishGuide, so a guide left halfway is not shown again on the next launch.
        GuideModule guide = AppConfig.Instance.guide;
        if (guide == null || !guide.open.equals("1")) {
            mGuideView.setVisibility(View.GONE);
            return;
        }
        String showed = AppConfig.getLocalConfig(LOCAL_KEY_GUIDE);
        if (showed != null && showed.equals("true")) {
            mGuideView.setVisibility(View.GONE);
            return;
        }
        this.setupGuidePages();  // 引导页 图片
        this.buildGuideDots();   // 引导小点

        // 修改按钮颜色
        if (!AppConfig.Instance.guide.color.isEmpty()) {
            int color = Color.parseColor(AppConfig.Instance.guide.color);
            // Expects the start button's background to be a GradientDrawable; any other drawable
            // type makes this cast throw ClassCastException. The stroke is 2 px wide.
            GradientDrawable gd = (GradientDrawable) guideIbStart.getBackground();
            gd.setStroke(2, color);  // 颜色
            guideIbStart.setTextColor(color);
        }

        // 本地标记
        AppConfig.writeLocalConfig(LOCAL_KEY_GUIDE, "true");
    }

    public final void setupGuidePages() {
        // Wraps each loaded bitmap in a full-size, center-crop ImageView for the pager and
        // registers the activity for page callbacks. Next starts visible and previous hidden. With
        // a single page, the start button shows at once because no page change will follow.
        loadGuideImages();  // 加载图片
        guideViews = new ArrayList<View>();

        // 初始化引导图片列表
        ImageView iv;
        int pageCount = this.guideBitmaps.size();
        // 全屏
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < pageCount; i++) {
            iv = new ImageView(this);
            iv.setImageBitmap(this.guideBitmaps.get(i));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(ll);
            guideViews.add(iv);
        }
        // 数据
        this.guidePageCount = pageCount;

        // 初始化Adapter
        GuidePagerAdapter vpAdapter = new GuidePagerAdapter(guideViews);
        guideVp.setAdapter(vpAdapter);
        // 绑定回调
        guideVp.addOnPageChangeListener(this);

        // 按钮初始化
        guideNext.setVisibility(View.VISIBLE);
        guidePre.setVisibility(View.GONE);

        if (this.guidePageCount == 1) {
            guideIbStart.setVisibility(View.VISIBLE);
        }
    }

    // 引导页
    public final void buildGuideDots() {
        // 加载dots
        llGuidePoint = findViewById(R.id.ll_guide_point);
        // One dot per guide page, with 20 px margins left and right. Dot 0 starts selected and
        // gets the configured color as a tint when one is set.
        guideDots = new ImageView[guideViews.size()];
        int count = this.guideViews.size();

        // 循环取得小点图片
        for (int i = 0; i < count; i++) {
            guideDot = new ImageView(this);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.setMargins(20, 0, 20, 0);  // 设置小点左右的间距
            guideDot.setLayoutParams(margin);
            guideDots[i] = guideDot;
            if (i == 0) {//默认选中的是第一张图片，此时第一个小点是选中状态
                guideDot.setBackgroundResource(R.drawable.guide_dot_select);
                // 引导页小点颜色
                if (!AppConfig.Instance.guide.color.isEmpty()) {
                    int color = Color.parseColor(AppConfig.Instance.guide.color);
                    Drawable drawable = DrawableCompat.wrap(guideDot.getBackground());
                    DrawableCompat.setTint(drawable, color);
                }
            } else {
                guideDot.setBackgroundResource(R.drawable.guide_dot_unselect);
            }
            llGuidePoint.addView(guideDots[i]); // 动态将小点加入LinearLayout中
        }
    }

    public final void loadGuideImages() {
        // Tries img_guide_1 to img_guide_10 in the files directory, taking the first suffix that
        // exists for each number; numbers with no file are skipped, so files 1 and 3 give two
        // pages. Assets are read only when nothing loaded from files, and that scan stops at the
        // first number with no image, so assets 1, 2 and 4 give two pages.
        guideBitmaps = new ArrayList<Bitmap>();
        Bitmap guideBmp;
        File guideFile;
        InputStream gis;
        for (int i = 1; i <= 10; i++) {
            for (int j = 0; j < imageSuffixes.length; j++) {
                guideFile = new File(getFilesDir() + "/source/image", "img_guide_" + i + imageSuffixes[j]);
                if (!guideFile.exists()) {
                    continue;
                }
                try {
                    gis = new FileInputStream(guideFile);
                    guideBmp = BitmapFactory.decodeStream(gis);
                    gis.close();
                    guideBitmaps.add(guideBmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The break follows any file that exists, whether or not it decoded, so the other
                // suffixes for that number are not tried.
                break;
            }
        }
        boolean isAssetImage = false; // 加载asset失败
        // asset 中
        if (guideBitmaps.size() == 0) {
            for (int i = 1; i <= 10; i++) {
                for (int j = 0; j < imageSuffixes.length; j++) {
                    guideBmp = loadAssetBitmap("source/image/img_guide_" + i + imageSuffixes[j]);
                    if (guideBmp != null) {
                        guideBitmaps.add(guideBmp);
                        break;
                    }
                    if (j == imageSuffixes.length - 1) {
                        isAssetImage = true;
                    }
                }
                if (isAssetImage) {
                    break;
                }
            }
        }
    }

    public final void updateGuideButtons() {
        // Example with 3 pages: index 0 hides previous and shows next, index 1 shows both, and
        // index 2 shows previous and hides next.
        int index = guideVp.getCurrentItem();
        guideNext.setVisibility((index < this.guidePageCount - 1 ? View.VISIBLE : View.GONE));
        guidePre.setVisibility((index <= 0 ? View.GONE : View.VISIBLE));
    }

    public final void checkAppExpiryRemote() {
        // The query timestamp is rounded down to a 600-second boundary, so the URL stays the same
        // for ten minutes; for example, 1,000,123 s becomes 999,600. The request runs on a new
        // thread after a 3-second sleep, and an empty response ends the check with the app still
        // usable.
        final String secureUrl = ConfigAdapter.dibaqu.secureUrl;
        long ts = (new Date().getTime());
        final long now = ts;
        ts = (ts / 1000);   // 做一次缓存
        ts -= (ts % 600);
        final String secureUrl2 = secureUrl + "?t=" + ts;
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String jsonContent = Utils.httpGetString(secureUrl2);
                if (jsonContent.isEmpty()) {
                    return;
                }
                JSONObject jObject;
                boolean appValid = false;
                String message = "App 已过期";
                String serverMessage = "App 已过期";
                try {
                    jObject = new JSONObject(jsonContent);
                    String status = jObject.getString("status");
                    serverMessage = jObject.getString("msg");
                    // The app stays usable only when the status is "0" and the yyyy-MM-dd date is
                    // later than now. The comparison is in milliseconds, with the date parsed at
                    // midnight in the device time zone. Any other status, a missing field or a
                    // parse error leads to the exit dialog, showing the server's msg or the
                    // default text if msg was never read.
                    if (status.equals("0")) {
                        // 日期
                        String date = jObject.getString("date");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        long dateTs = sdf.parse(date).getTime();
                        if (now < dateTs) {
                            message = serverMessage;
                            appValid = true;
                        }
                    } else {
                        message = serverMessage;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = serverMessage;
                }
                // The verdict is stored only on the Step3 path, where appExpired was set;
                // checkAppExpiration then reuses it on later launches without asking the server
                // again.
                if (appExpired) {
                    AppConfig.writeLocalConfig("localAppState", appValid ? "1" : "0");
                }
                if (!appValid) {
                    showMessageAndExit(message);
                }
            }
        }.start();
    }

    public final void showMessageAndExit(final String message) {
        // Called from the check thread, so the dialog is built on the UI thread. Back and outside
        // taps cannot dismiss it, and its only button exits with cookies cleared.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.trueExit(true);
                    }
                });
                builder.create().show();
            }
        });
    }

    public final void handleBackPress() {
        // Without the exit module, back goes to the previous page or, with no history, to the
        // double-press exit. With the module: back "0" ignores the key, types "0" and "1" go back
        // in history first, and types "0" and "2" require a second press within one second. After
        // that, exitConfirm "1" asks in a dialog; otherwise stat "1" exits and any other stat goes
        // home.
        final BackBtnModule exitConfig = AppConfig.Instance.exit;
        if (exitConfig == null || !exitConfig.open.equals("1")) {
            if (this.webViewController.canGoBack()) {
                this.webViewController.goBack();
            } else {
                this.exitOnBackPress();
            }
            return;
        }
        // 是否返回键
        if (exitConfig.back.equals("0")) {
            return;
        }
        // 先回上一页面
        if (exitConfig.type.equals("0") || exitConfig.type.equals("1")) {
            if (this.webViewController.canGoBack()) {
                this.webViewController.goBack();
                return;
            }
        }
        // 双击确认
        if (exitConfig.type.equals("0") || exitConfig.type.equals("2")) {
            // Example with type "0" and no history: the first press shows the toast and sets
            // backPressPending. A second press within 1000 ms skips this block and reaches the
            // confirm or exit step. After 1000 ms the flag resets, and the next press shows the
            // toast again.
            if (!backPressPending) {
                Utils.safeShowToast(this, "再按一次返回退出程序");
                this.backPressPending = true;
                // Handler
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.backPressPending = false;
                    }
                }, 1000);
                return;
            }
        }
        // 是否弹出
        if (exitConfig.exitConfirm.equals("1")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否确认退出程序？");
            builder.setIcon(R.mipmap.ic_launcher);

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (exitConfig.stat.equals("1")) {
                        // 退出
                        MainActivity.this.trueExit(exitConfig.clearCookie.equals("1"));
                    } else {
                        MainActivity.this.goHome();
                    }
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });

            // Dismissal by either button re-applies the decor bar settings.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    MainActivity.this.setupDecorBar();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

        } else {
            // 是否退出
            if (exitConfig.stat.equals("1")) {
                this.trueExit(exitConfig.clearCookie.equals("1"));
            } else {
                this.goHome();
            }
        }

    }

    public final void exitOnBackPress() {
        // A second press inside the one-second window kills the process directly, without clearing
        // cookies.
        if (backPressPending) {
            // 退出
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            this.backPressPending = true;
            Utils.safeShowToast(this, "再按一次返回退出程序");
            // Handler
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.backPressPending = false;
                }
            }, 1000);
        }
    }

    // 收到取消广播时取消下载任务
    public static class CancelDownloadReceiver extends BroadcastReceiver {

        public DownloadTask task;

        public CancelDownloadReceiver(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent delivered here cancels the task this receiver was built with;
            // okDownloadFile registers it for the cancelOkdownload action.
            task.cancel();
        }
    }

    /**
     * Singleton around one okdownload UnifiedListenerManager. The nested holder class is
     * initialised on the first getInstance call, which the JVM does once and thread-safely.
     */
    public static class DownloadTaskManager {

        public UnifiedListenerManager downloader = new UnifiedListenerManager();

        public DownloadTaskManager() {
        }

        public static class SingletonHolder {
            public static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

            public static DownloadTaskManager getInstance() {
                return INSTANCE;
            }
        }

        public static DownloadTaskManager getInstance() {
            return SingletonHolder.getInstance();
        }

        public void cancelTask(int taskID) {
            // Detaches the listeners bound to this task id in the unified manager; the download
            // itself is not cancelled here.
            downloader.detachListener(taskID);
        }

        public void registerTask(DownloadTask downloadTask, DownloadListener downloadListener) {
            downloader.attachListener(downloadTask, downloadListener);
        }

        /**
         * 开始任务
         *
         * @param downloadTask
         */
        public void startTask(DownloadTask downloadTask, DownloadListener downloadListener) {
            // Enqueues the task, with the given listener attached through the unified manager.
            downloader.enqueueTaskWithUnifiedListener(downloadTask, downloadListener);
        }

    }

    /**
     * ---------------------------------文件选择---------------------------------------------------------------
     */
    public void openCamera(int requestCode) {
        // The request code is stored first, so openCameraTask uses it whether it runs now or after
        // REQUEST_CAMERA_PICKER_PERM is granted.
        this.cameraRequestCode = requestCode;
        String[] permissions = CheckPermissionUtils.checkPermissionScan(this);
        if (permissions.length == 0) {
            // 已有权限，直接执行
            this.openCameraTask();
        } else {
            // 请求权限，请求码用来识别回调的任务
            ActivityCompat.requestPermissions(this, permissions,
                    REQUEST_CAMERA_PICKER_PERM);
        }
    }

    @AfterPermissionGranted(REQUEST_VIDEO_PICKER_PERM)
    private void openVideoTask() {
        // Same steps as openCameraTask, for video: a .mp4 named after the current milliseconds in
        // the shared Movies folder, with a FileProvider URI from Android N on.
        File sdDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES);
        videoFile = new File(sdDir, System.currentTimeMillis() + ".mp4");
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
            videoCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            videoUri = Uri.fromFile(videoFile);
        }
        videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        startActivityForResult(videoCaptureIntent, videoRequestCode);
    }


    @AfterPermissionGranted(REQUEST_DIALOG_ITEM_CLICK)
    private void openFileChooserDialogItemTask() {
        // Dispatches the menu id stored by handleFileChooserItemClick and passes the web layer's
        // request code on. Camera and video start captures, picture and movie open the picker with
        // a single MIME filter, and file passes a comma-joined list. An unknown id does nothing.
        int btnId = this.fileChooserItemId;
        switch (btnId) {
            case R.id.filechooser_dialog_btn_camera:
                this.openCamera(this.fileChooserRequestCode);
                break;
            case R.id.filechooser_dialog_btn_picture:
                this.openFileChooserActivity("image/*", this.fileChooserRequestCode);
                break;
            case R.id.filechooser_dialog_btn_movie:
                this.openFileChooserActivity("video/*", this.fileChooserRequestCode);
                break;
            case R.id.filechooser_dialog_btn_video:
                this.openVideo(this.fileChooserRequestCode);
                break;
            case R.id.filechooser_dialog_btn_file:
                this.openFileChooserActivity("image/*,video/*,audio/*", this.fileChooserRequestCode);
                break;
        }
    }

    public final void handleFileChooserItemClick(int itemId) {
        // The id is stored so the task can read it whether it runs now or after
        // REQUEST_DIALOG_ITEM_CLICK is granted; the gate is the set from checkPermissionDownload.
        this.fileChooserItemId = itemId;
        Log.i("MainActivity", "onFileChooserDialogItemClick id:" + itemId);
        String[] permissions = CheckPermissionUtils.checkPermissionDownload(this);
        if (permissions.length == 0) {
            this.openFileChooserDialogItemTask();
        } else {
            ActivityCompat.requestPermissions(this, permissions,
                    REQUEST_DIALOG_ITEM_CLICK);
        }
    }

    public void goBack() {
        // Does nothing without a wrapper or without history.
        if (this.webViewController != null) {
            if (this.webViewController.canGoBack()) {
                this.webViewController.goBack();
            }
        }
    }

    public boolean canGoBack() {
        if (this.webViewController != null) {
            return this.webViewController.canGoBack();
        }
        return false;
    }

    public void goForward() {
        if (this.webViewController != null) {
            if (this.webViewController.canGoForward()) {
                this.webViewController.goForward();
            }
        }
    }

    public boolean canGoForward() {
        if (this.webViewController != null) {
            return this.webViewController.canGoForward();
        }
        return false;
    }

    public void openScanQRCode() {
        Log.i("MainActivity", "openScanQRCode()...");
        // Needs the permissions from checkPermissionScan. The scan starts at once if they are
        // held, otherwise after REQUEST_CAMERA_PERM is granted.
        String[] permissions = CheckPermissionUtils.checkPermissionScan(this);
        if (permissions.length == 0) {
            this.onCameraTask();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CAMERA_PERM);
        }
    }

    public void systemShareWithPermission(List<String> imgPathList) {
        // A null or empty list is ignored. The paths wait in shareImagePaths until systemShareTask
        // runs; it clears them after handing them to Utils.downloadShareImgs, so a late permission
        // callback cannot share twice.
        if (imgPathList == null || imgPathList.size() == 0) {
            return;
        }
        this.shareImagePaths = imgPathList;
        String[] permissions = CheckPermissionUtils.checkPermissionDownload(this);
        if (permissions.length == 0) {
            // 已有权限，直接执行
            this.systemShareTask();
        } else {
            // 请求权限，请求码用来识别回调的任务
            ActivityCompat.requestPermissions(this, permissions,
                    REQUEST_SHARE_PERM);
        }
    }

    @AfterPermissionGranted(REQUEST_SHARE_PERM)
    private void systemShareTask() {
        if (this.shareImagePaths == null || this.shareImagePaths.size() == 0) {
            return;
        }
        Utils.downloadShareImgs(this.shareImagePaths);
        this.shareImagePaths = null;
    }

    public boolean isNetConnect() {
        // Every type other than NETWORK_NONE counts as connected, including the value read at
        // start before any receiver update.
        if (this.netState == NetworkStateHelper.NETWORK_NONE) {
            return false;
        }
        return true;
    }

    public void reload() {
        if (this.webViewController != null) {
            this.webViewController.reload();
        }
    }

    public void sendEmptyMessage(int what) {
        // handler is created in onCreate, so this must not be called before then.
        handler.sendEmptyMessage(what);
    }

    public void cacheDownloadPath(String path) {
        // The path read by downloadReceiver when a DownloadManager download completes.
        this.cachedDownloadPath = path;
    }

    public void okDownloadFile(String downloadUrl, String readableFileName, String targetFileName, String savePath) {
        // Saves into the shared Downloads folder under readableFileName; savePath is not read, and
        // targetFileName goes to the helper. Skipping completed files is off, so a file that
        // finished before downloads again. Progress callbacks arrive at most every 80 ms and off
        // the UI thread. Each call registers a new cancel receiver.
        File saveDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        downloadHelper.setFileName(targetFileName);
        DownloadTask.Builder taskBuilder = new DownloadTask.Builder(downloadUrl, saveDir);
        taskBuilder.setFilename(readableFileName);
        taskBuilder.setPassIfAlreadyCompleted(false);
        taskBuilder.setMinIntervalMillisCallbackProcess(80);
        taskBuilder.setAutoCallbackToUIThread(false);
        this.downloadTask = taskBuilder.build();
        IntentFilter iif = new IntentFilter("cancelOkdownload");
        cancelReceiver = new CancelDownloadReceiver(this.downloadTask);
        registerReceiver(cancelReceiver, iif);
        DownloadTaskManager.getInstance().registerTask(this.downloadTask, this.downloadHelper);
        // Detaching here removes the listener attached by registerTask, leaving the one passed to
        // startTask as the listener the unified manager attaches when enqueueing.
        DownloadTaskManager.getInstance().cancelTask(this.downloadTask.getId());
        DownloadTaskManager.getInstance().startTask(this.downloadTask, downloadHelper);  //开始下载任务
    }


    /// 加载指定url
    public void loadUrl(String url) {
        if (this.webViewController != null) {
            // Does nothing when the wrapper does not exist.
            this.webViewController.loadUrl(url);
        }
    }

    public void loadMainPage() {
        if (this.webViewController != null) {
            this.webViewController.loadUrl(AppConfig.Instance.appUrl);
        }
    }

    public void downloadFile(String downloadURL, String saveFileName, String savePath) {
        // The arguments are stored so downloadTask can read them whether it runs now or after
        // REQUEST_DOWNLOAD_PERM is granted.
        this.downloadUrl = downloadURL;
        this.downloadSavePath = savePath;
        this.downloadFileName = saveFileName;
        String[] permissions = CheckPermissionUtils.checkPermissionDownload(this);
        if (permissions.length == 0) {
            // 已有权限，直接执行
            this.downloadTask();
        } else {
            // 请求权限，请求码用来识别回调的任务
            ActivityCompat.requestPermissions(this, permissions,
                    REQUEST_DOWNLOAD_PERM);
        }
    }

    @SuppressLint("RestrictedApi")
    public void openFileChooserForTypes(String types[], int requestCode) {
        // Shows a titled grid sheet of the chooser menu, with each entry visible according to
        // isFileTypeAllowed. If the sheet is cancelled before any item was picked, null is
        // reported to the wrapper. A pick sets fileChooserItemPicked after dispatching the item.
        this.fileChooserRequestCode = requestCode;
        this.fileChooserItemPicked = false;
        SupportMenuInflater menuInflater = new SupportMenuInflater(this);
        final MenuBuilder menu = new MenuBuilder(this);
        menuInflater.inflate(R.menu.menu_filechooser_grid, menu);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuIt = menu.getItem(i);
            menuIt.setVisible(this.isFileTypeAllowed(types, menuIt.getItemId()));
        }

        BottomDialogBuilder actionSheet = new BottomDialogBuilder(this);
        actionSheet.setTitle("选择文件");
        actionSheet.setMode(1);
        actionSheet.setOrientation(1);
        actionSheet.setMenu(menu, new ItemSelectionListener() {
            @Override
            public void onItemSelected(MenuItemData item) {
                Log.i("MainActivity", "OnItemClickListener id:" + item.getPosition());
                MainActivity.this.handleFileChooserItemClick(item.getPosition());
                MainActivity.this.fileChooserItemPicked = true;
            }
        });
        actionSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d("MainActivity", "DialogInterface onCancel");
                MainActivity.this.setupDecorBar();
                if (!MainActivity.this.fileChooserItemPicked) {
                    MainActivity.this.webViewController.onFileChosen(null);
                }
            }
        });
        actionSheet.show();
    }

    public void openVideo(int requestCode) {
        // The request code is stored first, so openVideoTask uses it whether it runs now or after
        // REQUEST_VIDEO_PICKER_PERM is granted.
        this.videoRequestCode = requestCode;
        String[] permissions = CheckPermissionUtils.checkPermissionVideo(this);
        if (permissions.length == 0) {
            // 已有权限，直接执行
            this.openVideoTask();
        } else {
            // 请求权限，请求码用来识别回调的任务
            ActivityCompat.requestPermissions(this, permissions,
                    REQUEST_VIDEO_PICKER_PERM);
        }
    }

    public void openFileChooserActivity(String mimeType, int requestCode) {
        // GET_CONTENT limited to openable content of the given MIME string, wrapped in a system
        // chooser. The result returns to onActivityResult under requestCode.
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType(mimeType);
        Intent chooserIntent = Intent.createChooser(getContentIntent, "选择文件");
        this.startActivityForResult(chooserIntent, requestCode);
    }

    public final boolean isFileTypeAllowed(String types[], int menuID) {
        // The file entry is allowed for any types. Video and movie need a type starting with
        // "video/", camera and picture one starting with "image/", and any other menu id is
        // hidden. Example: types {"image/png"} shows camera, picture and file and hides video and
        // movie. types must be non-null whenever the loop is reached.
        String mimeType = "";
        if (menuID == R.id.filechooser_dialog_btn_file) {
            mimeType = "*";
        } else if (menuID == R.id.filechooser_dialog_btn_video
                || menuID == R.id.filechooser_dialog_btn_movie) {
            mimeType = "video/";
        } else if (menuID == R.id.filechooser_dialog_btn_camera
                || menuID == R.id.filechooser_dialog_btn_picture) {
            mimeType = "image/";
        }

        if (mimeType.equals("*")) {
            return true;
        }

        if (mimeType.equals("")) {
            return false;
        }

        for (int i = 0; i < types.length; i++) {
            if (types[i].startsWith(mimeType)) {
                return true;
            }
        }
        return false;
    }

    public final void installApk(String filePath) {
        // Makes the file world-readable, then opens it with the APK MIME type. From Android N on
        // this goes through a FileProvider content URI with a read grant; earlier versions use a
        // file URI. NEW_TASK is set on the intent.
        chmodFile(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = (new File(filePath));
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = "application/vnd.android.package-archive";
            intent.setDataAndType(contentUri, type);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");

        }
        startActivity(intent);
    }

    public final void chmodFile(String filePath) {
        File file = new File(filePath);
        // setReadable(true, false) grants read access to every user, not just the owner. A
        // SecurityException is logged and ignored, and the boolean result is not checked.
        try {
            file.setReadable(true, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public final void initNetworkState() {
        // Gives netState a starting value before the network receiver sends any update.
        this.netState = NetworkStateHelper.getNetworkType(this);
    }

    // 设置全面屏
    @Override
    public void hideSystemUi() {
        // Before KitKat a fixed flag value replaces the current flags. From KitKat on,
        // hide-navigation and immersive-sticky are OR-ed into the current flags so other
        // visibility bits stay set; an edge swipe then shows the bars only for a short time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void setStatusBarLightMode(boolean lightMode) {
        // true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false clears it, keeping the other
        // visibility bits. Below Android M nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (lightMode) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   //当此标志位为1时状态栏图标为深色
            } else {
                systemUiVisibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);   //清除标志位，状态栏图标为亮色
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    public void setupBottomDialog() {
        BottomDialogModule bConf = AppConfig.Instance.bottomBar;
        if (bConf == null || !bConf.open.equals("1")) {
            return;
        }
    }

    @SuppressLint("RestrictedApi")
    public void showBottomDialog() {
        // Hides every entry of menu_bottom_grid, then shows the first min(list size, menu size) in
        // list order, each with its configured label and a drawable icon looked up by name. Colors
        // come from the module, and a cancel re-applies the decor bar settings.
        BottomDialogModule bConf = AppConfig.Instance.bottomBar;
        if (bConf == null || !bConf.open.equals("1")) {
            return;
        }
        SupportMenuInflater menuInflater = new SupportMenuInflater(this);
        final MenuBuilder menu = new MenuBuilder(this);
        menuInflater.inflate(R.menu.menu_bottom_grid, menu);
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        MenuItem menuItem;
        for (int i = 0; i < menu.size(); i++) {
            menuItem = menu.getItem(i);
            menuItem.setVisible(false);  // 全部隐藏起来
            menuItems.add(menuItem);
        }
        // 根据配置显示
        if (bConf.list != null) {
            for (int i = 0; i < bConf.list.size(); i++) {
                if (i >= menuItems.size()) {
                    break;
                }
                MenuItem item = menuItems.get(i);
                item.setVisible(true);
                ButtonItem bi = bConf.list.get(i);
                item.setIcon(getResources().getIdentifier(bi.icon, "drawable", getPackageName()));
                item.setTitle(bi.label);
            }
        }
        BottomDialogBuilder actionSheet = new BottomDialogBuilder(this);
        actionSheet.setBackgroundColor(Color.parseColor(bConf.backgroundColor));
        actionSheet.setTextColor(Color.parseColor(bConf.color));
        actionSheet.setMode(1);
        actionSheet.setOrientation(1);
        actionSheet.setMenu(menu, new ItemSelectionListener() {
            @Override
            public void onItemSelected(MenuItemData item) {
                Log.i("MainActivity", "OnItemClickListener id:" + item.getPosition());
                MainActivity.this.handleBottomDialogClick(item.getCount());
            }
        });
        actionSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d("MainActivity", "DialogInterface onCancel");
                MainActivity.this.setupDecorBar();
            }
        });
        actionSheet.show();
    }

    public final void handleLongPressClick(int btnId) {
        // 长按图片或url的链接
        if (this.longPressContent == null || this.longPressContent.isEmpty()) {
            return;
        }
        Log.i("MainActivity", "onLongPressMenuClick id:" + btnId);
        switch (btnId) {
            // 二维码扫描
            case R.id.longpress_btn_1:
                // 解析二维码图片
                Utils.decodeQRCodeFromUrl(this.longPressContent);
                break;
            // 微信分享
            case R.id.longpress_btn_2:
                if (!WxShareHelper.isRegistered()) {
                    // 微信分享功能未打开
                    Utils.safeShowToast(this, "微信分享功能未打开");
                    return;
                }
                // 微信分享
                WxShareHelper.shareText(this.longPressContent);
                break;
            // 图片保存
            case R.id.longpress_btn_3:
                // 图片保存本地
                this.saveUrlToPicture(this.longPressContent);
                break;
            case R.id.longpress_btn_4:
            case R.id.longpress_btn_6:
                // 复制图片地址/链接
                if (Utils.copyToClipboard(this.longPressContent)) {
                    // 复制成功
                    Utils.safeShowToast(this, "复制成功");
                } else {
                    Utils.safeShowToast(this, "复制失败");
                }
                break;
            case R.id.longpress_btn_5:
                Utils.doOpenWeb(MainActivity.instance, this.longPressContent);
                break;
            // 系统分享
            case R.id.longpress_btn_7:
                Utils.systemShareImg(MainActivity.instance, this.longPressContent);
                break;
        }
    }

    // 底部弹框按钮点击
    public final void handleBottomDialogClick(int dialogButtonIndex) {
        // Same dispatch as the drawer: action "97" gets "right" and "5" gets "menu". Indexes past
        // the list, or a disabled module, are ignored.
        BottomDialogModule dialogConfig = AppConfig.Instance.bottomBar;
        if (dialogConfig == null || !dialogConfig.open.equals("1")) {
            return;
        }
        // 处理按钮
        if (dialogConfig.list == null || dialogButtonIndex >= dialogConfig.list.size()) {
            return;
        }
        ButtonItem item = dialogConfig.list.get(dialogButtonIndex);
        String side = "";
        if (item.action.equals("97")) {
            side = "right";
        } else if (item.action.equals("5")) {
            side = "menu";
        }
        Utils.doBtnAction(this, item, side);
    }

    public final void postDownloadAction(final int downloadTaskID) {
        // Updates the helper's status for the finished task id 2 seconds after the task-end
        // runnable calls it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.downloadHelper.setDownloadStatus(downloadTaskID);
            }
        }, 2000);
    }

    public final Bitmap loadAssetBitmap(String path) {
        Bitmap bitmap;
        // try-with-resources closes the asset stream on every path. A missing asset or any other
        // failure is logged and returns null, which the ad and guide loaders treat as not found.
        try (InputStream ais = getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(ais);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    // 显示或隐藏下拉菜单, side 决定菜单位置
    public void toggleMenuDown(String side) {
        // Anchors the panel to the start edge for "left" and to the end edge otherwise, 5 dp in.
        // If the overlay is hidden, it shows, fades in and slides in from that side; if it is
        // shown, both animate out. menuDownShown flips at once in both branches.
        this.menuSide = side;
        if (side.equals("left")) {
            ViewGroup.LayoutParams vParams = mMenudown.getLayoutParams();
            if (vParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) vParams).startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) vParams).endToEnd = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) vParams).leftMargin = Utils.dpToPx(this, 5);
                ((ConstraintLayout.LayoutParams) vParams).rightMargin = -1;
                mMenudown.setLayoutParams(vParams);
            }
        } else {
            ViewGroup.LayoutParams vParams = mMenudown.getLayoutParams();
            if (vParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) vParams).startToStart = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) vParams).endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) vParams).leftMargin = -1;
                ((ConstraintLayout.LayoutParams) vParams).rightMargin = Utils.dpToPx(this, 5);
                mMenudown.setLayoutParams(vParams);
            }
        }
        if (mMenuView.getVisibility() == View.GONE) {
            mMenuView.setVisibility(View.VISIBLE);
            this.menuDownShown = true;
            if (side.equals("left")) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.ani_menu_show_left);
                mMenudown.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.ani_menu_show_right);
                mMenudown.startAnimation(animation);
            }
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.ani_menu_bg_show);
            mMenuView.startAnimation(animation2);
        } else {
            this.menuDownShown = false;
            Animation animation;
            if (side.equals("left")) {
                animation = AnimationUtils.loadAnimation(this, R.anim.ani_menu_hide_left);
                mMenudown.startAnimation(animation);
            } else {
                animation = AnimationUtils.loadAnimation(this, R.anim.ani_menu_hide_right);
                mMenudown.startAnimation(animation);
            }
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.ani_menu_bg_hide);
            mMenuView.startAnimation(animation2);

            // 动画
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // 动画结束时隐藏菜单
                    Log.i("MainActivity", "toggleMenuDown onAnimationEnd");
                    MainActivity.this.mMenuView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // 动画重复
                    Log.i("MainActivity", "toggleMenuDown onAnimationRepeat");
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // 动画开启
                    Log.i("MainActivity", "toggleMenuDown onAnimationStart");
                }
            });
        }
    }

}
