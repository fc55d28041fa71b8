/*
 * Each check names the runtime permissions its task needs, and notGranted returns those not yet
 * granted, in the order given. An empty array means the task may proceed.
 */
package com.myapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions of a task that are not granted yet (empty when all are).
 */
public class CheckPermissionUtils {

    // 下载/保存文件
    public static String[] checkPermissionDownload(Context ctx) {
        return notGranted(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // 扫码/拍照
    public static String[] checkPermissionScan(Context ctx) {
        return notGranted(ctx, Manifest.permission.CAMERA);
    }

    // 录像
    public static String[] checkPermissionVideo(Context ctx) {
        return notGranted(ctx, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * With zero permissions the result is an empty array. For example, with the camera granted and
     * audio denied, checkPermissionVideo returns only RECORD_AUDIO.
     */
    public static String[] notGranted(Context ctx, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
