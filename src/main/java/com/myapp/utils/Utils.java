/*
 * Static helpers that a single-activity web wrapper calls for clipboard access, image download and
 * saving, QR decoding, system sharing, menu and button action dispatch, and small HTTP, asset and
 * file reads. Most methods reach the activity through MainActivity.instance, so that instance must
 * be set before they run. Slow work runs on new worker threads. Those threads report back by
 * sending MESSAGE_QRCODE or MESSAGE_SHARE_DOWNLOAD to the activity, and leave their results in the
 * static fields QRCodeResult and shareImgFiles. The image share helpers start their chooser with
 * whatever request code is stored in systemShareCode, so the public share methods set that field
 * first.
 */
package com.myapp.utils;

import app.sdk.WxShareHelper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.myapp.app.MainActivity;
import com.myapp.wrap.config.ButtonItem;
import com.myapp.wrap.webview.WebViewInjectInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 全局工具类
 */

public class Utils{
    static public final String TAG = "Utils";

    /**
     * Request code for the next image share chooser. It stays -1 until a share method sets it, and
     * _shareSingleImg and _shareMultipleImgs pass whatever it holds when they run.
     */
    static public int systemShareCode = -1;
    /**
     * A negative value means the density has not been read yet. dpToPx fills it from the first
     * context it is given and reuses it after that.
     */
    static public float mDensity = -1;//当前屏幕的密度
    /**
     * Each downloadShareImgs call replaces this with a new empty list, which its worker thread
     * then fills. onShareDownloadImgs and _shareMultipleImgs read it.
     */
    static public List<File> shareImgFiles;
    /**
     * Set to null at the start of each decode and to the decoded text only on success. A null
     * value after MESSAGE_QRCODE therefore means no code was found or decoding failed.
     */
    static public String QRCodeResult; //二维码结果
    /**
     * Stored by app action "5" before the scanner opens. onQRCodeResult compares it with "menu" to
     * decide where the result goes.
     */
    static public String scanExtData = ""; //当扫描二维码时,传递的数据

    /**
     * 将文本复制到剪切板
     * @param text
     */
    static public boolean copyToClipboard(String text) {
        try {
            // Any failure, including a missing activity instance or clipboard service, is caught
            // and reported as false instead of thrown. The clip is created with a null label.
            ClipboardManager clipboard = (ClipboardManager) MainActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, text); // 将文本放入剪贴板
            clipboard.setPrimaryClip(clip); // 完成复制的操作
            return true;
        }catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解析二维码图片
     * @param imgUrl
     */
    static public void decodeQRCodeFromUrl(final String imgUrl) {
        // Cleared on the calling thread before the worker starts, so the previous scan's text is
        // gone once this call returns.
        QRCodeResult = null;
        new Thread(){
            @Override
            public void run() {
                try {
                    // Runs off the main thread because downloadImg may open a network connection.
                    // decodeImage sends MESSAGE_QRCODE itself, so the message is sent here only
                    // when an exception escapes, for example from a malformed data: string.
                    Bitmap srcBitmap = downloadImg(imgUrl);
                    decodeImage(srcBitmap);
                }catch(Exception e) {
                    e.printStackTrace();
                    MainActivity.instance.sendEmptyMessage(MainActivity.MESSAGE_QRCODE); //二维码解析失败
                }
            }
        }.start();
    }

    /**
     * 处理二维码扫描结果: 来自菜单时直接加载,否则交给网页处理
     * @param result
     */
    static public void onQRCodeResult(String result) {
        // Only scans started with extData "menu" are handled natively, and then only web URLs are
        // loaded; any other result from a menu scan is dropped. With the default empty
        // scanExtData, the result goes to the web page.
        if(scanExtData.equals("menu")) {
            if(isWebUrl(result)) {
                MainActivity.instance.loadUrl(result);
            }
        }else{
            WebViewInjectInterface.instance.onQRCodeResult(result);
        }
    }

