/*
 * Holds login and share state for WX in static fields shared by all callers. registerApp reads
 * WX_APPID from the activity's metadata and sets registered, and the share methods return early
 * while it is false. sendAuthCallback passes the stored auth results to the web view bridge. That
 * is either a URL-encoded JSON string or, when no user info is stored, just the code.
 * sendPendingShare sends a stored image and a stored thumbnail webpage share, then clears those
 * fields so the next call does not repeat them.
 */
package app.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import com.myapp.app.MainActivity;
import com.myapp.utils.Utils;
import com.myapp.wrap.config.AppConfig;
import com.myapp.wrap.config.LaunchMiniProgramModule;
import com.myapp.wrap.webview.WebViewInjectInterface;

import java.net.URLEncoder;

import org.json.JSONObject;

// 微信登录 分享功能
public class WxShareHelper{

    /**
     * Set by registerApp and used there to read metadata.
     */
    public static MainActivity activity;
    // 微信id
    public static String appId = "";

    /**
     * True only after registerApp finds a non-empty WX_APPID.
     */
    public static boolean registered;

    // 登录相关
    public static String userInfoJson = "";
    /**
     * Read by sendAuthCallback; they start as empty strings so it can build JSON without null
     * checks.
     */
    public static String authCode = "";
    public static String accessToken = "";
    public static String openId = "";

    // 分享数据(图片)分享网页链接时使用
    public static Bitmap shareThumb, pendingImage;
    /**
     * These go with shareThumb: sendPendingShare passes them on and nulls them only when
     * shareThumb is set.
     */
    public static String shareDesc, shareUrl, shareTitle, shareExtra;


    // 注册微信
    public static void registerApp(MainActivity act){
        activity = act;
        appId = Utils.getMeta(activity, "WX_APPID");
        if (null == appId || appId.isEmpty()) {
            registered = false;
            return;
        }
        String appKey = Utils.getMeta(activity,"WX_APPKEY");
        registered = true;
    }

    // 是否已注册
    public static boolean isRegistered() {
        return registered;
    }

    // 检查是否注册
    public static void checkRegistered() {
        if (!isRegistered()) {

        }
    }

    public static void shareText(String text) {
        if (!isRegistered()) return;
    }

    public static void shareWebpage(String scene, String url, String title, String extra, String encodeUrl) {
        if (!isRegistered()) return;
    }

    public static void shareWebpageWithThumb(String desc, String url, String title, String extra, Bitmap bitmap) {}

    public static void shareImage(String scene, Bitmap bitmap) {
        if (!isRegistered()) return;
    }


    /**
     * Chooses the full JSON form only when userInfoJson is non-empty; otherwise it sends authCode
     * alone, even if that is empty.
     */
    public static void sendAuthCallback() {
        // 如果有 userInfo 就加上，没有就只返回 code
        if (!userInfoJson.isEmpty()) {
            // The keys are code, openid, access_token and userinfo, and userinfo is parsed into a
            // nested object.
            JSONObject message = new JSONObject();
            String urlEncodedData = "";
            try {
                message.put("code", authCode);
                message.put("openid", openId);
                message.put("access_token", accessToken);
                message.put("userinfo", new JSONObject(userInfoJson));
                // If any step throws, for example userInfoJson is not valid JSON, urlEncodedData
                // stays "" and the bridge receives an empty string.
                urlEncodedData = URLEncoder.encode(message.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebViewInjectInterface.instance.sendWxLoginResult(urlEncodedData);
        } else {
            // 只返回 code
            WebViewInjectInterface.instance.sendWxLoginResult(authCode);
        }
    }

    public static void sendPendingShare() {
        Log.d("WXManager", "onDownloadImg");

        // 发送图片
        if (pendingImage != null) {
            // Passes scene "2"; pendingImage is cleared at the end of the method whether or not
            // this branch ran.
            shareImage("2", pendingImage);
        }

        // 如果有点击分享，开始分享图片链接
        if (shareThumb != null) {
            // This runs only with a thumbnail; without one the text fields stay set for a later
            // call.
            shareWebpageWithThumb(shareDesc, shareUrl, shareTitle, shareExtra,  shareThumb);
            // 用后清空
            shareDesc = null;
            shareUrl = null;
            shareTitle = null;
            shareThumb = null;
            shareExtra = null;
        }

        // 用后清空
        pendingImage = null;
    }

    public static void launchMiniProgram(String userName, String path) {
        LaunchMiniProgramModule launchMiniProgram = AppConfig.Instance.launchMiniProgram;
        // 未设置开关，不启动小程序
        if (launchMiniProgram != null && !launchMiniProgram.open.equals("1")) return;
    }



}