    private static boolean isWebUrl(String url) {
        if(url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 给定String类型的url(含data:类型)下载图片
     * @param url
     * @return
     */
    static public Bitmap downloadImg(String url){
        /**
         * 获取远程图片并且转换为bitmap
         */
        if(url.startsWith("data:")){
            /**
             * 类似 data:image/png;base64,iVBOR....
             * 从逗号开始截取并解码
             */
            String base64String = url.substring(url.indexOf(","));
            Log.d(TAG, "decodeQRCodeFromUrl base64:" + base64String);
            // The data: branch sits outside the try, so invalid Base64 throws
            // IllegalArgumentException to the caller. A payload that is not a decodable image
            // makes decodeByteArray return null.
            byte[] data = Base64.decode(base64String, Base64.DEFAULT);

            /**
             * 转换为Bitmap
             */
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }else{
            /**
             * 从url中读取并返回bitmap
             */
            try {
                // Uses a 5 second connect timeout. A status other than 200, an unreadable image
                // stream, or any exception gives null; that includes Android's
                // NetworkOnMainThreadException when this is called on the main thread. The stream
                // is closed by try-with-resources.
                URL url1 = new URL(url);
                HttpURLConnection conn = (HttpURLConnection)url1.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                int code = conn.getResponseCode();
                if(code == HttpURLConnection.HTTP_OK) {
                    try (InputStream is = conn.getInputStream()) {
                        return BitmapFactory.decodeStream(is);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 给定urls下载,将图片分享出去
     * @param urls
     */
    static public void downloadShareImgs(final List<String> urls){
        // The list is replaced before the worker starts, so files from an earlier download are
        // dropped even if this download yields none.
        shareImgFiles = new ArrayList<File>();
        Log.d(TAG, "downloadShareImgs url:" + urls.toString());
        new Thread(){
            @Override
            public void run() {
                try{
                    // Images that fail to download or save are skipped, so the list may end up
                    // shorter than urls. An exception stops the loop but keeps the files already
                    // added.
                    for(int i=0;i<urls.size();i++){
                        Bitmap bitmap = downloadImg(urls.get(i));
                        if(bitmap == null){
                            continue;
                        }
                        File f = saveImage(bitmap,new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES));
                        if(f != null){
                            shareImgFiles.add(f);
                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }finally {
                    // Sent from finally, so the activity is notified exactly once per call:
                    // whether or not any image was saved, and even when the loop threw.
                    MainActivity.instance.handler.sendEmptyMessage(MainActivity.MESSAGE_SHARE_DOWNLOAD);
                }
            }
        }.start();
    }

    /**
     * 给一个bitmap,文件目录，存储图片
     * @param bitmap
     * @param dir
     */
    static public File saveImage(Bitmap bitmap,File dir){
        File picturePath = null;
        // mkdir creates only the last directory, so the parent must already exist. If it does not,
        // the write below fails and null is returned.
        if(!dir.exists()) {
            dir.mkdir();
        }
        try{
            // Files are named by the current time in milliseconds plus ".png". Two saves in the
            // same millisecond and directory target the same name.
            picturePath = new File(dir, System.currentTimeMillis() + ".png");
            Log.d(TAG, "saveImage path:" + picturePath.getAbsolutePath());
            try (FileOutputStream fos = new FileOutputStream(picturePath)) {
                // The quality value 100 is ignored for PNG, which is lossless. The stream is
                // flushed and closed before the path is returned.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // No file when writing failed
            picturePath = null;
        }
        return picturePath;
    }

    /**
     * 保存url的图片到相册
     * @param imgUrl
     */
    static public void saveUrlToPicture(final String imgUrl){
        // Repeats the steps of saveImage inline, on a worker thread, and reports the outcome
        // through safeShowToast because this thread is not the UI thread. A null bitmap ends the
        // thread with no toast at all.
        new Thread(){
            @Override
            public void run() {
                try {
                    Bitmap bitmap = downloadImg(imgUrl);
                    if(bitmap != null){
                        String fileName = System.currentTimeMillis() + ".png";
                        File picturePath = new File(Environment.getExternalStorageDirectory(),Environment.DIRECTORY_PICTURES);
                        if(!picturePath.exists()) {
                            picturePath.mkdir();
                        }
                        File file = new File(picturePath, fileName);
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        }
                        // A failed write goes on to the failure toast below
                        safeShowToast(MainActivity.instance, "保存相册成功");
                        // After the success toast, a media scanner broadcast for the file URI asks
                        // the system to index the new picture so galleries can list it.
                        Uri uri = Uri.fromFile(file);
                        MainActivity.instance.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                    Utils.safeShowToast(MainActivity.instance,"保存相册失败");
                }
            }
        }.start();
    }

    static public void shareMultipleImg(MainActivity ctx, String[] imgPaths){
        // Stores the code so that _shareSingleImg or _shareMultipleImgs, if they run next, start
        // their chooser with REQUEST_SYSTEM_SHARE_IMGS.
        systemShareCode = MainActivity.REQUEST_SYSTEM_SHARE_IMGS;
        List<String> paths = Arrays.asList(imgPaths);
        MainActivity.instance.systemShareWithPermission(paths);
    }

    /**
     * 分享一个本地图片
     * @param ctx
     * @param imgPath 图片文件路径
     */
    static public void systemShareImg(MainActivity ctx, String imgPath){
        // Wraps the single path in a list so that single and multiple shares go through the same
        // activity method; only the stored request code differs.
        systemShareCode = MainActivity.REQUEST_SYSTEM_SHARE_IMG;
        List<String> paths = new ArrayList<String>();
        paths.add(imgPath);
        MainActivity.instance.systemShareWithPermission(paths);
    }

    static public void systemShareText(MainActivity ctx, String text,String title){
        systemShareCode = MainActivity.REQUEST_SYSTEM_SHARE;
        // A null or empty title falls back to "分享". Both the shared text and the chooser title
        // become the title, a space and the text; for example, title "A" and text "b" give "A b".
        if(title == null || title.isEmpty()) {
            title = "分享";
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + text);
        // Started with the fixed REQUEST_SYSTEM_SHARE code, which is also the value just stored in
        // systemShareCode.
        ctx.startActivityForResult(Intent.createChooser(intent, title + " " + text), MainActivity.REQUEST_SYSTEM_SHARE);
    }

    static public void _shareSingleImg(File f){
        Intent intent = new Intent();
        Uri shareUri;
        // From API 24 a content URI is built from the authority getPackageName() +
        // ".fileprovider". getUriForFile throws IllegalArgumentException when no provider with
        // that authority covers the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android7.0以后uri只能content
            shareUri = FileProvider.getUriForFile(MainActivity.instance, getPackageName()+ ".fileprovider", f);
        } else {
            shareUri = Uri.fromFile(f);
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The grant flags let the receiving app open the content URI without its own storage
        // permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // The chooser reports back under systemShareCode, so callers must set it first. A negative
        // code such as the initial -1 delivers no result to the activity.
        MainActivity.instance.startActivityForResult(Intent.createChooser(intent, "分享到"),systemShareCode);
    }

    static public void _shareMultipleImgs(){
        Intent intent = new Intent();
        Uri shareUri;
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // A null or empty list returns without opening a chooser, mirroring the checks in
        // onShareDownloadImgs.
        if(shareImgFiles == null) {
            return;
        }
        if(shareImgFiles.size() == 0){
            return;
        }
        // The URI kind is chosen once by API level, each file gets a URI of the same kind as in
        // _shareSingleImg, and all of them are sent together as one EXTRA_STREAM list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android7.0以后uri只能content
            for(File f:shareImgFiles) {
                shareUri = FileProvider.getUriForFile(MainActivity.instance, getPackageName()+ ".fileprovider", f);
                uris.add(shareUri);
            }
        } else {
            for(File f:shareImgFiles) {
                uris.add(Uri.fromFile(f));
            }
        }
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/png");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        MainActivity.instance.startActivityForResult(Intent.createChooser(intent, "Share"),systemShareCode);
    }

    /**
     * 安全的进行toast操作
     * @param ctx Activity对象
     * @param msg 提示信息
     */
    static public void safeShowToast(final Activity ctx,final String msg){
        //判断当前的线程是不是UI线程
        if("main".equals(Thread.currentThread().getName())){
            // The UI thread is recognised by its name "main". From any other thread the toast is
            // posted through runOnUiThread, because a Toast needs a looper thread to show.
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        }else{
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**处理app相关的操作
     *
     * @param ctx
     * @param optType
     * @param extData
     */
    static public void doAppAction(Context ctx, String optType, String extData) {
        // Action codes are strings matched by a switch, so optType must not be null, since
        // switching on null throws NullPointerException. Each branch calls the activity only when
        // ctx is a MainActivity, and unknown codes do nothing.
        Log.i(TAG, "doAppAction: " + optType);

        switch (optType) {
            case "99":
                //显示侧边栏
                if(ctx instanceof MainActivity) {
                    ((MainActivity) ctx).toggleSlideMenu();
                }
                break;
            case "98":
                if(ctx instanceof MainActivity) {
                    ((MainActivity) ctx).showBottomDialog();
                }
                break;
            case "97":
                //在顶部下拉显示菜单
                if(ctx instanceof MainActivity) {
                    ((MainActivity) ctx).toggleMenuDown(extData);
                }
                break;
            case "5":
                //扫描二维码
                Utils.scanExtData = extData;
                if(ctx instanceof MainActivity) {
                    ((MainActivity) ctx).openScanQRCode();
                }
                break;
            case "1":
                //加载首页
                if(ctx instanceof MainActivity) {
                    ((MainActivity) ctx).loadMainPage();
                }
                break;
            case "2":
                //前进
                if(ctx instanceof MainActivity) {
                    ((MainActivity) ctx).goForward();
                }
                break;
            case "3":
                //后退
                if(ctx instanceof MainActivity) {
                    ((MainActivity) ctx).goBack();
                }
                break;
            case "4":
                //刷新
                if(ctx instanceof MainActivity) {
                    ((MainActivity) ctx).reload();
                }
                break;
            case "8":
                //在浏览器中打开
                if(ctx instanceof MainActivity) {
                    // Opens the page currently shown in an external browser. A null or empty URL
                    // is ignored.
                    String url = ((MainActivity) ctx).getUrl();
                    if(url != null && !url.isEmpty()) {
                        doOpenWeb(ctx,url);
                    }
                }
                break;
            case "10":
                //分享当前页面
                if(ctx instanceof MainActivity) {
                    MainActivity act = (MainActivity) ctx;
                    String url = act.getUrl();
                    if(url != null && !url.isEmpty()) {
                        // Shares the current URL as text, so the shared string is "分享 " followed
                        // by the URL.
                        systemShareText(act, url, "分享");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断menu是否打开
     * @param item
     * @return
     */
    static public boolean checkButtonItemOpen(ButtonItem item){
        // Always returns true, so the guard in doBtnAction never stops an item.
        return true;
    }

    /**
     * 处理menu指定的操作,包括定制化操作和通用操作
     * @param ctx
     * @param item
     */
    static public void doBtnAction(Context ctx, ButtonItem item, String extData) {
        if(!Utils.checkButtonItemOpen(item)) {
            return;
        }
        // The codes listed here are handled first. Any other action, such as "1" to "5", "8", "10"
        // and "97" to "99", falls through to doAppAction with the same ctx and extData.
        switch(item.action) {
            case "6":   //在当前页面加载url
                if(item.url != null && !item.url.isEmpty()) {
                    if(ctx instanceof MainActivity) {
                        ((MainActivity)ctx).loadUrl(item.url);
                    }
                }
                break;
            case "7":   //在浏览器中打开url
                if(item.url != null && !item.url.isEmpty()) {
                    doOpenWeb(ctx,item.url);
                }
                break;
            case "9":   //分享文本
                if(item.url != null && !item.url.isEmpty()){
                    // Unlike the other branches, this casts ctx without a check, so ctx must be a
                    // MainActivity. item.msg becomes the share title.
                    systemShareText((MainActivity)ctx,item.url,item.msg);
                }
                break;
            case "1000":
                if(item.url != null && !item.url.isEmpty()){
                    // "1000" and "1001" act like "6" and "7" but use MainActivity.instance instead
                    // of ctx, so they still work when ctx is some other Context.
                    MainActivity.instance.loadUrl(item.url);
                }
                break;
            case "1001":
                if(item.url != null && !item.url.isEmpty()){
                    doOpenWeb(MainActivity.instance,item.url);
                }
                break;
            case "1002": //退出不提示
                // Exits without a confirmation prompt, passing false to trueExit.
                MainActivity.instance.trueExit(false);
                break;
            case "11":
                if(ctx instanceof MainActivity) {
                    // Shares the current page URL with fixed title and description texts, and
                    // passes the literal "2" as the fourth argument.
                    WxShareHelper.shareWebpage("微信分享","分享",((MainActivity) ctx).getUrl(),"2",null);
                }
                break;
            default:
                doAppAction(ctx, item.action, extData);
                break;
        }
    }

    /**
     * 打开网页
     * @param url
     */
    static public void doOpenWeb(Context ctx, String url){
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity Context. A malformed URL, or
        // no app able to view it, is caught and ignored.
        try {
            Uri uri=Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    static public void decodeImage(final Bitmap bitmap){
        // Cleared first, so a null bitmap or a failed decode leaves null. MESSAGE_QRCODE below is
        // sent in every case, on whatever thread called this method.
        QRCodeResult = null;
        if(bitmap != null) {
            Bitmap image = getSmallerBitmap(bitmap);
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = new int[width * height];
            // Pixels are read row by row as packed ARGB ints, with a stride equal to the width;
            // this is the layout RGBLuminanceSource expects.
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            // TRY_HARDER trades speed for accuracy. HybridBinarizer turns luminance into black and
            // white using local thresholds, which copes with uneven lighting in photos.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
                // QRCodeReader throws NotFoundException, ChecksumException or FormatException when
                // no readable code is present. All of them are caught, so the result stays null.
                QRCodeResult = new QRCodeReader().decode(binaryBitmap, hints).getText();
            } catch (Exception e) {
                Log.d(TAG, "decodeImage: no QR code found");
            }
        }
        MainActivity.instance.sendEmptyMessage(MainActivity.MESSAGE_QRCODE);
    }

    static public Bitmap getSmallerBitmap(Bitmap bitmap) {
        // 当前的像素总数
        int size = bitmap.getWidth() * bitmap.getHeight();
        // 相对150万像素的倍数
        int scale = (int) (size / 1500000L);
        if (scale <= 1) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // 刚好被开根（scale)
        matrix.postScale((float) (1 / Math.sqrt(scale)), (float) (1 / Math.sqrt(scale)));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 分享已下载的图片
     */
    static public void onShareDownloadImgs(){
        if(shareImgFiles == null) {
            return;
        }
        if(shareImgFiles.size() == 0){
            return;
        }
        // One file goes through ACTION_SEND and several through ACTION_SEND_MULTIPLE; both paths
        // use the request code in systemShareCode.
        if(shareImgFiles.size() == 1){
            _shareSingleImg(shareImgFiles.get(0));
        }else{
            _shareMultipleImgs();
        }
    }

    /**
     * 获取项目的版本号
     * @return
     */
    static public String getVersionName(){
        PackageManager pm = MainActivity.instance.getPackageManager();
        PackageInfo pi = null;
        try {
            // Reads versionName from this app's own package. An empty string is returned only when
            // the package is not found.
            pi = pm.getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取复制缓存的内容
     * @return
     */
    static public String getClipBoardText(){
        ClipboardManager clipboard = (ClipboardManager) MainActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = clipboard.getPrimaryClip();
        // Stays null when the clipboard has no clip or the clip has no items.
        String result = null;
        if (data != null && data.getItemCount() > 0) {
            // Only the first clip item is read; an item without text gives null.
            CharSequence text = data.getItemAt(0).getText();
            result = text != null ? text.toString() : null;
        }
        return result;
    }

    /**
     * 根据指定的名称从manifest中获取到对应的meta数据
     * @param ctx
     * @param name
     * @return
     */
    static public String getMeta(Context ctx, String name){
        String appName = "";
        try{
            //首先获取到包的PackageManager对象
            PackageManager packageManager = ctx.getPackageManager();

            //再获取到 Application对象
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            //获取到配置的Meta参数

            Bundle bundle = applicationInfo.metaData;
            // A missing meta-data bundle throws NullPointerException, which is caught so "" is
            // returned. A bundle without the key gives the text "null", and a numeric value comes
            // back in its string form.
            appName = String.valueOf(bundle.get(name));
        }catch(Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    static public String getPackageName(){
        // Depends on MainActivity.instance, so it throws NullPointerException if called before the
        // activity sets that field.
        return MainActivity.instance.getPackageName();
    }

    /**
     *通过HttpURLConnection向网站发送GET请求
     *string url 网址
     *返回字符串
     **/
    static public String httpGetString(String url) {
        // Blocking call that returns "" for a non-200 status or for any exception, including a
        // call made on the main thread. Lines are joined without separators, so a body "a\nb"
        // comes back as "ab".
        String result = "";
        try {
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)url1.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if(code == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder builder = new StringBuilder();
                String line;
                while((line = reader.readLine()) != null ) {
                    builder.append(line);
                }
                return builder.toString();
            }
        }catch(Exception e) {
        }
        return result;
    }

    /**
     * 将dp转换为像素
     * @param dp
     * @return int
     */
    static public int dpToPx(Context ctx,float dp){
        // The density is read once and cached in mDensity, so later calls ignore their ctx. For
        // density 2.0 and 10.3 dp, 20.6 + 0.5 truncates to 21, which rounds positive values to the
        // nearest pixel.
        if(mDensity < 0){
            mDensity = ctx.getResources().getDisplayMetrics().density;
        }
        return (int)(dp * mDensity + 0.5f);
    }

    /**
     * 读取asset文件，返回string
     * @param ctx
     * @param name
     * @return
     */
    static public String readAssetString(Context ctx,String name){
        // Line breaks are dropped, as in httpGetString. On an IOException the text read so far is
        // returned, so a missing asset gives "".
        StringBuilder ret = new StringBuilder();
        try {
            InputStream is = ctx.getAssets().open(name);
            BufferedReader in=new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = in.readLine()) != null) {
                ret.append(line);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    static public String readFileString(File file){
        // Reads the same way as readAssetString. A missing file raises FileNotFoundException,
        // which is an IOException, so "" is returned.
        StringBuilder ret = new StringBuilder();
        try{
            InputStream is = new FileInputStream(file);
            BufferedReader in=new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line=in.readLine()) != null) {
                ret.append(line);
            }
            in.close();
        }catch(IOException e){
            e.printStackTrace();
        }
        return ret.toString();
    }

}
